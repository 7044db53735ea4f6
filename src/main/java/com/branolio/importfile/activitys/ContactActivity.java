/*
 * Shows the device's contacts in a checkable list, then writes the checked ones to an .xls file
 * and opens the export list. checkContactPermissions fills list and creates the adapter once
 * contacts and storage permissions are held. The select-all box and the confirm button then work
 * on those same beans: the box sets each bean's check flag, and confirm reads the flags back from
 * list. Confirm builds a file name from the current time, writes a two-column sheet through
 * ExcelUtil, starts ExportActivity and finishes this screen.
 */
package com.branolio.importfile.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branolio.importfile.R;
import com.branolio.importfile.adapter.ContactsAdapter;
import com.branolio.importfile.bean.ContactBean;
import com.branolio.importfile.common.BaseActivity;
import com.branolio.importfile.tools.CodeUtils;
import com.branolio.importfile.tools.ExcelUtil;
import com.branolio.importfile.tools.GetContacts;
import com.branolio.importfile.tools.ToastUtil;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ContactActivity
        extends BaseActivity
        implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private ImageView iv_contact;
    private RecyclerView rv_contact;
    private ContactsAdapter adapter;
    /**
     * Beans shown by the adapter; each one's check flag records whether the user picked it.
     * checkContactPermissions replaces this whole list.
     */
    private List<ContactBean> list = new ArrayList<>();
    private List<ContactBean> allselectList = new ArrayList<>();
    private List<ContactBean> allunselectList = new ArrayList<>();
    private List<ContactBean> partselectList = new ArrayList<>();
    private CheckBox cb_all;
    /**
     * Base folder for exports; exportExcel overwrites this field with the full file path.
     */
    private String filePath = "/sdcard/ImportFile";
    public static final int RC_CONTACT = 1;
    private String insureTime;
    private TextView tv_insure;
    private String time;

    private ContactBean allselectBean;
    private ContactBean allunselectBean;
    private ContactBean partselectBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        iv_contact = findViewById(R.id.iv_contact);
        iv_contact.setOnClickListener(this);
        tv_insure = findViewById(R.id.tv_insure);
        tv_insure.setOnClickListener(this);
        rv_contact = findViewById(R.id.rv_contact);
        rv_contact.setLayoutManager(new LinearLayoutManager(this));
        cb_all = findViewById(R.id.cb_all);
        // Called before the checkbox listener is attached, so list and adapter are set up when
        // permissions are already held.
        checkContactPermissions();
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches change the same bean objects held in list, so the flags set here
                // are what the confirm button reads later.
                if (isChecked) {
                    allselectList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        allselectBean = list.get(i);
                        allselectBean.setIscheck(true);
                        allselectList.add(allselectBean);
                        adapter.setNewData(allselectList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    allunselectList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        allunselectBean = list.get(i);
                        allunselectBean.setIscheck(false);
                        allunselectList.add(allunselectBean);
                        adapter.setNewData(allunselectList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_contact:
                finish();
                break;
            case R.id.tv_insure:
                // Collects into partselectList every bean in list whose check flag is set.
                for (int i = 0; i < list.size(); i++) {
                    partselectBean = list.get(i);
                    if (partselectBean.getIscheck()) {
                        partselectList.add(partselectBean);
                    }

                }
                // When nothing is checked, only a toast is shown and no file is written.
                if (partselectList.isEmpty()) {
                    ToastUtil.toast("请选择要导出的联系人!");
                } else {
                    // The value from CodeUtils.dateToStamp becomes the file name passed to
                    // exportExcel.
                    time = CodeUtils.getNowTime();
                    try {
                        insureTime = CodeUtils.dateToStamp(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    exportExcel(ContactActivity.this, insureTime, partselectList);
                    startActivity(new Intent(this, ExportActivity.class));
                    finish();
                }
                break;
        }
    }

    /**
     * EasyPermissions calls this method again once all three permissions are granted, so the
     * contact list loads without another tap.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private void checkContactPermissions() {
        String[] perms = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // GetContacts reads the phone contacts; the adapter gets this same list instance.
            list = new GetContacts(this).getPhone();
            adapter = new ContactsAdapter(R.layout.item_contact, list);
            rv_contact.setAdapter(adapter);
        } else {
            EasyPermissions.requestPermissions(
                    this, getString(R.string.permission_contact),
                    RC_CONTACT, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the callbacks below and reruns the
        // annotated method on grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Worked example: with fileName "X" and filePath "/sdcard/ImportFile", the folder is created
     * if needed and filePath becomes "/sdcard/ImportFile/X.xls".
     */
    private void exportExcel(Context context, String fileName, List<ContactBean> partselectList) {
        File destDir = new File(filePath);
        if (!destDir.exists()) {
            // mkdirs also creates any missing parent folders.
            destDir.mkdirs();
        }
        fileName = "/" + fileName + ".xls";
        filePath = filePath + fileName;
        String[] title = {"姓名", "手机号"};
        // initExcel creates the sheet "contacts" with the two-column header; writeObjListToExcel
        // then writes the selected beans to the same path.
        ExcelUtil.initExcel(filePath, "contacts", title);
        ExcelUtil.writeObjListToExcel(partselectList, filePath, context);
    }
}
