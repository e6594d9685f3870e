/*
 * Checks that a FeedTypeAdapterFactory keyed on the nested path feed_base.content_type lets
 * CoreContext's Gson read a list of ParentFeedsEntity as the subtype each element's content type
 * names. This includes a subtype registered after the factory went into the type factory registry.
 * It then checks that updating the comment count through the base type reaches the video subtype's
 * own field, and that writing through the base type keeps the subtype's feed_video object.
 */
package com.tencent.wegame.main.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.main.feeds.entity.FeedsContentType;
import com.tencent.wegame.main.feeds.entity.ThreeImageFeedsEntity;
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity;
import com.tencent.wegame.service.business.bean.ParentFeedsEntity;
import java.util.List;
import org.junit.Test;

public class FeedTypeAdapterFactoryTest {

    @Test
    public void readsEachFeedAsTheSubtypeItsNestedContentTypeNames() {
        // The label path is dotted; the test's JSON holds content_type only inside feed_base, not
        // at the element's top level.
        FeedTypeAdapterFactory<ParentFeedsEntity> mapping =
                FeedTypeAdapterFactory.of(ParentFeedsEntity.class, "feed_base.content_type");
        // Labels are the content type values turned into strings, matching the numbers the JSON
        // carries.
        mapping.registerSubtype(VideoFeedsEntity.class, String.valueOf(FeedsContentType.VideoNews.getValue()));
        CoreContext.getTypeFactoryRegistry().register(mapping);
        // registered after the mapping was handed to the registry, as FeedsServiceModule does
        mapping.registerSubtype(ThreeImageFeedsEntity.class, String.valueOf(FeedsContentType.ThreeImageType.getValue()));

        String json = "["
                + "{\"feed_base\":{\"content_id\":\"v1\",\"content_type\":" + FeedsContentType.VideoNews.getValue() + "},"
                + "\"total_comment_count\":4,"
                + "\"feed_video\":{\"content_cover\":\"http://c/v.jpg\",\"scheme\":\"wegame://v1\"}},"
                + "{\"feed_base\":{\"content_id\":\"t1\",\"content_type\":" + FeedsContentType.ThreeImageType.getValue() + "},"
                + "\"feed_three_image\":{\"content_covers\":[\"http://c/1.jpg\",\"http://c/2.jpg\"],\"scheme\":\"wegame://t1\"}}"
                + "]";
        // The TypeToken makes Gson read every element as ParentFeedsEntity, so a subtype instance
        // can only come from the registered factory.
        List<ParentFeedsEntity> feeds = CoreContext.buildGson().fromJson(json,
                new TypeToken<List<ParentFeedsEntity>>() { }.getType());

        assertTrue(feeds.get(0) instanceof VideoFeedsEntity);
        assertEquals("v1", feeds.get(0).getBaseFeedsInfo().getContentId());
        assertEquals("http://c/v.jpg", feeds.get(0).getCoverImage());
        assertEquals("wegame://v1", feeds.get(0).getIntentString());
        // total_comment_count sits beside feed_base at the top level, while the cover and scheme
        // checked above come from the feed_video object.
        assertEquals(4, feeds.get(0).getTotalCommentCount());
        assertTrue(feeds.get(1) instanceof ThreeImageFeedsEntity);
        // The second element's cover is the first of its content_covers list.
        assertEquals("http://c/1.jpg", feeds.get(1).getCoverImage());

        // Called through the base type; the next check reads the new value, 9, back from the video
        // info's comment number.
        feeds.get(0).updateCommentCount(9);
        assertEquals(9, ((VideoFeedsEntity) feeds.get(0)).getFeedVideoInfo().getCommentNum());

        // ParentFeedsEntity.class is given as the declared type, yet feed_video is written, so
        // writing follows the runtime subtype.
        String written = CoreContext.buildGson().toJson(feeds.get(0), ParentFeedsEntity.class);
        assertTrue(written, written.contains("\"feed_video\""));
    }
}
