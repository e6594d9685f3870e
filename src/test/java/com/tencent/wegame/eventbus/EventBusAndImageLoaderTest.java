/*
 * Tests the app's EventBus and the bitmap path of ImageLoader. EventBus delivers string topics to
 * @Topic methods and object events to greenrobot @Subscribe methods of a registered subscriber.
 * Screen records each delivery as a string, so one list shows order, duplicates and dropped posts.
 * The image test writes a real PNG and waits for the loader's callback.
 */
package com.tencent.wegame.eventbus;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.wegame.framework.common.image.ImageLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's event bus and image loader as their callers use them (no caller compiles yet): a
 * screen registers itself once for its topics and its greenrobot events, as ThemeManager and
 * PublishEditPresent do; a scroll listener posts a topic with its data; the publish flow reads
 * the size of a local image through ImageLoader, as ImageSender does before uploading.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusAndImageLoaderTest {

    public static class ScrollEvent {
        final int y;

        ScrollEvent(int y) {
            this.y = y;
        }
    }

    public static class Screen {
        final List<String> received = new ArrayList<>();

        /**
         * Receives the int posted with this topic. A post whose value is not an int must not reach
         * it.
         */
        @Topic(topic = "MomentScrollPositionChange")
        public void onScrollChange(int position) {
            received.add("scroll " + position);
        }

        @Topic(topic = "PublishMomentSuccess")
        public void momentPublish() {
            received.add("published");
        }

        @Subscribe
        public void onEvent(ScrollEvent event) {
            received.add("event " + event.y);
        }
    }

    @Test
    public void topicsAndEventsReachTheRegisteredScreenUntilItUnregisters() {
        Screen screen = new Screen();
        // Registering twice must not double deliveries: each matching post below adds exactly one
        // entry.
        EventBus.getInstance().register(screen);
        EventBus.getInstance().register(screen);

        EventBus.getInstance().post("MomentScrollPositionChange", 120);
        // Same topic with a String payload, which does not fit the int parameter and is dropped.
        EventBus.getInstance().post("MomentScrollPositionChange", "not a position");
        EventBus.getInstance().post("PublishMomentSuccess");
        EventBus.getInstance().post(new ScrollEvent(7));
        // No method listens to this topic, so nothing is recorded.
        EventBus.getInstance().post("OtherTopic", 1);

        // After unregistering, both the topic and the object event are ignored, so the expected
        // list ends at event 7.
        EventBus.getInstance().unregister(screen);
        EventBus.getInstance().post("PublishMomentSuccess");
        EventBus.getInstance().post(new ScrollEvent(8));

        List<String> expected = new ArrayList<>();
        expected.add("scroll 120");
        expected.add("published");
        expected.add("event 7");
        assertEquals(expected, screen.received);
    }

    @Test
    public void aLocalImageIsDeliveredAsABitmapOfItsSize() throws Exception {
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        // A blank 40 by 30 image is enough, since only the decoded size is checked.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB), "png", file);
        Context context = RuntimeEnvironment.getApplication();

        // One-element arrays hold the callback's results because the anonymous class can only
        // capture effectively final locals.
        final Bitmap[] loaded = new Bitmap[1];
        final Exception[] failed = new Exception[1];
        final String[] models = new String[1];
        ImageLoader.with(context.getApplicationContext()).asBitmap().load(file.getPath())
                .listen(new ImageLoader.LoadCallback<String, Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, String model) {
                        loaded[0] = resource;
                        models[0] = model;
                    }

                    @Override
                    public void onLoadFailed(Exception e, String model) {
                        failed[0] = e;
                        models[0] = model;
                    }
                });
        // Glide decodes on its own threads and reports on the main thread
        for (int i = 0; i < 500 && models[0] == null; i++) {
            // Up to 500 rounds of 10 ms each, about five seconds, letting queued main-thread work
            // run. The loop ends as soon as either callback sets models[0].
            DeviceClock.run();
            Thread.sleep(10);
        }

        assertNull(failed[0]);
        // Both callbacks record the model, so it must equal the path that was loaded.
        assertEquals(file.getPath(), models[0]);
        assertEquals(40, loaded[0].getWidth());
        assertEquals(30, loaded[0].getHeight());
    }
}
