/*
 * Write callback that supplies data as bytes or onto a stream, and reports when the write is
 * prepared or has failed.
 */
package com.tencent.motegame.channel;

import java.io.IOException;
import java.io.OutputStream;

public interface WriteCallback {
    void writeBytes(byte[] bytes) throws IOException;

    void writeTo(OutputStream os) throws IOException;

    void onFailure(String e, Throwable cause);

    void onPrepared();
}
