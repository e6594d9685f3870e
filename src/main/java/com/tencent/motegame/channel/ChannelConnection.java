/*
 * The reader thread started by open() owns the connection's life. It connects the socket,
 * publishes the output stream under the object's lock, reads frames until an error, and always
 * ends by closing and reporting INIT. send() only queues work on the single writer thread, which
 * fetches the current output stream when it runs. A message sent before the connect completes
 * therefore fails with "not connected" and closes the connection. close() may run on any thread:
 * it marks the connection closed, stops the writer and closes the socket, which ends the reader's
 * blocking read.
 */
package com.tencent.motegame.channel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.request.log.Logger;

/**
 * One TCP connection to the PC's channel port. A frame on the wire is a 4-byte big-endian length
 * and that many bytes of a message in the codec's form. A reader thread connects, reports CONNECTED,
 * hands every decoded message to the PacketListener and reports INIT when the socket closes for
 * any reason (getFailure() then holds the cause); messages are written on a writer thread.
 * The error types below are the channel's own failures, negative so that they never match a
 * result type of the PC.
 */
public class ChannelConnection implements FrameWriter {

    public enum ErrorType {
        UNKNOWN(-1), TIMEOUT(-2), PARSE_FAIL(-3);

        private final int value;

        ErrorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static final ErrorType UNKNOWN = ErrorType.UNKNOWN;
    public static final ErrorType TIMEOUT = ErrorType.TIMEOUT;
    public static final ErrorType PARSE_FAIL = ErrorType.PARSE_FAIL;

    private static final String TAG = "ChannelConnection";
    private static final int CONNECT_TIMEOUT_MS = 5000;
    /**
     * This is the largest accepted frame body, 4 * 1024 * 1024 = 4194304 bytes. A header claiming
     * more, or a negative length, ends the connection instead of allocating the buffer.
     */
    private static final int MAX_FRAME = 4 * 1024 * 1024;

    private final String host;
    private final int port;
    private final MessageCodec codec;
    /**
     * A single daemon thread keeps queued messages in send order and does not keep the process
     * alive.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "mote-channel-writer");
        thread.setDaemon(true);
        return thread;
    });
    private Socket socket;
    private OutputStream output;
    /**
     * Set by close() under the lock. read() checks it, so a close that comes before the reader
     * starts means the socket is never connected, though INIT is still reported.
     */
    private boolean closed;
    /**
     * The reader and writer threads write this field and other threads read it through
     * getFailure(), which is why it is volatile.
     */
    private volatile IOException failure;

    public ChannelConnection(String host, int port, MessageCodec codec) {
        this.host = host;
        this.port = port;
        this.codec = codec;
    }

    public void open(final PacketListener listener) {
        Thread reader = new Thread(() -> read(listener), "mote-channel-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(PacketListener listener) {
        try {
            Socket s = new Socket();
            // The unconnected socket is published under the lock so that a concurrent close() can
            // close it and abort a connect in progress.
            synchronized (this) {
                if (closed) {
                    return;
                }
                socket = s;
            }
            // Blocks for up to 5000 ms. A timeout or refusal is an IOException and takes the
            // failure path below.
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            synchronized (this) {
                output = new BufferedOutputStream(s.getOutputStream());
            }
            listener.onEvent(ChannelEvent.CONNECTED);
            DataInputStream input = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (true) {
                // readInt reads the 4-byte big-endian length. An end of stream throws
                // EOFException, which ends the loop like any other read error.
                int length = input.readInt();
                if (length < 0 || length > MAX_FRAME) {
                    throw new IOException("bad frame length " + length);
                }
                byte[] frame = new byte[length];
                input.readFully(frame);
                ChannelMessage message;
                // A frame the codec cannot decode is logged and skipped. The stream stays aligned
                // because readFully has already consumed the whole frame.
                try {
                    message = codec.decode(frame);
                } catch (IOException | RuntimeException e) {
                    Logger.warn(TAG, "drop undecodable frame: " + e);
                    continue;
                }
                listener.onPacket(message);
            }
        } catch (IOException e) {
            failure = e;
        } finally {
            close();
            listener.onEvent(ChannelEvent.INIT);
        }
    }

    /**
     * Queues the message for writing; a failed write closes the connection. On a closed
     * connection the message is dropped (its INIT report follows).
     */
    public synchronized void send(final ChannelMessage message) {
        // Both this check and close()'s shutdown hold the same lock, so messages sent after
        // close() are dropped here and never rejected by the executor.
        if (writer.isShutdown()) {
            return;
        }
        writer.execute(() -> {
            try {
                OutputStream out;
                // The stream is read under the lock because the reader thread sets it and close()
                // clears it.
                synchronized (this) {
                    out = output;
                }
                if (out == null) {
                    throw new IOException("not connected");
                }
                // The header and body go into the buffered stream and leave together on the flush.
                writeFrame(out, codec.encode(message));
                out.flush();
            } catch (IOException e) {
                Logger.warn(TAG, "write failed: " + e);
                failure = e;
                close();
            }
        });
    }

    @Override
    public void writeFrame(OutputStream output, byte[] payload) throws IOException {
        int length = payload.length;
        // The length is split big-endian, so a 300-byte payload gives the header bytes 0, 0, 1, 44
        // (300 = 1*256 + 44), which the reader's readInt turns back into 300.
        output.write(new byte[]{(byte) (length >>> 24), (byte) (length >>> 16), (byte) (length >>> 8), (byte) length});
        output.write(payload);
    }

    /**
     * Why the connection closed or could not open.
     */
    public IOException getFailure() {
        return failure;
    }

    /**
     * Can be called repeatedly and from any thread; later calls only repeat the shutdown and close
     * the socket again.
     */
    public void close() {
        Socket s;
        synchronized (this) {
            closed = true;
            s = socket;
            output = null;
            // Tasks already queued still run, but they find output null, so nothing more is
            // written.
            writer.shutdown();
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
