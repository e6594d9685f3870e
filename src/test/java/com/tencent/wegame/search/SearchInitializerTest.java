/*
 * Checks, under Robolectric, that SearchInitializer.init registers row factories with the shared
 * EventBus, so each search info or bean type gets its row item, and that it makes a
 * SearchServiceProtocol available from ServiceManager. The order matters: AppContext.init runs
 * first, then the initializer, and only then the EventBus lookups and the service fetch. The test
 * then drives the returned EditText to see the callback's change and submit events in order.
 */
package com.tencent.wegame.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.search.gameitem.GameSearchItem;
import com.tencent.wegame.search.gameitem.LiveItem;
import com.tencent.wegame.search.gameitem.TitleItem;
import com.tencent.wegame.search.info.LiveInfo;
import com.tencent.wegame.search.info.TitleInfo;
import com.tencent.wegame.service.business.bean.BaseBean;
import com.tencent.wegame.service.business.bean.GameBean;
import com.tencent.wegame.service.business.bean.GameInfo;
import com.tencent.wegame.service.business.search.SearchServiceProtocol;
import com.tencent.wegame.service.business.search.SearchTitleCallback;

import java.util.ArrayList;
import java.util.List;

import lib.base.item.registry.EventBus;
import lib.base.service.core.ServiceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search module as CoreApplicationLike starts it: each search result bean gets its row, and
 * other screens get a search title box that reports what is typed and submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchInitializerTest {

    @Test
    public void resultBeansGetTheirRowsAndTheTitleBoxReportsTheKeyword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The application context is initialised before SearchInitializer.init runs, ahead of any
        // lookup.
        AppContext.init(activity.getApplication());
        new SearchInitializer().init(activity);

        TitleInfo title = new TitleInfo();
        title.setTitle("游戏");
        assertTrue(EventBus.getInstance().create(activity, title, null) instanceof TitleItem);
        assertTrue(EventBus.getInstance().create(activity, new LiveInfo(), null) instanceof LiveItem);
        assertTrue(EventBus.getInstance().create(activity, new GameBean(new GameInfo()), null) instanceof GameSearchItem);
        // A plain BaseBean has no registered row, so create returns null rather than some default
        // item.
        assertNull(EventBus.getInstance().create(activity, new BaseBean(), null));

        List<String> heard = new ArrayList<>();
        FrameLayout titleBar = new FrameLayout(activity);
        EditText box = ServiceManager.getService(SearchServiceProtocol.class)
                .appendSearchTitleBox(activity, titleBar, new SearchTitleCallback() {
                    @Override
                    public void onKeywordChanged(String keyword) {
                        heard.add("changed " + keyword);
                    }

                    @Override
                    public void onKeywordSubmit(String keyword) {
                        heard.add("submit " + keyword);
                    }
                });
        // The box is added straight into the given container as its only child, and that same
        // EditText is what the call returns.
        assertEquals(1, titleBar.getChildCount());
        assertEquals(box, titleBar.getChildAt(0));

        // setText fires the change callback with the raw text, spaces included (" lol ").
        box.setText(" lol ");
        // The search action fires the submit callback with the keyword trimmed ("lol"), so the
        // list reads "changed  lol " then "submit lol".
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("[changed  lol , submit lol]", heard.toString());
    }
}
