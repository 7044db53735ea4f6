/*
 * Data-binding class holding a single int constant named _all.
 */
package com.branolio.importfile;

public class BR {
  public static final int _all = 0;
}
