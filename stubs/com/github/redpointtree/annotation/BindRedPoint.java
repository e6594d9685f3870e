// Stand-in for RedPointTree (com.github.redpointtree, a GitHub library; not served here): BindRedPoint, binding a response field to a point.
package com.github.redpointtree.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** On a numeric field of a RedPointCountRsp class: its value is the count of this point. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindRedPoint {
    String redPointId();
}
