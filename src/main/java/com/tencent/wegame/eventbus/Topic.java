/*
 * Tags a subscriber method for EventBus topic dispatch. Runtime retention lets register find it by
 * reflection, and the method may be private.
 */
package com.tencent.wegame.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of an object registered on {@link EventBus} as a subscriber of one topic. The
 * method takes no parameter, or one parameter that receives the data posted with the topic.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Topic {
    String topic();
}
