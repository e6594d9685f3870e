/*
 * A package-private @Keep response model; a freshly built instance has result -1 and an empty data
 * list, and each entry starts with an empty tags list.
 */
package com.tencent.wegame.gamestore;

import android.support.annotation.Keep;

import com.tencent.wegame.service.business.bean.GameTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The most used comment tags of a game, one entry per asked topic.
 */
@Keep
class GameTopTagsData {
    int result = -1;
    List<TopicTags> data = new ArrayList<>();

    @Keep
    static class TopicTags {
        List<GameTag> tags = new ArrayList<>();
    }
}
