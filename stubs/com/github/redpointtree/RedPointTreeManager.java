// Stand-in for RedPointTree (com.github.redpointtree, a GitHub library; not served here): RedPointTreeManager, which builds the trees from XML and keeps them by name.
package com.github.redpointtree;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.support.annotation.XmlRes;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RedPointTreeManager {

    private static final RedPointTreeManager INSTANCE = new RedPointTreeManager();

    private final Map<String, RedPointTree> trees = new ConcurrentHashMap<>();

    private RedPointTreeManager() {
    }

    public static RedPointTreeManager instance() {
        return INSTANCE;
    }

    /**
     * Builds the tree from an XML resource and keeps it under name, replacing any tree of that name. Each element
     * is a point (RedPointGroup for one with children, RedPoint for a leaf) with an "id" attribute (text or a string
     * resource) and an optional "clearIntent" (a route that clears it when opened). With needCache, each point's
     * count is kept across runs under the account prefix that RedPointConfig gives.
     */
    public RedPointTree createTree(Context context, String name, @XmlRes int xmlRes, boolean needCache) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences cache = needCache ? app.getSharedPreferences("redpointtree", Context.MODE_PRIVATE) : null;
        RedPointConfig.IRedPointCachePreKey preKey = RedPointConfig.INSTANCE.getRedPointCachePreKey();
        String prefix = preKey != null ? preKey.getRedPointCachePreKey() : "";
        RedPoint root = null;
        Deque<RedPoint> open = new ArrayDeque<>();
        try (XmlResourceParser parser = app.getResources().getXml(xmlRes)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    RedPoint point = new RedPoint(attribute(app, parser, "id"), attribute(app, parser, "clearIntent"));
                    if (cache != null && point.getId() != null) {
                        point.useCache(cache, prefix + "&" + point.getId());
                    }
                    if (open.isEmpty()) {
                        root = point;
                    } else {
                        open.peek().addChild(point);
                    }
                    open.push(point);
                } else if (event == XmlPullParser.END_TAG) {
                    open.pop();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Bad red point tree XML for " + name, e);
        }
        if (root == null) {
            throw new IllegalArgumentException("Empty red point tree XML for " + name);
        }
        RedPointTree tree = new RedPointTree(app, root);
        trees.put(name, tree);
        RedPointConfig.log("createTree " + name);
        return tree;
    }

    public RedPointTree getTree(String name) {
        return trees.get(name);
    }

    /** Clears, in every tree, the points whose clearIntent is this route. */
    public void clearByIntent(String intent) {
        if (intent == null) {
            return;
        }
        for (RedPointTree tree : trees.values()) {
            tree.clearByIntent(intent);
        }
    }

    private static String attribute(Context context, XmlResourceParser parser, String attr) {
        int res = parser.getAttributeResourceValue(null, attr, 0);
        return res != 0 ? context.getString(res) : parser.getAttributeValue(null, attr);
    }
}
