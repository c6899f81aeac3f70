/*
 * Declares the app's C2D_MESSAGE permission name as a string constant.
 */
package com.ixnevan.touchphotopass;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.ixnevan.touchphotopass.permission.C2D_MESSAGE";
  }
}
