/*
 * Builds Android Paint objects for drawing a GeneralDanmaku's text, stroke, underline, border and
 * hot background, and reuses them across items with matching visual settings. obtainPaint takes
 * the key stored on the item for the requested PaintType, or builds one with buildPaintKey and
 * stores it on the item, then looks the key up in a per-thread LinkedHashMap. On a hit only the
 * alpha is refreshed; on a miss a new Paint is created, configured and cached. The map and the key
 * builder are both ThreadLocal, so each thread keeps its own cache of up to 48 paints with no
 * locking. A returned Paint is shared with every later item on the same thread whose key matches,
 * so any change a caller makes to it is seen there too.
 */
package com.tencent.wegame.player.paint;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.tencent.wegame.player.danmaku.general.DanmakuColorInfo;
import com.tencent.wegame.player.danmaku.general.GeneralDanmaku;

import danmaku.engine.core.lib.base.context.DanmakuLog;

import java.util.LinkedHashMap;
import java.util.Map;

public class PaintUtils {
    /**
     * Maps a key from buildPaintKey to its configured Paint; getPaintCache gives each thread its
     * own map, so obtainPaint only hands out paints from the calling thread's map.
     */
    private static final ThreadLocal<LinkedHashMap<String, Paint>> paintCache = new ThreadLocal<>();

    /**
     * One reusable builder per thread; buildPaintKey empties it before each key and copies the
     * result out with toString, so it is free for the next call at once.
     */
    private static final ThreadLocal<StringBuilder> builderCache = new ThreadLocal<>();

    /**
     * Returns a Paint for one drawing role of an item. The item's stored key for that role is
     * reused when set, so the key is built at most once per item and role. The key then selects
     * either a cached Paint or a newly configured one, which is cached for later calls.
     */
    public static Paint obtainPaint(float textSize, GeneralDanmaku item, PaintType paintType) {
        String key = null;
        switch (paintType) {
            case Normal:
            case StaticLayout:
                key = item.getTextPaintKey();
                if (key == null) {
                    key = buildPaintKey(textSize, item, paintType);
                    item.setTextPaintKey(key);
                    break;
                }
                break;
            case HotBg:
                key = item.getHotBgPaintKey();
                if (key == null) {
                    key = buildPaintKey(textSize, item, paintType);
                    item.setHotBgPaintKey(key);
                    break;
                }
                break;
            case Border:
                key = item.getBorderPaintKey();
                if (key == null) {
                    key = buildPaintKey(textSize, item, paintType);
                    item.setBorderPaintKey(key);
                    break;
                }
                break;
            case UnderLine:
                key = item.getUnderLinePaintKey();
                if (key == null) {
                    key = buildPaintKey(textSize, item, paintType);
                    item.setUnderLinePaintKey(key);
                    break;
                }
                break;
            case Stroke:
                key = item.getStrokePaintKey();
                if (key == null) {
                    key = buildPaintKey(textSize, item, paintType);
                    item.setStrokePaintKey(key);
                    break;
                }
                break;
        }
        // On a hit only alpha is reapplied. HotBg is skipped because its alpha was scaled by the
        // hot background rate at creation, and setting the raw item alpha would undo that.
        Paint p = getPaintCache().get(key);
        if (p != null) {
            if (paintType != PaintType.HotBg) {
                p.setAlpha(item.getAlpha());
            }
            return p;
        }
        // Border, UnderLine and HotBg draw shapes and get a plain Paint; Normal, StaticLayout and
        // Stroke get a TextPaint.
        if (paintType == PaintType.Border || paintType == PaintType.UnderLine || paintType == PaintType.HotBg) {
            p = new Paint();
        } else {
            p = new TextPaint();
        }
        p.setTextSize(textSize);
        p.setAntiAlias(item.hasAntiAlias());
        switch (paintType) {
            case Stroke:
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(item.getStrokeWidth());
                p.setColor(item.getStrokeColor());
                break;
            case UnderLine:
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(item.getUnderLineHeight());
                p.setColor(item.getUnderlineColor());
                break;
            case Border:
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(item.getBorderWidth());
                p.setColor(item.getBorderColor());
                break;
            case HotBg:
                p.setStyle(Paint.Style.FILL);
                p.setColor(item.getHotBgColor());
                break;
            default:
                p.setStyle(Paint.Style.FILL);
                p.setColor(item.getTextColor());
                // With a colour array and colour not closed, a horizontal gradient runs from x=0
                // to the text width. The colours are spread evenly because positions are null, and
                // CLAMP holds the end colours past both ends. For example, three colours over
                // width 200 sit at 0, 100 and 200.
                DanmakuColorInfo colorInfo = item.getColorInfo();
                if (colorInfo != null) {
                    int[] colors = colorInfo.getColorArray();
                    if (colors != null && !item.isCloseColor()) {
                        LinearGradient shader = new LinearGradient(0, 0, item.getTextWidth(), 0, colors, null, Shader.TileMode.CLAMP);
                        p.setShader(shader);
                        if (paintType == PaintType.StaticLayout) {
                            p.setTypeface(Typeface.DEFAULT);
                        }
                    }
                }
                // A positive shadow width becomes the blur radius of a shadow with no offset;
                // otherwise any shadow is cleared.
                if (item.getShadowWidth() > 0) {
                    p.setShadowLayer(item.getShadowWidth(), 0, 0, item.getShadowColor());
                    break;
                }
                p.clearShadowLayer();
                break;
        }
        // HotBg alpha is the item alpha scaled by the rate and truncated, e.g. rate 0.5 with alpha
        // 255 gives 127.
        if (paintType == PaintType.HotBg) {
            p.setAlpha((int) (item.getHotBgAlphaRate() * item.getAlpha()));
        } else {
            p.setAlpha(item.getAlpha());
        }
        // Adding a 49th paint evicts the eldest entry; see getPaintCache.
        getPaintCache().put(key, p);
        return p;
    }

