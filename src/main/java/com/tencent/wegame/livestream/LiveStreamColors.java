/*
 * One int constant, passed wherever a colour resource ID is expected.
 */
package com.tencent.wegame.livestream;

/**
 * Colour resource IDs of the live-stream views; each value is the ID the resource table assigns.
 */
public final class LiveStreamColors {
    public static final int transparent = 2131100051;
}
