/*
 * Plain mutable statics: readers get 0 and null until these fields are written.
 */
package lib.common.base.config;

/**
 * Version of the running build, written by the Application at start.
 */
public final class BuildInfo {

    public static int versionCode;

    public static String versionName;

    private BuildInfo() {
    }
}
