package com.branolio.importfile.common;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Every screen registers itself with the application, so that finishAll() can close the open ones.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImportFileApplication.getInstance().addActivity(toString(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImportFileApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        ImportFileApplication.getInstance().removeActivity(toString());
        super.onDestroy();
    }
}
