/*
 * Holds a start time in milliseconds since the epoch, taken at construction and taken again by
 * reset.
 */
package app.base.mote.session;

/**
 * One session of the phone with a PC client: when it began. The guide page starts one when it
 * opens the channel and resets it when it opens the channel again.
 */
public class MoteSession {

    private long startTime = System.currentTimeMillis();

    public void reset() {
        startTime = System.currentTimeMillis();
    }
}
