package com.tencent.wegame.dslist;

import java.util.concurrent.Callable;

/**
 * A value a list computes when an item asks for it (header count, body count, ...), put in the
 * list's shared data.
 */
public interface CallableProvider<T> extends Callable<T> {
}
