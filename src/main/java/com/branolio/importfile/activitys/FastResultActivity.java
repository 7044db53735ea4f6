/*
 * Shows the rows read by FastImportActivity and, on request, writes them into the device contacts.
 * The rows arrive as the Serializable extra "list" and fill the adapter. Tapping the import button
 * checks WRITE_CONTACTS, then calls CodeUtils.addReadContact. The screen shows a success or
 * failure toast and finishes in both cases.
 */
package com.branolio.importfile.activitys;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branolio.importfile.R;
import com.branolio.importfile.adapter.FastResultAdapter;
import com.branolio.importfile.bean.ReadExeclBean;
import com.branolio.importfile.common.BaseActivity;
import com.branolio.importfile.tools.CodeUtils;
import com.branolio.importfile.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FastResultActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private ImageView iv_fast;
    private TextView tv_fast;
    private RecyclerView rv_fast;
    private List<ReadExeclBean> list = new ArrayList<>();
    private FastResultAdapter adapter;
    private static final int RC_WRITE_CONTACT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_result);
        // The key must match the one FastImportActivity uses. The cast is unchecked, and if the
        // extra is missing, getSerializableExtra returns null and list becomes null.
        list = (List<ReadExeclBean>) getIntent().getSerializableExtra("list");
        iv_fast = findViewById(R.id.iv_fast);
        iv_fast.setOnClickListener(this);
        tv_fast = findViewById(R.id.tv_fast);
        tv_fast.setOnClickListener(this);
        rv_fast = findViewById(R.id.rv_fast);
        rv_fast.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this same list, so the rows shown are exactly the rows that will be
        // written.
        adapter = new FastResultAdapter(R.layout.item_orc, list);
        rv_fast.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fast:
                finish();
                break;
            case R.id.tv_fast:
                checkWriteContactPermissions();
                break;
        }
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Rerun by EasyPermissions once WRITE_CONTACTS is granted, so the import starts without
     * another tap.
     */
    @AfterPermissionGranted(RC_WRITE_CONTACT)
    private void checkWriteContactPermissions() {
        String[] perms = {Manifest.permission.WRITE_CONTACTS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // The boolean from addReadContact only picks which toast to show; the activity
            // finishes either way.
            boolean isWriteSuccess = CodeUtils.addReadContact(this, list);
            if (isWriteSuccess) {
                ToastUtil.toast("导入成功!");
                finish();
            } else {
                ToastUtil.toast("导入失败,请重新导入!");
                finish();
            }
        } else {
            // The rationale text comes from the permission_write_contact string resource.
            EasyPermissions.requestPermissions(
                    this, getString(R.string.permission_write_contact),
                    RC_WRITE_CONTACT, perms);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
