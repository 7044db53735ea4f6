/*
 * Adds nothing to FileProvider; the subclass only gives the manifest a separate provider class
 * name.
 */
package com.branolio.importfile.common;

import androidx.core.content.FileProvider;

public class SMProvider extends FileProvider {
    
}
