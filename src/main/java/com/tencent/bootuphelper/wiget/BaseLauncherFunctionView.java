/*
 * Base card view for a launcher function. It inflates one shared layout, looks up an image, a main
 * title and a subtitle, and exposes setters that fill them, plus an id that callers can set and
 * read. Subclasses such as the file-clean and patch-note cards call these setters and override
 * refreshData to recompute their subtitle. The view lets its height grow to fit its content,
 * whatever limit the parent passes.
 */
package com.tencent.bootuphelper.wiget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wegame.framework.common.image.ImageLoader;

import com.tencent.wegame.ViewIds;
import app.base.resource.LayoutResources;

public class BaseLauncherFunctionView extends FrameLayout {

  protected int functionId = 0;

  protected ImageView imageView = null;
  protected TextView mainTitleView = null;
  protected TextView subTitleView = null;

  protected String subTitle = "";

  public BaseLauncherFunctionView(@NonNull Context context) {
    super(context);
    initView();
  }

  public BaseLauncherFunctionView(@NonNull Context context,
                                  @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public BaseLauncherFunctionView(@NonNull Context context,
                                  @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Runs from every constructor. The layout is attached to this view, so the three lookups below
   * find its children.
   */
  private void initView() {
    LayoutInflater.from(getContext()).inflate(
        LayoutResources.view_base_launcher_func, this, true);

    bindImageView();
    bindMainTitleView();
    bindSubTitleView();
  }

  private void bindImageView() {
    if (imageView != null) {
      return;
    }

    imageView = findViewById(ViewIds.func_image);
  }

  private void bindMainTitleView() {
    if (mainTitleView != null) {
      return;
    }

    mainTitleView = findViewById(ViewIds.func_main_title);
  }

  private void bindSubTitleView() {
    if (subTitleView != null) {
      return;
    }

    subTitleView = findViewById(ViewIds.func_sub_title);
  }

  public int getFunctionId() {
    return functionId;
  }

  /**
   * The parent's height spec is replaced by AT_MOST with Integer.MAX_VALUE >> 2, the largest size
   * that fits in the 30 bits MeasureSpec leaves beside its 2 mode bits, so children are measured
   * at their full content height.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(
        widthMeasureSpec
        , MeasureSpec.makeMeasureSpec(
            Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
  }

  public void refreshData() {
  }

  public void setFunctionId(int functionId) {
    this.functionId = functionId;
  }

  public void setImage(String icon) {
    if (imageView == null) {
      return;
    }

    ImageLoader.with(getContext())
        .load(icon)
        .into(imageView);
  }

  public void setMainTitle(String text) {
    if( mainTitleView == null ) {
      return;
    }

    mainTitleView.setText(text);

    // A null or empty title turns the container white, and a later non-empty title does not set
    // the color again.
    if (TextUtils.isEmpty(text)) {
      // 标题为空时把背景设为白色
      View view = findViewById(ViewIds.func_view_container);
      view.setBackgroundColor(Color.WHITE);
    }
  }

  public void setSubTitle(String text) {
    if (subTitleView == null) {
      return;
    }

    // Kept so that subclasses can tell whether a subtitle has already been set.
    subTitle = text;
    subTitleView.setText(text);
  }
}
