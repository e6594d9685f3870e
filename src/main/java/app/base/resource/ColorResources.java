/*
 * Re-exports two color resource ids of the lib.base.res R class as static fields.
 */
package app.base.resource;

import lib.base.res.R;

/**
 * Color ids of the launcher helper's views.
 */
public final class ColorResources {
    public static final int brand = R.color.brand;
    public static final int neutural_4 = R.color.neutural_4;
}
