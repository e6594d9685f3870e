// Stand-in for RedPointTree (com.github.redpointtree, a GitHub library; not served here): RedPointCountRsp, marking a response that carries counts.
package com.github.redpointtree.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** On a response class: its BindRedPoint fields set points of this tree. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RedPointCountRsp {
    String treeName();
}
