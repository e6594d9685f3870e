/*
 * Stores the chosen language as a BCP 47 tag in a private preferences file and reads it back on
 * every getCurrentLocale call. ensureLocale pushes that language into a context's resources, so a
 * screen calls it before loading strings. setLanguage saves the tag, sets the default Locale,
 * updates resources and restarts the launch screen on a cleared task.
 */
package com.tencent.wegame.framework.common.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app's language: the one the user chose (kept in the app's preferences), else the device's.
 * Choosing one applies it to the app's resources and opens the app's start screen again, so every
 * screen is built anew in it.
 */
public final class LanguageManager {

    /**
     * The languages the user can choose from, in the order they are offered.
     */
    public static final Locale[] SUPPORTED_LOCALES = {
            Locale.ENGLISH,
            Locale.SIMPLIFIED_CHINESE,
            Locale.TRADITIONAL_CHINESE,
    };

    private static final String PREFS = "app_language";
    private static final String KEY_LANGUAGE_TAG = "language_tag";

    private LanguageManager() {
    }

    /**
     * The chosen language, or the device's when none was chosen.
     */
    public static Locale getCurrentLocale() {
        Context context = com.tencent.wegame.core.AppContext.getApplicationContext();
        // Before the app context is set, context is null and no preference is read.
        String tag = context == null ? null : prefs(context).getString(KEY_LANGUAGE_TAG, null);
        // Example: a saved "zh-TW" comes back as zh_TW. An empty or missing tag falls back to
        // Locale.getDefault(), which setLanguage has also changed.
        return TextUtils.isEmpty(tag) ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    /**
     * The language's own name for itself ("English", "中文 (中国)"), first letter upper case.
     */
    public static String getDisplayName(Context context, Locale locale) {
        String name = locale.getDisplayName(locale);
        // A locale with no language, such as Locale.ROOT, has an empty display name, so its tag
        // ("und") is shown instead.
        if (name.isEmpty()) {
            return locale.toLanguageTag();
        }
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /**
     * Makes the context's resources use the current language, and returns it.
     */
    public static Locale ensureLocale(Context context) {
        Locale locale = getCurrentLocale();
        apply(context.getResources(), locale);
        return locale;
    }

    /**
     * Keeps the language as the user's choice, applies it and starts the app's start screen anew.
     */
    public static void setLanguage(Context context, Locale locale) {
        prefs(context).edit().putString(KEY_LANGUAGE_TAG, locale.toLanguageTag()).apply();
        Locale.setDefault(locale);
        // Both the application's resources and this context's resources are updated, because an
        // activity's Resources can differ from the application's.
        apply(context.getApplicationContext().getResources(), locale);
        apply(context.getResources(), locale);
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (start != null) {
            // CLEAR_TASK removes every screen of the task, so none keeps the old language.
            // NEW_TASK is required with CLEAR_TASK and lets a non-activity context start the
            // screen.
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(start);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        if (locale.equals(config.locale)) {
            return;
        }
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
