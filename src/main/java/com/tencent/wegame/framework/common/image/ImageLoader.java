/*
 * Collects a model, a decode type, Glide RequestOptions and a transition in a mutable builder. The
 * Glide request is built only when into or listen runs. request() picks bitmapRequest or
 * drawableRequest by asBitmap; each loads the model, applies the options and adds the transition.
 * into shows the result in an ImageView, or as the background of any other view through
 * BackgroundTarget. listen passes the result to a LoadCallback through CallbackTarget, and the
 * static load wraps listen for a url-to-Bitmap callback. Each into or listen call builds a fresh
 * request from the same options.
 */
package com.tencent.wegame.framework.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.wegame.framework.common.imageloader.glide.CircleTransform;

/**
 * The app's image loader, over Glide. {@code ImageLoader.with(context)} starts a request; the
 * option calls may come in any order, also before {@code load(model)}; {@code into(view)} or
 * {@code listen(callback)} starts the load. The options are Glide's: a later transform replaces
 * an earlier crop.
 */
public class ImageLoader {

    private final Context context;
    /**
     * Null until load is called. Glide treats a null model as a failed load and shows the error
     * drawable.
     */
    private Object model;
    private boolean asBitmap;
    /**
     * Each option setter keeps the RequestOptions that Glide's call returns, so all options reach
     * the request together when it starts.
     */
    private RequestOptions options = new RequestOptions();
    /**
     * Null means no transition is added, so Glide's default applies.
     */
    private TransitionOptions<?, ?> transition;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /**
     * Loads the image at the url as a Bitmap and hands it to the listener with the url; a failure
     * reaches onError with code -1 and the reason.
     */
    public static void load(Context context, final String url, final ImageLoadListener listener) {
        // asBitmap makes request() build a Bitmap request, matching the Bitmap type this callback
        // declares.
        with(context).asBitmap().load(url).listen(new LoadCallback<String, Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, String model) {
                listener.onLoaded(url, resource);
            }

            @Override
            public void onLoadFailed(Exception e, String model) {
                // Glide may report a failure without an exception; then msg is null.
                listener.onError(-1, e == null ? null : e.getMessage());
            }
        });
    }

    /** The image source: a url or path String, a Uri, a File, a resource id, ... */
    public ImageLoader load(Object model) {
        this.model = model;
        return this;
    }

    /** Decodes to a Bitmap, which is what listen() then delivers. */
    public ImageLoader asBitmap() {
        asBitmap = true;
        return this;
    }

    /** Decodes to a Drawable (the default). */
    public ImageLoader asDrawable() {
        asBitmap = false;
        return this;
    }

    /**
     * The placeholder shows while loading. In BackgroundTarget it also shows after a clear.
     */
    public ImageLoader placeholder(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    public ImageLoader placeholder(Drawable drawable) {
        options = options.placeholder(drawable);
        return this;
    }

    /**
     * The error drawable shows when the load fails, including for a null model.
     */
    public ImageLoader error(int resId) {
        options = options.error(resId);
        return this;
    }

    public ImageLoader error(Drawable drawable) {
        options = options.error(drawable);
        return this;
    }

    /** Decodes at this size in pixels instead of the target's. */
    public ImageLoader override(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    public ImageLoader centerCrop() {
        options = options.centerCrop();
        return this;
    }

    public ImageLoader circleCrop() {
        options = options.circleCrop();
        return this;
    }

    /**
     * Crops to a circle set in a ring of the color, padding pixels wide.
     */
    public ImageLoader circleCrop(float padding, int color) {
        // Two such transforms with equal padding and color have equal cache keys, so they share
        // cached bitmaps.
        options = options.transform(new CircleTransform(context, padding, color));
        return this;
    }

    @SafeVarargs
    public final ImageLoader transform(Transformation<Bitmap>... transformations) {
        // Glide runs the transformations in the given order on the decoded Bitmap.
        options = options.transform(transformations);
        return this;
    }

    /** How the image appears once loaded, such as DrawableTransitionOptions().crossFade(). */
    public ImageLoader transition(TransitionOptions<?, ?> transition) {
        this.transition = transition;
        return this;
    }

    /**
     * Ends the options part of a chain. It changes nothing: the Glide request is made from all the
     * options when into() or listen() starts it.
     */
    public ImageLoader build() {
        return this;
    }

    /**
     * Loads into the view: an ImageView shows the image, any other view gets it as its background.
     */
    public void into(View view) {
        // Only an ImageView lets Glide choose its own view target; any other view needs a custom
        // target.
        if (view instanceof ImageView) {
            request().into((ImageView) view);
        } else {
            // This is always a Drawable request, even after asBitmap, because a background takes a
            // Drawable.
            drawableRequest().into(new BackgroundTarget(view));
        }
    }

    /**
     * Starts the load and reports the result (a Bitmap after asBitmap(), else a Drawable) with the
     * model, on the main thread.
     */
    @SuppressWarnings("unchecked")
    public <M, R> void listen(LoadCallback<M, R> callback) {
        // The casts are unchecked, so M and R must match the model and the decode type. A mismatch
        // surfaces as a ClassCastException where the callback uses the value.
        CallbackTarget<M, R> target = new CallbackTarget<>(callback, (M) model);
        RequestBuilder<R> request = (RequestBuilder<R>) request();
        // The same object is both listener and target. The listener handles the result and returns
        // true, so the target's own result methods are left empty.
        request.listener(target).into(target);
    }

    private RequestBuilder<?> request() {
        // The choice is made at start time, so asBitmap counts even if it was called after load().
        return asBitmap ? bitmapRequest() : drawableRequest();
    }

    @SuppressWarnings("unchecked")
    private RequestBuilder<Bitmap> bitmapRequest() {
        RequestBuilder<Bitmap> request = glide().asBitmap().load(model).apply(options);
        if (transition != null) {
            // The transition must suit Bitmaps when asBitmap is set, for example
            // BitmapTransitionOptions.
            request = request.transition((TransitionOptions<?, ? super Bitmap>) transition);
        }
        return request;
    }

    @SuppressWarnings("unchecked")
    private RequestBuilder<Drawable> drawableRequest() {
        RequestBuilder<Drawable> request = glide().asDrawable().load(model).apply(options);
        // The transition must suit Drawables here, for example DrawableTransitionOptions.
        if (transition != null) {
            request = request.transition((TransitionOptions<?, ? super Drawable>) transition);
        }
        return request;
    }

    private RequestManager glide() {
        // Glide.with ties the request to the context: for an Activity, loads pause and clear with
        // its lifecycle.
        return Glide.with(context);
    }

    /**
     * Receives the loaded image, or the failure, with the model it was loaded from.
     */
    public interface LoadCallback<M, R> {
        void onResourceReady(R resource, M model);

        void onLoadFailed(Exception e, M model);
    }

    /**
     * Receives the Bitmap of {@link ImageLoader#load(Context, String, ImageLoadListener)}.
     */
    public interface ImageLoadListener {
        void onLoaded(String url, Bitmap bitmap);

        void onError(int code, String msg);
    }

    /**
     * A request that is ready for into().
     */
    public static final class DisplayRequest {
        private DisplayRequest() {
        }

        /**
         * Returns the same loader; nothing is copied or checked.
         */
        public static ImageLoader from(ImageLoader request) {
            return request;
        }
    }

    /**
     * Reports through the request's listener, which sees the failure's exception; the target only
     * holds the request.
     */
    private static final class CallbackTarget<M, R> extends CustomTarget<R> implements RequestListener<R> {
        private final LoadCallback<M, R> callback;
        private final M model;

        CallbackTarget(LoadCallback<M, R> callback, M model) {
            this.callback = callback;
            this.model = model;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
            // Hands back the model captured by listen, typed as M, rather than Glide's Object. e
            // is null when Glide gives no cause.
            callback.onLoadFailed(e, this.model);
            // Returning true marks the failure handled, so Glide does not pass it on to this
            // target's onLoadFailed.
            return true;
        }

        @Override
        public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
            callback.onResourceReady(resource, this.model);
            // Returning true keeps Glide from also delivering the resource to the target method
            // below.
            return true;
        }

        /**
         * Left empty because results arrive through the listener above.
         */
        @Override
        public void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition) {
        }

        /**
         * Nothing to release, because the target keeps no reference to the image.
         */
        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }

    /**
     * Shows the placeholder, the image or the error drawable as the view's background.
     */
    private static final class BackgroundTarget extends CustomViewTarget<View, Drawable> {
        /**
         * CustomViewTarget waits for the view's measured size and decodes to it, unless override
         * set a size.
         */
        BackgroundTarget(View view) {
            super(view);
        }

        @Override
        protected void onResourceLoading(@Nullable Drawable placeholder) {
            // Replaces any earlier background with the placeholder, or with null when none is set.
            view.setBackground(placeholder);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            view.setBackground(resource);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            view.setBackground(errorDrawable);
        }

        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
            // When the request is cleared or replaced, the placeholder takes over, so the view no
            // longer shows the released image.
            view.setBackground(placeholder);
        }
    }
}
