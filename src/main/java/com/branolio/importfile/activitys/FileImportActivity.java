/*
 * Picks a document, turns its first sheet into name and number rows, lists them, and writes them
 * into the device contacts on confirm. The picker result is copied into a cache file by
 * CodeUtils.getUriToPath and parsed by CodeUtils.readExcel. The parsed rows then replace the
 * shared list field that both the adapter and the confirm step use. Confirm checks WRITE_CONTACTS
 * through EasyPermissions. Without it, the permission is requested, and the annotated method runs
 * again after the grant, writes the current list and closes the screen.
 */
package com.branolio.importfile.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branolio.importfile.R;
import com.branolio.importfile.adapter.ReadResultAdapter;
import com.branolio.importfile.bean.ReadExeclBean;
import com.branolio.importfile.common.BaseActivity;
import com.branolio.importfile.tools.CodeUtils;
import com.branolio.importfile.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The user picks an .xls file; its rows are listed and, on confirm, written into device contacts.
 */
public class FileImportActivity extends BaseActivity implements View.OnClickListener {

    private static final int RC_CHOOSE = 1;
    private static final int RC_WRITE_CONTACT = 2;
    /**
     * Rows currently shown and later written to contacts. Each pick replaces them rather than
     * appending, so a second file discards the first file's rows.
     */
    private List<ReadExeclBean> list = new ArrayList<>();
    private ReadResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_import);
        findViewById(R.id.iv_file).setOnClickListener(this);
        findViewById(R.id.tv_choose).setOnClickListener(this);
        findViewById(R.id.tv_file).setOnClickListener(this);
        RecyclerView rv_file = findViewById(R.id.rv_file);
        rv_file.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReadResultAdapter(R.layout.item_orc, list);
        rv_file.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_file:
                finish();
                break;
            case R.id.tv_choose:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any type is accepted. A chosen file that is not a readable .xls ends as an empty
                // list, since readExcel catches the failure.
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, RC_CHOOSE);
                break;
            case R.id.tv_file:
                checkWriteContactPermissions();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_CHOOSE && resultCode == RESULT_OK && data != null) {
            // readExcel works on a file path, so the picked content URI is first copied into a
            // cache file.
            list = CodeUtils.readExcel(CodeUtils.getUriToPath(this, data.getData()));
            adapter.setNewData(list);
        }
    }

    @AfterPermissionGranted(RC_WRITE_CONTACT)
    private void checkWriteContactPermissions() {
        String[] perms = {Manifest.permission.WRITE_CONTACTS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Writes whatever list holds now. With no file picked it is empty: nothing is written
            // and the success text is shown. The screen closes whatever the result.
            ToastUtil.toast(CodeUtils.addReadContact(this, list) ? "导入成功!" : "导入失败,请重新导入!");
            finish();
        } else {
            // Once the user grants the permission, EasyPermissions calls this method again through
            // the annotation, and it then takes the first branch.
            EasyPermissions.requestPermissions(
                    this, getString(R.string.permission_write_contact),
                    RC_WRITE_CONTACT, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets EasyPermissions see the grant and rerun
        // checkWriteContactPermissions.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
