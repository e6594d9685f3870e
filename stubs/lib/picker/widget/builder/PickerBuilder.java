// Stand-in for the option picker library the project uses (an Android-PickerView-like wheel picker, not served
// here): the builder of an option picker, with the settings the project makes.
package lib.picker.widget.builder;

import android.content.Context;

import lib.picker.widget.listener.OnPickerSelectListener;

public class PickerBuilder {

    final Context context;
    final OnPickerSelectListener listener;
    int contentTextSize = 18;
    float lineSpacingMultiplier = 1.6f;
    int titleSize = 18;
    int dividerColor = 0xFFD5D5D5;
    int dividerType;
    int backgroundColor = 0xFFFFFFFF;
    int titleBgColor = 0xFFF5F5F5;
    int textColorCenter = 0xFF2A2A2A;
    int cancelColor = 0xFF057DFF;
    int submitColor = 0xFF057DFF;
    int titleColor = 0xFF000000;
    boolean outsideCancelable = true;
    int maskColor = 0x99000000;

    public PickerBuilder(Context context, OnPickerSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Text size of the options, in sp. */
    public PickerBuilder setContentTextSize(int size) {
        this.contentTextSize = size;
        return this;
    }

    /** Line height of an option as a multiple of its text height. */
    public PickerBuilder setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        return this;
    }

    /** Text size of the title bar's buttons, in sp. */
    public PickerBuilder setTitleSize(int size) {
        this.titleSize = size;
        return this;
    }

    public PickerBuilder setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    /** The shape of the divider lines; the wheel here draws one kind, so the type is only kept. */
    public PickerBuilder setDividerType(int type) {
        this.dividerType = type;
        return this;
    }

    public PickerBuilder setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public PickerBuilder setTitleBgColor(int color) {
        this.titleBgColor = color;
        return this;
    }

    /** Colour of the selected option. */
    public PickerBuilder setTextColorCenter(int color) {
        this.textColorCenter = color;
        return this;
    }

    public PickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public PickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    /** Colour of the title text; the pickers here show no title, so it is only kept. */
    public PickerBuilder setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    /** Whether a touch outside the picker closes it. */
    public PickerBuilder setOutsideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
        return this;
    }

    /** Colour of the mask over the screen behind the picker. */
    public PickerBuilder setMaskColor(int color) {
        this.maskColor = color;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(this);
    }
}
