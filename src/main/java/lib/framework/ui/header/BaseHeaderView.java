/*
 * A ViewController whose only addition is setTitleLayout, which sets its content view from a
 * layout resource id.
 */
package lib.framework.ui.header;

import lib.common.base.viewcontroller.ViewController;

/**
 * A header controller above a list: its view is the title layout it sets.
 */
public class BaseHeaderView extends ViewController {

    /**
     * Inflates the layout as the header's view.
     */
    public void setTitleLayout(int layoutResId) {
        setContentView(layoutResId);
    }
}
