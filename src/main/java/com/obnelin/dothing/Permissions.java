/*
 * Holds permission names as string constants: one permission specific to this app's package and
 * the platform permissions for installing and deleting packages.
 */
package com.obnelin.dothing;

public final class Permissions {

  public final static class PermissionNames {
    public final static String jpushMessagePermission  = "com.obnelin.dothing.permission.JPUSH_MESSAGE";
    public final static String installPackagesPermission  = "android.permission.INSTALL_PACKAGES";
    public final static String deletePackagesPermission  = "android.permission.DELETE_PACKAGES";

  }
}
