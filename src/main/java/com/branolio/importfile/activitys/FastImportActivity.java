/*
 * Entry screen for reading an Excel file into contacts. When it is started with a data URI, it
 * turns the URI into a file path, reads the rows with CodeUtils.readExcel, and passes them to
 * FastResultActivity as the Serializable extra "list". Without a URI it only waits for clicks. Its
 * button checks storage permissions and then opens the launcher activity of the package named in
 * checkReadPermissions, if that package is installed.
 */
package com.branolio.importfile.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.branolio.importfile.R;
import com.branolio.importfile.bean.ReadExeclBean;
import com.branolio.importfile.common.BaseActivity;
import com.branolio.importfile.tools.CodeUtils;
import com.branolio.importfile.tools.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FastImportActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private ImageView iv_fast;
    private TextView tv_open_wixin;
    private List<ReadExeclBean> list = new ArrayList<>();
    private String filePath;
    /**
     * Request code for the storage permission request; FastResultActivity uses the same value for
     * its own request in a separate activity.
     */
    private static final int RC_READ =2 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_import);
        iv_fast = findViewById(R.id.iv_fast);
        iv_fast.setOnClickListener(this);
        tv_open_wixin = findViewById(R.id.tv_open_wixin);
        tv_open_wixin.setOnClickListener(this);
        Uri uri = getIntent().getData();
        if (uri != null) {
            if (uri.toString().contains("storage")) {
                list = CodeUtils.readExcel(uri.getPath());
            } else if (uri.toString().contains("fileprovider")) {
                // CodeUtils.getUriToPath turns the provider URI into a file path before the file
                // is read.
                filePath = CodeUtils.getUriToPath(this, uri);
                list = CodeUtils.readExcel(filePath);
            }
            // Runs for any non-null URI, so FastResultActivity also opens with an empty list.
            Intent intent = new Intent(this, FastResultActivity.class);
            // The cast needs readExcel to return a Serializable list; the initial ArrayList is one.
            intent.putExtra("list", (Serializable) list);
            startActivity(intent);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fast:
                finish();
                break;
            case R.id.tv_open_wixin:
                checkReadPermissions();

                break;
        }
    }

    /**
     * EasyPermissions calls this method again after both storage permissions are granted, so the
     * app launch goes ahead without a second tap.
     */
    @AfterPermissionGranted(RC_READ)
    private void checkReadPermissions() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Checks that the package is installed before asking PackageManager for its launch
            // intent.
            boolean isExist= CodeUtils.isClientAvailable(this,"com.tencent.mm");
            if (isExist){
                PackageManager packageManager = getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                // Builds a fresh MAIN/LAUNCHER intent that takes only the component from the
                // launch intent; NEW_TASK starts it in its own task.
                Intent it = new Intent(Intent.ACTION_MAIN);
                it.addCategory(Intent.CATEGORY_LAUNCHER);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.setComponent(intent.getComponent());
                startActivity(it);
            }else {
                ToastUtil.toast("检查到您手机没有安装QQ客户端，请安装后使用该功能!");
            }
        } else {
            EasyPermissions.requestPermissions(
                    this, getString(R.string.permission_storage),
                    RC_READ, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands results to EasyPermissions, which reruns checkReadPermissions once permissions are
        // granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

}
