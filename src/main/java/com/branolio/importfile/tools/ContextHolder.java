/*
 * Keeps one Context in a static field for code that has none of its own. getContext returns null
 * until init runs, and each init replaces the previous value.
 */
package com.branolio.importfile.tools;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static void init(Context context) {
        ContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
