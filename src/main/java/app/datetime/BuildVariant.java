/*
 * Each method compares two fixed strings, so isDebugBuild always returns false and isReleaseBuild
 * always returns true.
 */
package app.datetime;

public final class BuildVariant {
   public static final boolean isDebugBuild( ) {
      return "release".contentEquals("debug");
   }

   public static final boolean isReleaseBuild() {
      return "release".contentEquals("release");
   }
}