    /**
     * Concatenates the values that shape a paint of the given type into a cache key, with no
     * separators. Every key starts with 'n', then alpha, the anti-alias flag and the quick-draw
     * flag, so alpha 255 with anti-aliasing on begins n255true.
     */
    private static String buildPaintKey(float textSize, GeneralDanmaku item, PaintType paintType) {
        StringBuilder stringBuilder = getBuilder();
        // The builder is shared per thread, so it must be emptied first or the previous key would
        // prefix this one.
        stringBuilder.delete(0, stringBuilder.length());
        stringBuilder.append('n').append(item.getAlpha()).append(item.hasAntiAlias()).append(item.isQuickDrawEnable());

        switch (paintType) {
            case Stroke:
                stringBuilder.append('s');
                stringBuilder.append(textSize);
                stringBuilder.append(item.getStrokeWidth());
                stringBuilder.append(item.getStrokeColor());
                break;
            case UnderLine:
                stringBuilder.append("u");
                stringBuilder.append(item.getUnderLineHeight());
                stringBuilder.append(item.getUnderlineColor());
                break;
            case Border:
                stringBuilder.append("b");
                stringBuilder.append(item.getBorderWidth());
                stringBuilder.append(item.getBorderColor());
                break;
            case HotBg:
                stringBuilder.append("hot");
                stringBuilder.append(item.getHotBgColor());
                break;
            default:
                // The ordinal keeps Normal (0) and StaticLayout (4) keys apart, since a
                // StaticLayout paint with a gradient also gets the default typeface.
                stringBuilder.append(paintType.ordinal());
                stringBuilder.append(textSize);
                stringBuilder.append(item.getTextColor());
                if (item.getShadowWidth() > 0) {
                    stringBuilder.append('w');
                    stringBuilder.append(item.getShadowWidth());
                    stringBuilder.append(item.getShadowColor());
                }
                DanmakuColorInfo colorInfo = item.getColorInfo();
                if (colorInfo != null) {
                    int[] colors = colorInfo.getColorArray();
                    if (colors != null) {
                        stringBuilder.append('c');
                        for (int color : colors) {
                            stringBuilder.append(color);
                        }
                        // Text width is part of the key because the gradient shader spans exactly
                        // that width.
                        stringBuilder.append(item.getTextWidth());
                    }
                }
                // isCloseColor is keyed because it decides whether the gradient shader is applied
                // at all.
                stringBuilder.append("colorSwitch");
                stringBuilder.append(item.isCloseColor());
                break;
        }
        return stringBuilder.toString();
    }

    /**
     * Lazily creates the calling thread's builder on first use.
     */
    private static StringBuilder getBuilder() {
        StringBuilder stringBuilder = builderCache.get();
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
            builderCache.set(stringBuilder);
        }
        return stringBuilder;
    }

    /**
     * Lazily creates the calling thread's cache on first use and stores it in the ThreadLocal.
     */
    private static LinkedHashMap<String, Paint> getPaintCache() {
        LinkedHashMap<String, Paint> cache = paintCache.get();
        if (cache == null) {
            // Per-thread cache that drops its oldest paint once it holds more than 48
            cache = new LinkedHashMap<String, Paint>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Paint> eldest) {
                    // Logs at debug level only when logLevel is 5 or more; this check runs on
                    // every put.
                    if (DanmakuLog.logLevel >= 5) {
                        DanmakuLog.d("PaintUtils", "removeEldestEntry: size:", Integer.valueOf(size()), ",max:",
                                Integer.valueOf(48), ",eldest:", eldest);
                    }
                    // The no-argument constructor keeps insertion order and get does not reorder,
                    // so eviction removes the paint inserted earliest, not the least recently used
                    // one.
                    return size() > 48;
                }
            };
            paintCache.set(cache);
        }
        return cache;
    }

    /**
     * Declaration order matters: buildPaintKey appends the ordinal for Normal and StaticLayout
     * keys.
     */
    public enum PaintType {
        Normal,
        Stroke,
        UnderLine,
        Border,
        StaticLayout,
        HotBg
    }
}
