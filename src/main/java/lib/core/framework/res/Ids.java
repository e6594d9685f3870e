/*
 * Compile-time int constants, one for each view of the action bar layout; each must match the id
 * the app's resources assign.
 */
package lib.core.framework.res;

/**
 * View ids of the action bar layout; the values are the app's resource ids.
 */
public class Ids {
    public static final int actionbar_divider = 2131296359;
    public static final int actionbar_left_container = 2131296361;
    public static final int actionbar_middle_container = 2131296363;
    public static final int actionbar_right_container = 2131296364;
}
