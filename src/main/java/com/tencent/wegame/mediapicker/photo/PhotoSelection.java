/*
 * A single static list for the whole process, so MediaGridActivity clears and reseeds it each time
 * it opens.
 */
package com.tencent.wegame.mediapicker.photo;

import java.util.ArrayList;
import java.util.List;

/**
 * The paths of the photos chosen in the picker, in the order they were chosen.
 */
public final class PhotoSelection {
    public static final List<String> selected = new ArrayList<>();

    private PhotoSelection() {
    }
}
