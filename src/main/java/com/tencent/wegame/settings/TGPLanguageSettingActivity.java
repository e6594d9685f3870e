/*
 * Shows a settings screen that lists each supported locale as a checkable row, tracks which row
 * the user taps, and applies that locale through LanguageManager when the save action is pressed.
 * initContent builds the rows, then the save action, then syncs the checkmarks. Each row click
 * stores its locale in selectedLocale and runs the sync again, which enables saving only when the
 * selection differs from the locale loaded at startup. currentLocale and selectedLocale are the
 * shared state behind both the checkmarks and the save button.
 */
package com.tencent.wegame.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.guide.tips.tracker.free.booster.PUBGLite.R;
import com.tencent.gpframework.actionbar.TextActionBarItem;
import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.framework.common.app.LanguageManager;
import com.tencent.wegame.moment.util.ScreenUtils;
import app.request.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.tencent.wegame.core.appbase.BaseActivity;

public class TGPLanguageSettingActivity extends BaseActivity {


    /**
     * Set once in initLanguageItems and not reassigned here, so it stays the baseline for change
     * detection.
     */
    Locale currentLocale;
    Locale selectedLocale;

    /**
     * languageItems and languageLocales are parallel lists: index i in each refers to the same
     * supported locale, which refreshLanguageSelection relies on.
     */
    List<LanguageItem> languageItems;
    List<Locale> languageLocales;
    private TextActionBarItem saveAction;

    private void setupSaveAction() {
        saveAction = new TextActionBarItem() {
            @Override
            protected void applyAttributes(TextView view) {
                super.applyAttributes(view);
                int hPadding = ScreenUtils.dpToPx(10);
                view.setPadding(hPadding, 0, hPadding, 0);
                // Starts disabled, matching the gray text below, because on open the selection
                // equals the current locale.
                view.setEnabled(false);
            }
        };
        saveAction.setText(AppInfo.getString(R.string.t_g_p_crop_image_u_i_3));
        saveAction.setTextColor(Color.GRAY);
        saveAction.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitLanguage();
            }
        });

        getSimpleActionBar().addRightItem(saveAction);
    }

    private void commitLanguage() {
        // Both fields are assigned in initLanguageItems, so this needs initContent to have run
        // first.
        Logger.info(" TGPLanguageSetting", "doCommit,currentLanguage is "
                + currentLocale.toLanguageTag() + "| new language is " + selectedLocale.toLanguageTag());

        LanguageManager.setLanguage(getContext(), selectedLocale);
    }

    private void initLanguageItems() {
        ItemContainer mainContainer = getMainContainer();

        languageItems = new ArrayList<>();
        languageLocales = new ArrayList<>();
        currentLocale = selectedLocale = LanguageManager.getCurrentLocale();

        for (int i = 0; i < LanguageManager.SUPPORTED_LOCALES.length; i ++) {

            Locale locale = LanguageManager.SUPPORTED_LOCALES[i];
            LanguageItem item = new LanguageItem(getContext());
            // Marks rows as first (1), middle (2) or last (3); with three locales, indexes 0, 1
            // and 2 get 1, 2 and 3. With a single locale the i == 0 branch wins, so it gets 1.
            if (i == 0) {
                item.position = 1;
            } else if (i == LanguageManager.SUPPORTED_LOCALES.length - 1) {
                item.position = 3;
            } else {
                item.position = 2;
            }
            item.setTitle(LanguageManager.getDisplayName(getContext(), locale));
            languageItems.add(item);
            languageLocales.add(locale);
            bindLanguageClick(item, locale);
            mainContainer.addItem(item);
        }
    }

    private boolean isLanguageChanged() {
        boolean result = !selectedLocale.equals(currentLocale);

        return result;
    }

    private void updateSaveAction() {
        boolean changed = isLanguageChanged();

        // The action may not have a view yet on the first refresh; in that case the disabled state
        // set in applyAttributes stands.
        if (saveAction.getView() == null) return;

        saveAction.getView().setEnabled(changed);
        int textColor = changed ? Color.BLACK : Color.GRAY;
        saveAction.getView().setTextColor(textColor);
    }

    private void refreshLanguageSelection() {
        Logger.info(" TGPLanguageSetting", "updateLanguage,currentLanguage is "
                + currentLocale.toLanguageTag() + " | setLanguage is " + selectedLocale.toLanguageTag());

        Boolean isFound = false;
        // Checks exactly the rows whose locale equals selectedLocale and unchecks all others.
        for (int i = 0; i < languageItems.size(); i ++) {

            if (selectedLocale.equals(languageLocales.get(i))) {
                isFound = true;
                languageItems.get(i).setChecked(true, false);
            } else {
                languageItems.get(i).setChecked(false, false);
            }
        }

        if (!isFound) {
            // 未找到对应语言时默认选中第一项
            Logger.error(" TGPLanguageSetting", "can not find language");
            // selectedLocale keeps the unmatched locale here, so the checked row and the value
            // compared in isLanguageChanged can differ.
            languageItems.get(0).setChecked(true, false);
        }

        updateSaveAction();
    }

    @Override
    public void initContent() {
        super.initContent();

        setTitle(AppInfo.getString(R.string.t_g_p_setting_activity_17));

        // Order matters: refreshLanguageSelection reads both lists and updateSaveAction uses
        // saveAction, so both must be built first.
        initLanguageItems();
        setupSaveAction();
        refreshLanguageSelection();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TGPLanguageSettingActivity.class);
        context.startActivity(intent);
    }

    private void bindLanguageClick(SettingItem item, final Locale locale) {
        item.setOnItemClickListener(new SettingItem.ItemClickListener() {
            @Override
            public boolean onItemClick(SettingItem item) {
                Logger.info(" TGPLanguageSetting", "touch language: " + locale.toLanguageTag());
                // Each listener captures its own row's final locale, so a tap stores that row's
                // locale.
                selectedLocale = locale;
                refreshLanguageSelection();
                return true;
            }
        });
    }

}
