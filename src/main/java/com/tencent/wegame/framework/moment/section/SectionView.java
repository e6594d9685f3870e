/*
 * Base of a feed row's sections, typed by the list context and the item bean. The context arrives
 * once through setTheme, which only forwards to bindContext, so a subclass that overrides
 * bindContext sees it on both paths. bind draws a whole item, and bindPayload applies a partial
 * update that the base ignores.
 */
package com.tencent.wegame.framework.moment.section;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.wegame.framework.moment.FeedContext;
import com.tencent.wegame.framework.moment.model.CommentDisplay;
import com.tencent.wegame.framework.moment.model.MomentItem;

/**
 * One section of a feed row (title, content, comments, ...). FeedBaseView hands it the list's
 * context once through setTheme, then binds each item and each partial-update payload to it.
 */
public abstract class SectionView<Context_ extends FeedContext, Bean extends MomentItem> extends FrameLayout {

    /**
     * The list context; null until setTheme is called.
     */
    protected Context_ momentContext;

    public SectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * momentContext stays null for a section bound before this call, so bind code that reads it
     * depends on this call coming first.
     */
    public void setTheme(Context_ theme) {
        bindContext(theme);
    }

    /**
     * Keeps the list context; subclasses that override it call super first.
     */
    public void bindContext(@NonNull Context_ momentContext) {
        this.momentContext = momentContext;
    }

    /**
     * Each section implements this to draw everything it shows for one item.
     */
    public abstract void bind(Bean bean);

    /**
     * A partial update; by default sections ignore it.
     */
    public void bindPayload(Bean bean, @NonNull CommentDisplay payload) {
    }
}
