/*
 * Checks DefaultGridLayouter on a Robolectric GridLayout. A first layout for five items creates
 * only three cells and binds positions 0 to 2 through the callback. Each cell gets the given
 * width, and every cell but the first gets the spacing as its left margin. A second call on the
 * same grid keeps the three cells, rebinds only position 0 and hides the other two.
 */
package com.tencent.wegame.framework.moment.grid;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultGridLayouterTest {

    @Test
    public void addsCellsUpToThreeThenReusesAndHidesThem() {
        GridLayout grid = new GridLayout(RuntimeEnvironment.getApplication());
        List<Integer> bound = new ArrayList<>();
        DefaultGridLayouter layouter = new DefaultGridLayouter();

        // Five items with arguments 100, 80 and 6, of which only the width 100 and the margin 6
        // are asserted; positions 3 and 4 are never bound because the grid stops at three cells.
        layouter.layout(grid, 5, 100, 80, 6, (view, position) -> bound.add(position), null);
        assertEquals(3, grid.getChildCount());
        assertEquals("[0, 1, 2]", bound.toString());
        GridLayout.LayoutParams second = (GridLayout.LayoutParams) grid.getChildAt(1).getLayoutParams();
        assertEquals(100, second.width);
        assertEquals(6, second.leftMargin);
        assertEquals(0, ((GridLayout.LayoutParams) grid.getChildAt(0).getLayoutParams()).leftMargin);

        bound.clear();
        // Laying out the same grid again for one item leaves the child count at three, which shows
        // the cells are reused; the unused ones are set GONE rather than removed.
        layouter.layout(grid, 1, 50, 40, 6, (view, position) -> bound.add(position), null);
        assertEquals(3, grid.getChildCount());
        assertEquals("[0]", bound.toString());
        assertEquals(50, grid.getChildAt(0).getLayoutParams().width);
        assertEquals(View.VISIBLE, grid.getChildAt(0).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(2).getVisibility());
    }

    @Test
    public void idTablesResolveThroughThePinnedResourceTable() {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        // The ids read from these classes must resolve to exactly these entry names in the app's
        // resource table, or the lookup fails.
        assertEquals("app_name", res.getResourceEntryName(app.resource.StringResources.app_name));
        assertEquals("abc_action_bar_title_item", res.getResourceEntryName(app.resources.LayoutIds.abc_action_bar_title_item));
    }
}
