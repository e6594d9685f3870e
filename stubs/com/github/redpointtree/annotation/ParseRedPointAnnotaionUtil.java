// Stand-in for RedPointTree (com.github.redpointtree, a GitHub library; not served here): ParseRedPointAnnotaionUtil, which sets counts from annotated responses.
package com.github.redpointtree.annotation;

import com.github.redpointtree.RedPoint;
import com.github.redpointtree.RedPointTree;
import com.github.redpointtree.RedPointTreeManager;

import java.lang.reflect.Field;

public final class ParseRedPointAnnotaionUtil {

    public static final ParseRedPointAnnotaionUtil INSTANCE = new ParseRedPointAnnotaionUtil();

    private ParseRedPointAnnotaionUtil() {
    }

    /** If the response's class is a RedPointCountRsp, sets each bound point to its field's value. */
    public void invalidate(Object response) {
        if (response == null) {
            return;
        }
        RedPointCountRsp rsp = response.getClass().getAnnotation(RedPointCountRsp.class);
        RedPointTree tree = rsp == null ? null : RedPointTreeManager.instance().getTree(rsp.treeName());
        if (tree == null) {
            return;
        }
        for (Field field : response.getClass().getDeclaredFields()) {
            BindRedPoint bind = field.getAnnotation(BindRedPoint.class);
            RedPoint point = bind == null ? null : tree.getPoint(bind.redPointId());
            if (point == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(response);
                if (value instanceof Number) {
                    point.setStatus(((Number) value).intValue());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
