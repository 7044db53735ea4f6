/*
 * Captures a photo into a fixed cache file and posts the JPEG from a background thread. It parses
 * the JSON answer with Gson and shows the recognised lines, then writes them as contacts on
 * confirm. Control passes camera result, then worker thread, then UI thread. Only the UI thread
 * replaces the list and touches the adapter. Confirm uses an EasyPermissions WRITE_CONTACTS check,
 * and after a grant the annotated method reruns. Each line is turned into a ReadExeclBean before
 * CodeUtils.addReadContact writes them.
 */
package com.branolio.importfile.activitys;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branolio.importfile.R;
import com.branolio.importfile.adapter.OrcAdapter;
import com.branolio.importfile.bean.OrcBean;
import com.branolio.importfile.bean.ReadExeclBean;
import com.branolio.importfile.common.BaseActivity;
import com.branolio.importfile.tools.CodeUtils;
import com.branolio.importfile.tools.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The user takes a photo; the OCR service (address: R.string.ocr_url) turns it into lines, each
 * line is shown and, on confirm, written into device contacts as a number of "新联系人".
 */
public class PhotoImportActivity extends BaseActivity implements View.OnClickListener {

    private static final int RC_CAMERA = 1;
    private static final int RC_WRITE_CONTACT = 2;
    /**
     * Lines from the last successful answer. Replaced only on the UI thread, where the confirm
     * step reads them.
     */
    private List<OrcBean.ContentBean> list = new ArrayList<>();
    private OrcAdapter adapter;
    /**
     * One fixed cache file, so each capture overwrites the previous photo before it is sent.
     */
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_import);
        findViewById(R.id.iv_photo).setOnClickListener(this);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_photo).setOnClickListener(this);
        RecyclerView rv_photo = findViewById(R.id.rv_photo);
        rv_photo.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrcAdapter(R.layout.item_orc, list);
        rv_photo.setAdapter(adapter);
        photo = new File(getCacheDir(), "photo.jpg");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                finish();
                break;
            case R.id.tv_take_photo:
                // The authority must match the app's FileProvider declaration. getUriForFile
                // throws IllegalArgumentException for a file outside its configured roots.
                Uri uri = FileProvider.getUriForFile(this, "com.branolio.importfile.fileProvider", photo);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Lets the camera app write the full-size image into the cache file through the
                // content URI.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, RC_CAMERA);
                break;
            case R.id.tv_photo:
                checkWriteContactPermissions();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data intent is read: with EXTRA_OUTPUT the image is already in photo. The upload runs
        // off the main thread, where Android forbids network calls.
        if (requestCode == RC_CAMERA && resultCode == RESULT_OK) {
            new Thread(this::recognize).start();
        }
    }

    // 照片发给识别服务, 答复解析为 OrcBean
    private void recognize() {
        // setDoOutput makes HttpURLConnection send a POST, and its body is the raw JPEG bytes.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getString(R.string.ocr_url)).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "image/jpeg");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(Files.readAllBytes(photo.toPath()));
            }
            // Reading the input stream completes the request. An HTTP error status throws
            // IOException here and ends in the failure toast.
            OrcBean bean = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), OrcBean.class);
            // A JSON null body, or one without content, counts as a failure, so list is never set
            // to null.
            if (bean == null || bean.getContent() == null) {
                throw new IOException("no recognised lines in the answer");
            }
            // The list and the adapter are only touched on the UI thread, where
            // checkWriteContactPermissions also reads list.
            runOnUiThread(() -> {
                list = bean.getContent();
                adapter.setNewData(list);
            });
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure (network, file or parse) the previous list stays and the user is
            // asked for a new photo.
            runOnUiThread(() -> ToastUtil.toast("识别失败,请重新拍照!"));
        }
    }

    @AfterPermissionGranted(RC_WRITE_CONTACT)
    private void checkWriteContactPermissions() {
        String[] perms = {Manifest.permission.WRITE_CONTACTS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            List<ReadExeclBean> contacts = new ArrayList<>();
            for (OrcBean.ContentBean bean : list) {
                contacts.add(new ReadExeclBean("新联系人", bean.getWords()));
            }
            ToastUtil.toast(CodeUtils.addReadContact(this, contacts) ? "导入成功!" : "导入失败,请重新导入!");
            // Closes after the attempt whether or not it succeeded.
            finish();
        } else {
            // After the grant, EasyPermissions reruns this method through the annotation.
            EasyPermissions.requestPermissions(
                    this, getString(R.string.permission_write_contact),
                    RC_WRITE_CONTACT, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Needed for EasyPermissions to see the grant and rerun the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
