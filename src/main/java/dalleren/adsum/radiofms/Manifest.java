/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package dalleren.adsum.radiofms;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "dalleren.adsum.radiofms.permission.C2D_MESSAGE";
  }
}
