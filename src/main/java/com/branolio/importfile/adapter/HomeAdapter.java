/*
 * Renders each home-menu entry as a caption plus an icon that Glide loads into the row's
 * ImageView.
 */
package com.branolio.importfile.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolio.importfile.R;
import com.branolio.importfile.bean.HomeBean;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    public HomeAdapter(int layoutResId, List<HomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
        helper.setText(R.id.tv_content, item.getName());
        // mContext is the context BaseQuickAdapter keeps; dontAnimate skips Glide's transition, so
        // recycled grid cells swap icons without a fade.
        Glide.with(mContext)
                .load(item.getImage())
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_icon));
    }
}
