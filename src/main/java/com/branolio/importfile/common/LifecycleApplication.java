/*
 * An Application subclass that adds nothing to the platform's default behavior.
 */
package com.branolio.importfile.common;

import android.app.Application;

public class LifecycleApplication extends Application {
}
