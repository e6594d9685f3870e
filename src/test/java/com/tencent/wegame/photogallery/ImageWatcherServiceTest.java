/*
 * Checks the image viewer service end to end. PhotoViewerModule.init registers it with
 * ServiceManager, and three blank 40×30 PNG files are written and passed as file urls.
 * initImageWatcher binds the viewer to a FragmentActivity before show opens it at an index. The
 * viewer must be a direct child of the activity's content view, with a ViewPager among its own
 * children. The test lays it out by hand, runs DeviceClock until the current page has a drawable,
 * then closes it once with back and once with a tap.
 */
package com.tencent.wegame.photogallery;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.wegame.service.business.imagegallery.ImageWatcherProtocol;
import com.tencent.wegame.widgets.imagewatcher.ImageWatcher;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import lib.base.service.core.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The image viewer as other modules reach it: PhotoViewerModule registers it at the app's start,
 * a screen hands it its activity and shows a list of image urls from one of them on; the viewer
 * covers the screen, pages through the images and closes on back or on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageWatcherServiceTest {

    @Test
    public void showsTheImagesOverTheActivityAndClosesOnBackAndOnTap() throws Exception {
        // Init comes first; the viewer is fetched from ServiceManager only afterwards.
        new PhotoViewerModule().init(RuntimeEnvironment.getApplication());
        ImageWatcherProtocol viewer = ServiceManager.getService(ImageWatcherProtocol.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = File.createTempFile("photo" + i, ".png");
            file.deleteOnExit();
            // A transparent ARGB image is enough: only that a bitmap was decoded is checked, not
            // its pixels.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB), "png", file);
            urls.add("file://" + file.getPath());
        }

        viewer.initImageWatcher(activity);
        // Index 1 of three urls, so the pager should open on the second page.
        viewer.show(1, urls);

        ImageWatcher watcher = findWatcher(content);
        assertNotNull(watcher);
        ViewPager pager = findPager(watcher);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Glide decodes on its own threads and reports on the main thread
        ImageView page = null;
        // Up to 500 rounds of layout, DeviceClock and a 10 ms sleep. Layout each round gives the
        // pager a width, so currentImage can match pages by their left edge.
        for (int i = 0; i < 500 && (page == null || page.getDrawable() == null); i++) {
            layout(watcher);
            DeviceClock.run();
            page = currentImage(pager);
            Thread.sleep(10);
        }
        assertNotNull(page.getDrawable());
        // the loaded image, not the error image
        assertTrue(page.getDrawable() instanceof BitmapDrawable);

        // Both key down and key up are sent. The watcher must be gone from the content view, yet
        // the activity must not finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(findWatcher(content));
        assertFalse(activity.isFinishing());

        // Shows again without another initImageWatcher; index 0 opens the first page.
        viewer.show(0, urls);
        watcher = findWatcher(content);
        assertNotNull(watcher);
        pager = findPager(watcher);
        assertEquals(0, pager.getCurrentItem());
        layout(watcher);
        // performClick returns true only when a click listener ran, and that tap must remove the
        // viewer.
        assertTrue(currentImage(pager).performClick());
        assertNull(findWatcher(content));
    }

    private static void layout(View view) {
        // A fixed 480×800 size, so the pager is 480 wide and page left edges fall on multiples of
        // 480.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Looks only at direct children of the content view, not deeper.
     */
    private static ImageWatcher findWatcher(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageWatcher) {
                return (ImageWatcher) content.getChildAt(i);
            }
        }
        return null;
    }

    private static ViewPager findPager(ViewGroup watcher) {
        for (int i = 0; i < watcher.getChildCount(); i++) {
            if (watcher.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) watcher.getChildAt(i);
            }
        }
        return null;
    }

    /** The image of the page on screen: each page is a frame holding the image first. */
    private static ImageView currentImage(ViewPager pager) {
        // With width 480 and current item 1, the wanted frame has left 480; without layout the
        // width is 0 and every index gives 0.
        int left = pager.getCurrentItem() * pager.getWidth();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup frame = (ViewGroup) pager.getChildAt(i);
            if (frame.getLeft() == left) {
                return (ImageView) frame.getChildAt(0);
            }
        }
        return null;
    }
}
