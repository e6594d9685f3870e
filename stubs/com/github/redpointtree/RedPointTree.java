// Stand-in for RedPointTree (com.github.redpointtree, a GitHub library; not served here): RedPointTree.
package com.github.redpointtree;

import android.content.Context;
import android.support.annotation.StringRes;

/** A named tree of red points, built by RedPointTreeManager.createTree. */
public class RedPointTree {

    private final Context context;
    private final RedPoint root;

    RedPointTree(Context context, RedPoint root) {
        this.context = context;
        this.root = root;
    }

    /** The point with that id anywhere in the tree, or null. */
    public RedPoint getPoint(String id) {
        return root.find(id);
    }

    /** The point whose id is the text of that string resource, or null. */
    public RedPoint getChild(@StringRes int idRes) {
        return getPoint(context.getString(idRes));
    }

    void clearByIntent(String intent) {
        root.clearByIntent(intent);
    }
}
