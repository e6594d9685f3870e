/*
 * Chooses the info provider for a feed from the controller's position and hands back one shared
 * instance per provider class. The views position with owner info picks ViewsInfoProvider, the
 * other-user position picks OtherUserInfoProvider, and anything else gets BaseInfoProvider; each
 * is built lazily through ComponentFactory on first request and then kept in the map by class
 * name.
 */
package com.tencent.wegame.moment.fmmoment.info;

import com.tencent.wegame.moment.fmmoment.FeedVideoController;
import com.tencent.wegame.moment.fmmoment.models.FeedBean;
import com.tencent.wegame.moment.util.ComponentFactory;

import java.util.HashMap;
import java.util.Map;

public class InfoProviderCache {
    private Map<String, BaseInfoProvider> providers = new HashMap<>();

    private FeedVideoController feedType;

    public InfoProviderCache(FeedVideoController feedType) {
        this.feedType = feedType;
    }

    public BaseInfoProvider getProvider(FeedBean feedInfo) {
        Class<?> cls;
        // A views-position feed with no owner info falls through to the next checks.
        if (this.feedType.getPosition() == FeedVideoController.Companion.getViewsPosition() && feedInfo.getOwner_info() != null) {
            cls = ViewsInfoProvider.class;
        } else if (this.feedType.getPosition() == FeedVideoController.Companion.getOtherUserPosition()) {
            cls = OtherUserInfoProvider.class;
        } else {
            cls = BaseInfoProvider.class;
        }
        String key = cls.getName();

        BaseInfoProvider provider = providers.get(key);
        if (provider == null) {
            provider = (BaseInfoProvider) ComponentFactory.create(cls);
            providers.put(key, provider);
        }

        return provider;
    }
}
