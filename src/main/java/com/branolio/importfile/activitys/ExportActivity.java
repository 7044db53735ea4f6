/*
 * Lists the files in the ImportFile folder on external storage, the folder name ContactActivity
 * exports into. Each row has an open button and a share button. Both build a URI for the file:
 * through FileProvider on Android 7.0 and later, otherwise a plain file URI. Open sends
 * ACTION_VIEW with the file's MIME type, and share sends ACTION_SEND through a chooser.
 */
package com.branolio.importfile.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branolio.importfile.R;
import com.branolio.importfile.adapter.ExportAdapter;
import com.branolio.importfile.bean.FileBean;
import com.branolio.importfile.common.BaseActivity;
import com.branolio.importfile.tools.CodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExportActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_export;
    private RecyclerView rv_export;
    private String folder;
    private List<FileBean> list = new ArrayList<>();
    private ExportAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);
        folder = Environment.getExternalStorageDirectory().toString() + "/ImportFile";
        // The file list is read once in onCreate, so files added later show only after the
        // activity is created again.
        list = CodeUtils.getFilesAllName(folder);
        iv_export = findViewById(R.id.iv_export);
        iv_export.setOnClickListener(this);
        rv_export = findViewById(R.id.rv_export);
        rv_export.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExportAdapter(R.layout.item_export, list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list, which is the same list given to the adapter, so row and
                // file match.
                String path = list.get(position).getFilePath();
                switch (view.getId()) {
                    case R.id.tv_open:
                        Intent intent = new Intent();
                        File file = new File(path);
                        Uri uri;
                        // Grants the viewing app read access to the content URI it receives.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//当前手机Android版本为7.0及以上就需要使用provider获取uri
                            // The authority must match a FileProvider declared for the app, and
                            // the file must sit in a path that provider exposes, or getUriForFile
                            // throws IllegalArgumentException.
                            uri = FileProvider.getUriForFile(ExportActivity.this, "com.branolio.importfile.fileProvider", file);
                        } else {//7.0以下就使用原来方法获取uri
                            uri = Uri.fromFile(file);
                        }
                        // The MIME type from CodeUtils.getMIMEType lets the system pick an app
                        // that can handle this file type.
                        intent.setDataAndType(uri, CodeUtils.getMIMEType(file));
                        startActivity(intent);
                        break;
                    case R.id.tv_share:
                        Intent shareIntent = new Intent();
                        File file2 = new File(path);
                        Uri uri2;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//当前手机Android版本为7.0及以上就需要使用provider获取uri
                            uri2 = FileProvider.getUriForFile(ExportActivity.this, "com.branolio.importfile.fileProvider", file2);
                        } else {//7.0以下就使用原来方法获取uri
                            uri2 = Uri.fromFile(file2);
                        }
                        // Sends the file as EXTRA_STREAM with the wildcard type, so any share
                        // target may appear.
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri2);
                        shareIntent.setType("*/*");
                        // createChooser shows the app picker on every share instead of reusing a
                        // default app.
                        startActivity(Intent.createChooser(shareIntent, "分享到"));
                        break;
                }

            }
        });
        rv_export.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_export:
                finish();
                break;
        }
    }
}
