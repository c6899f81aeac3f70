/*
 * Holds the single binding-resource id constant, _all, set to zero.
 */
package com.ixnevan.touchphotopass;

public class BR {
  public static final int _all = 0;
}
