package com.tencent.wegame.core;

import android.support.annotation.Keep;

/**
 * A backend response that wraps its payload: the result code (0 is success) and the data, which
 * is null when the request failed.
 */
@Keep
public class DataWrap<T> {
    public int result;
    public T data;
}
