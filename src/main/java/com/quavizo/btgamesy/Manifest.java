/*
 * Holds the app's custom permission name as a string constant.
 */
package com.quavizo.btgamesy;

public final class Manifest {
  public static final class permission {
    public static final String btgamesy = "getui.permission.GetuiService.com.zqhy.btgamesy";
  }
}
