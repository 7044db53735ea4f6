/*
 * Profile tab with three rows. Two rows open WebViewActivity with an agreement page address. The
 * third opens a support chat in an external messaging client, or shows a toast when that client is
 * not found. The fragment itself is the click listener and tells the rows apart by view id.
 */
package com.branolio.importfile.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.branolio.importfile.R;
import com.branolio.importfile.activitys.WebViewActivity;
import com.branolio.importfile.common.BaseLazyLoadFragment;
import com.branolio.importfile.tools.CodeUtils;

public class MineFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    private View mine_view;
    private RelativeLayout rl_user;
    private RelativeLayout rl_private;
    private RelativeLayout rl_user_advice;

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mine_view=inflater.inflate(R.layout.fragment_mine,container,false);
        rl_user=mine_view.findViewById(R.id.rl_user);
        // All three rows share this fragment as listener; onClick dispatches on the view id.
        rl_user.setOnClickListener(this);
        rl_private=mine_view.findViewById(R.id.rl_private);
        rl_private.setOnClickListener(this);
        rl_user_advice=mine_view.findViewById(R.id.rl_user_advice);
        rl_user_advice.setOnClickListener(this);
        return mine_view;
    }



    @Override
    public void fetchData() {
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch(view.getId()){
            case R.id.rl_user://跳转到用户协议界面
                intent=new Intent(getActivity(),WebViewActivity.class);
                // The page address travels in the url string extra.
                intent.putExtra("url","http://agreement.example/content/agreement/user_sfagreement.html");
                startActivity(intent);
                break;
            case R.id.rl_private://跳转到隐私协议界面
                intent=new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("url","http://agreement.example/content/agreement/privacy_sfagreement.html");
                startActivity(intent);
                break;
            case R.id.rl_user_advice://跳转到QQ客服会话
                // The chat intent is built only when CodeUtils.isClientAvailable accepts this
                // package name; otherwise the long toast below reports the missing client.
                if(CodeUtils.isClientAvailable(getActivity(),"com.tencent.mobileqq")){
                    // ACTION_VIEW with a custom-scheme URI hands the chat request to whichever app
                    // handles that scheme.
                    Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10000000"));
                    // If the intent fails this check, nothing happens: no activity starts and no
                    // toast is shown.
                    if (CodeUtils.isValidIntent(getActivity(), qqIntent)) {
                        startActivity(qqIntent);
                    }
                }else{
                    Toast.makeText(getActivity(),"检查到您手机没有安装QQ客户端，请安装后使用该功能",Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
