// Stand-in for Fresco's entry point (com.facebook.drawee.backends.pipeline.Fresco; the app called
// it under an obfuscated name). Fresco 1.13.0 is served on Maven Central, but as nine AARs with
// resources and native loading, for one call; nothing in the app loads images through Fresco.
// Only what the app calls: the image pipeline, whose memory cache can be cleared.
package com.facebook.drawee.backends.pipeline;

import com.facebook.imagepipeline.core.ImagePipeline;

public final class Fresco {

    private static final ImagePipeline IMAGE_PIPELINE = new ImagePipeline();

    private Fresco() {
    }

    public static ImagePipeline getImagePipeline() {
        // Fresco throws until Fresco.initialize has run. This stub hands out its pipeline with no
        // setup.
        return IMAGE_PIPELINE;
    }
}
