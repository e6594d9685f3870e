/*
 * Feed row view that keeps a list of section children and swaps one content section according to
 * the item's type. setTheme must run first: it records the theme and collects the section children
 * once. bind then uses the theme's view pool to reuse or create the content section before binding
 * every section, while bindPayload forwards a partial update to every section without changing
 * layout.
 */
package com.tencent.wegame.framework.moment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.wegame.framework.moment.model.CommentDisplay;
import com.tencent.wegame.framework.moment.model.MomentItem;
import com.tencent.wegame.framework.moment.section.SectionView;

import java.util.ArrayList;
import java.util.List;

public abstract class FeedBaseView<ThemeContext extends FeedContext, Bean extends MomentItem> extends ConstraintLayout {

    /**
     * Null until the first bind, which forces a content section to be installed.
     */
    private Integer feedType = null;
    private boolean initialized = false;
    private List<SectionView> sections = new ArrayList<>();

    protected ThemeContext theme;
    private SectionView contentView;

    public FeedBaseView(Context context) {
        this(context, null);
    }

    public void setTheme(ThemeContext theme) {
        // Later calls are ignored, so a view keeps the first theme and section list it received.
        if (!initialized) {
            this.theme = theme;

            for(int i=0;i<getChildCount();i++) {
                View view = getChildAt(i);
                if (view instanceof SectionView) {
                    SectionView sectionView = (SectionView) view;
                    sectionView.setTheme(theme);
                    sections.add(sectionView);
                }
            }
            initialized = true;
        }
    }

    @Nullable
    public SectionView getContentView() {
        return contentView;
    }

    public FeedBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(@NonNull Bean item, int position) {
        int feedType;
        // Forwarded items choose their content section by the forwarded type rather than their
        // own.
        if (item.isForward()) {
            feedType = item.getForwardType();
        } else {
            feedType = item.getFeedType();
        }


        // The content position indexes both the child views and the sections list, so the section
        // order must match the child order at that index.
        if (this.feedType == null || feedType != this.feedType) {
            int contentPosition = getContentPosition();
            if (this.feedType != null) {
                removeViewAt(contentPosition);
                SectionView section = sections.remove(contentPosition);
                // The old section is pooled under its old type; going from type 1 to 3 recycles
                // the type-1 view and asks the pool for a type-3 one.
                theme.getViewPool().recycle(section, this.feedType);
            }

            contentView = obtainContentView(feedType);
            if (contentView != null) {
                addView(contentView, contentPosition);
            } else {
                contentView = createContentView(getContext(), feedType, item);
                if (contentView == null) {
                    throw new NullPointerException("content view must not be null");
                }
                addView(contentView, contentPosition);
                // Only freshly created sections are themed here; pooled ones are added as they
                // come.
                contentView.setTheme(theme);
            }

            sections.add(contentPosition, contentView);
            this.feedType = feedType;
        }

        for(SectionView sectionView : sections) {
            sectionView.bind(item);
        }
    }

    public void bindPayload(@NonNull Bean item, @NonNull CommentDisplay payload) {
        for(SectionView sectionView : sections) {
            sectionView.bindPayload(item, payload);
        }
    }

    private SectionView obtainContentView(int type) {
        return theme.getViewPool().obtain(type);
    }

    protected abstract SectionView createContentView(@NonNull Context context, int feedType, Bean item);
    protected abstract int getContentPosition();

}
