/*
 * Checks how ChatRoomVideoHelper turns a room's stream URLs into player lines: which levels are
 * kept, which format wins within a level, the order of the lines and their definition names.
 */
package com.tencent.wegame.livestream.chatroom;

import static org.junit.Assert.assertEquals;

import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.livestream.R;
import com.tencent.wegame.livestream.protocol.StreamUrl;
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomVideoHelperTest {

    /**
     * The expected names are read through AppInfo.getString, so AppInfo is initialised with the
     * application before each test.
     */
    @Before
    public void init() {
        com.tencent.wegame.core.AppContext.init(RuntimeEnvironment.getApplication());
        AppInfo.init(RuntimeEnvironment.getApplication());
    }

    private static StreamUrl stream(String url, Integer level, String ext) {
        StreamUrl s = new StreamUrl();
        s.setUrl(url);
        s.setRate_level(level);
        s.setExt(ext);
        return s;
    }

    @Test
    public void buildsOneLineForEachLevelFromOneToFourPreferringFlv() {
        // Level 9 is outside 1 to 4 and dropped; level 1 has m3u8 and flv and keeps flv; level 3
        // has m3u8 and mp4 and keeps mp4; so two lines come out, ordered by level although level 3
        // was listed first.
        List<StreamUrl> urls = Arrays.asList(
                stream("http://l/3.m3u8", 3, "m3u8"),
                stream("http://l/1.m3u8", 1, "m3u8"),
                stream("http://l/1.flv", 1, "flv"),
                stream("http://l/9.flv", 9, "flv"),
                stream("http://l/3.mp4", 3, "mp4"));

        ArrayList<VideoStreamInfo> lines = ChatRoomVideoHelper.Companion.buildPlayerItems(urls);

        assertEquals(2, lines.size());
        assertEquals("http://l/1.flv", lines.get(0).getUrl());
        assertEquals("1", lines.get(0).getDefinition());
        assertEquals(AppInfo.getString(R.string.sd_txt), lines.get(0).getDefinitionName());
        assertEquals("http://l/3.mp4", lines.get(1).getUrl());
        assertEquals(AppInfo.getString(R.string.video_source_level_3), lines.get(1).getDefinitionName());
        // A level with no name of its own, such as 7, gets the same name as level 1.
        assertEquals(AppInfo.getString(R.string.sd_txt), ChatRoomVideoHelper.Companion.getDefinitionName(7));
    }
}
