// Stand-in for the option picker library the project uses (an Android-PickerView-like wheel picker, not served
// here): the picker a PickerBuilder builds, a bottom dialog with a wheel of options, cancel and confirm.
package lib.picker.widget.builder;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    private final PickerBuilder builder;
    private final List<String> options = new ArrayList<>();
    private int selected;
    private Dialog dialog;

    OptionsPickerView(PickerBuilder builder) {
        this.builder = builder;
    }

    /** The option shown selected when the picker opens (out-of-range values select the first). */
    public void setSelectOptions(int option1) {
        this.selected = option1;
    }

    /** The options of the wheel, shown by their text. */
    public void setPicker(List<?> items) {
        options.clear();
        if (items != null) {
            for (Object item : items) {
                options.add(String.valueOf(item));
            }
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (options.isEmpty()) {
            return;
        }
        final Dialog d = new Dialog(builder.context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCanceledOnTouchOutside(builder.outsideCancelable);

        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(builder.backgroundColor);

        FrameLayout titleBar = new FrameLayout(builder.context);
        titleBar.setBackgroundColor(builder.titleBgColor);
        int pad = dp(15);
        TextView cancel = button(android.R.string.cancel, builder.cancelColor);
        cancel.setPadding(pad, pad, pad, pad);
        titleBar.addView(cancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        TextView submit = button(android.R.string.ok, builder.submitColor);
        submit.setPadding(pad, pad, pad, pad);
        titleBar.addView(submit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        content.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(builder.context);
        divider.setBackgroundColor(builder.dividerColor);
        content.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        final NumberPicker wheel = new NumberPicker(builder.context);
        wheel.setTextColor(builder.textColorCenter);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                builder.context.getResources().getDisplayMetrics()));
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setMaxValue(options.size() - 1);
        wheel.setDisplayedValues(options.toArray(new String[0]));
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(selected >= 0 && selected < options.size() ? selected : 0);
        int rowHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                builder.context.getResources().getDisplayMetrics()) * builder.lineSpacingMultiplier);
        content.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * 5));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = wheel.getValue();
                d.dismiss();
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(selected, -1, -1, v);
                }
            }
        });

        d.setContentView(content);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = ((builder.maskColor >>> 24) & 0xFF) / 255f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog = d;
        d.show();
    }

    private TextView button(int textRes, int color) {
        TextView view = new TextView(builder.context);
        view.setText(textRes);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                builder.context.getResources().getDisplayMetrics());
    }
}
