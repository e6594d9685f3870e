/*
 * Test helpers that drive a Robolectric screen and read what it shows. Both waitFor methods poll
 * through laidOutUntil, which alternates DeviceClock runs with a fixed-size layout pass and checks
 * a condition, giving up after 15 seconds. The finders walk the view tree depth-first and return
 * the first hit in child order.
 */
package com.tencent.wegame.moment;

import static org.robolectric.Shadows.shadowOf;

import com.tencent.wegame.main.DeviceClock;

import android.app.Activity;
import android.view.View;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the screens' tests read off a started screen: its shown texts, views and images, found while the backend answers. */
public final class ScreenTexts {

    private ScreenTexts() {
    }

    /** Runs the main thread while the backend answers, until a view shows the text. */
    public static View waitFor(Activity activity, String text) throws InterruptedException {
        // A one-element array lets the lambda hand back the view it found. On failure, the message
        // lists every shown text so a miss can be read off the output.
        View[] found = new View[1];
        if (!laidOutUntil(activity, () -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null)) {
            throw new AssertionError("\"" + text + "\" not shown; the screen shows " + texts(activity.getWindow().getDecorView()));
        }
        return found[0];
    }

    /** Runs the main thread, laying the screen out, until done holds. */
    public static void waitFor(Activity activity, BooleanSupplier done) throws InterruptedException {
        if (!laidOutUntil(activity, done)) {
            throw new AssertionError("the screen did not get there");
        }
    }

    /** Runs the main thread, laying the screen out at 1080x1920 as it goes, until done holds; false after 15 s. */
    private static boolean laidOutUntil(Activity activity, BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time. Each pass runs DeviceClock, then measures and lays out
        // the decor view at exactly 1080x1920. It runs DeviceClock again so work set off by that
        // pass is done before the check, then sleeps 20 ms between passes.
        long end = System.currentTimeMillis() + 15000;
        do {
            DeviceClock.run();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            DeviceClock.run();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    public static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text under a GONE or INVISIBLE
        // parent is never found. Matching is by substring: "Ben" also matches any longer text that
        // contains it.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out. The list is in pre-order over the view tree, so its joined
        // form keeps tree order, which tests match with regular expressions.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first view of the type, shown or not. */
    public static <T> T find(View view, Class<T> type) {
        // The view itself is tested before its children, so a ViewGroup of the type returns itself
        // rather than a nested match.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view whose image (or top compound image) is the given drawable. */
    public static View shownWithDrawable(View view, int drawable) {
        // For a TextView only index 1 of getCompoundDrawables, the top drawable, is read. isShown
        // requires every ancestor to be visible too, and the match compares the Robolectric
        // shadow's source resource id with drawable.
        Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable()
                : view instanceof TextView ? ((TextView) view).getCompoundDrawables()[1] : null;
        if (image != null && view.isShown() && shadowOf(image).getCreatedFromResId() == drawable) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownWithDrawable(((ViewGroup) view).getChildAt(i), drawable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
