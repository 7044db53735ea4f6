/*
 * Shows a single page. The back icon closes the screen, and the WebView loads the address given in
 * the intent's url string extra.
 */
package com.branolio.importfile.activitys;

import android.os.Bundle;
import android.webkit.WebView;

import com.branolio.importfile.R;
import com.branolio.importfile.common.BaseActivity;

/**
 * Shows the page of the "url" extra (user agreement, privacy policy).
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        findViewById(R.id.iv_web).setOnClickListener(v -> finish());
        WebView wv_web = findViewById(R.id.wv_web);
        wv_web.loadUrl(getIntent().getStringExtra("url"));
    }
}
