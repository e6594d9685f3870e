/*
 * Opens the push settings screen by its AppRouter link from the home screen, with TestBackend
 * holding two switches that are both on. rows and collect map each row's title to its Switch by
 * walking the window's views. allowed reads a switch's saved state straight from the backend data.
 * The test checks the two titles and their order, turns off "Likes", and waits until the backend
 * stores that change. It then checks that only type 2 changed.
 */
package com.tencent.wegame.individual;

import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push settings screen opened by its link from the home screen: it lists the user's push
 * switches from the backend, and turning one off saves it there.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSettingsScreenTest {

    /**
     * Two switches, types 1 and 2, both allowed. allowed reads this same data, so changes the
     * screen saves show up there.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.of("{\"pushSwitches\": ["
            + "{\"type\": 1, \"title\": \"Replies\", \"subtitle\": \"on replies\", \"pushAllowed\": true},"
            + "{\"type\": 2, \"title\": \"Likes\", \"subtitle\": \"on likes\", \"pushAllowed\": true}]}");

    /** The switch rows on screen: title to switch. */
    private static Map<String, Switch> rows(View view) {
        Map<String, Switch> rows = new LinkedHashMap<>();
        collect(view, rows);
        return rows;
    }

    /**
     * At a title view, the row is taken to be two parents up and its switch is looked up there,
     * without searching inside the title view itself. A second row with the same title replaces
     * the first. If the row's nesting changes, the parent hop finds the wrong view.
     */
    private static void collect(View view, Map<String, Switch> rows) {
        if (view.getId() == R.id.title_view) {
            View row = (View) view.getParent().getParent();
            rows.put(((TextView) view).getText().toString(), (Switch) row.findViewById(R.id.switch_btn_view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    /**
     * Returns the pushAllowed value of the first entry with the given type, and throws if no entry
     * has that type.
     */
    private static boolean allowed(int type) {
        JsonArray switches = backend.data().getAsJsonArray("pushSwitches");
        for (int i = 0; i < switches.size(); i++) {
            JsonObject item = switches.get(i).getAsJsonObject();
            if (item.get("type").getAsInt() == type) {
                return item.get("pushAllowed").getAsBoolean();
            }
        }
        throw new AssertionError("no switch " + type);
    }

    @Test
    public void listsTheSwitchesAndSavesOneTurnedOff() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The router is opened from the home activity, but the started intent is read from the
        // application's shadow.
        AppRouter.getInstance().open(home, "wegame://push_setting");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushSettingsActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(PushSettingsActivity.class, next).setup().get();

        View root = screen.getWindow().getDecorView();
        // rows is rebuilt on each poll because the rows appear only after loading.
        waitFor(screen, () -> rows(root).size() == 2);
        Map<String, Switch> rows = rows(root);
        assertEquals("[Replies, Likes]", rows.keySet().toString());
        assertTrue(rows.get("Likes").isChecked());

        rows.get("Likes").performClick();
        // Waits for the backend to store type 2 as not allowed. The rows are then read again so
        // the check uses the views on screen now, and type 1 must still be allowed.
        waitFor(screen, () -> !allowed(2));
        assertFalse(rows(root).get("Likes").isChecked());
        assertTrue(allowed(1));
    }
}
