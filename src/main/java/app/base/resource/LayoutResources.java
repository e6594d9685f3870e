/*
 * Copies three layout ids from the library's R class into constants of the same names, for app
 * code to reference.
 */
package app.base.resource;

import lib.base.res.R;

/**
 * Layout ids of the launcher helper's views.
 */
public final class LayoutResources {
    public static final int layout_bullet_dashboard = R.layout.layout_bullet_dashboard;
    public static final int layout_launcher_head = R.layout.layout_launcher_head;
    public static final int view_base_launcher_func = R.layout.view_base_launcher_func;
}
