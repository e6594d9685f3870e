/*
 * Contract for writing one payload as a frame to an output stream.
 */
package com.tencent.motegame.channel;

import java.io.IOException;
import java.io.OutputStream;

public interface FrameWriter {
    void writeFrame(OutputStream output, byte[] payload) throws IOException;
}
