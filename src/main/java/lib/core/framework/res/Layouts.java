/*
 * One compile-time constant, which must match the layout's id in the app's resources.
 */
package lib.core.framework.res;

/**
 * Layouts of the action bar; the values are the app's resource ids.
 */
public class Layouts {
    public static final int base_actionbar_layout = 2131427472;
}
