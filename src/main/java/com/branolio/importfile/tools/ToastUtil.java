/*
 * Shows a short toast through the context stored by ContextHolder, so ContextHolder.init must run
 * first.
 */
package com.branolio.importfile.tools;

import android.widget.Toast;

public class ToastUtil {
    public static void toast(String message) {
        Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
