/*
 * Plain int constants: PageHelper passes the first two as the error and empty icons, and
 * getDefaultErrorMessage reads the third as its text.
 */
package com.tencent.wegame.framework.common.page;

/**
 * Resources of the page states; the values are the app's resource ids.
 */
public class PageHelperResources {
    public static final int icon_no_data = 2131231467;
    public static final int icon_no_network = 2131231472;
    public static final int no_network = 2131690833;
}
