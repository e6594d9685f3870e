package com.tencent.wegame.core.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wegame.ViewIds;

/**
 * Builds and shows a confirmation dialog: an optional title, a message, a positive and a negative
 * button, and optionally a text input. Without a layout it is a platform AlertDialog; with
 * setLayout the given layout is the dialog's content and its views are filled by id (see
 * setLayout).
 * <p>
 * A button shows when its text or its listener is set; a button without text reads OK or Cancel.
 * A click calls the button's listener with the dialog and then closes the dialog.
 */
public class DialogBuilder {

    private final Context context;
    private int layoutRes;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener closeListener;
    private boolean cancelable = true;
    private int maxLength = -1;
    private EditText inputView;
    private Dialog dialog;

    public static DialogBuilder create(Context context) {
        return new AlertDialogBuilder(context);
    }

    protected DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Uses the layout as the dialog's content. It is filled by view id: dialog_title and
     * dialog_content (TextViews for the title and the message), tv_positive and tv_negative (the
     * buttons) and dialog_close (a close control); each is optional. A text input (setMaxLength)
     * goes right under dialog_content.
     */
    public void setLayout(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * A null title shows no title.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setPositiveText(CharSequence text) {
        this.positiveText = text;
    }

    public void setNegativeText(CharSequence text) {
        this.negativeText = text;
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    /**
     * Called when the dialog is closed without a button: its close control, or Back and a touch
     * outside while it is cancelable.
     */
    public void setCloseListener(DialogInterface.OnClickListener listener) {
        this.closeListener = listener;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Adds a one-line text input under the message that takes at most maxLength characters; read
     * it with getInputText.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * The text typed into the input, or "" when there is no input.
     */
    public String getInputText() {
        return inputView == null ? "" : inputView.getText().toString();
    }

    /**
     * Builds the dialog on the first call from what was set so far, and shows it.
     */
    public void show() {
        if (dialog == null) {
            dialog = layoutRes != 0 ? buildFromLayout() : buildAlertDialog();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog buildAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (maxLength >= 0) {
            builder.setView(createInputView());
        }
        if (positiveText != null || positiveListener != null) {
            builder.setPositiveButton(positiveText != null ? positiveText : context.getText(android.R.string.ok),
                    positiveListener);
        }
        if (negativeText != null || negativeListener != null) {
            builder.setNegativeButton(negativeText != null ? negativeText : context.getText(android.R.string.cancel),
                    negativeListener);
        }
        builder.setCancelable(cancelable);
        AlertDialog alertDialog = builder.create();
        setCloseOnCancel(alertDialog);
        return alertDialog;
    }

    private Dialog buildFromLayout() {
        final Dialog layoutDialog = new Dialog(context);
        layoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        layoutDialog.setContentView(layoutRes);

        TextView titleView = layoutDialog.findViewById(ViewIds.dialog_title);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(title != null ? View.VISIBLE : View.GONE);
        }
        TextView messageView = layoutDialog.findViewById(ViewIds.dialog_content);
        if (messageView != null) {
            messageView.setText(message);
            if (maxLength >= 0 && messageView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) messageView.getParent();
                parent.addView(createInputView(), parent.indexOfChild(messageView) + 1);
            }
        }
        bindButton(layoutDialog, layoutDialog.findViewById(ViewIds.tv_positive), positiveText,
                context.getText(android.R.string.ok), positiveListener, DialogInterface.BUTTON_POSITIVE);
        bindButton(layoutDialog, layoutDialog.findViewById(ViewIds.tv_negative), negativeText,
                context.getText(android.R.string.cancel), negativeListener, DialogInterface.BUTTON_NEGATIVE);
        View closeView = layoutDialog.findViewById(ViewIds.dialog_close);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeListener != null) {
                        closeListener.onClick(layoutDialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                    layoutDialog.dismiss();
                }
            });
        }
        layoutDialog.setCancelable(cancelable);
        setCloseOnCancel(layoutDialog);
        return layoutDialog;
    }

    private EditText createInputView() {
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return inputView;
    }

    private static void bindButton(final Dialog owner, View view, CharSequence text, CharSequence defaultText,
                                   final DialogInterface.OnClickListener listener, final int which) {
        if (view == null) {
            return;
        }
        if (text == null && listener == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (view instanceof TextView) {
            ((TextView) view).setText(text != null ? text : defaultText);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(owner, which);
                }
                owner.dismiss();
            }
        });
    }

    private void setCloseOnCancel(Dialog target) {
        target.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (closeListener != null) {
                    closeListener.onClick(d, DialogInterface.BUTTON_NEUTRAL);
                }
            }
        });
    }

    /**
     * The builder callers create directly; the same as DialogBuilder.create(context).
     */
    public static class AlertDialogBuilder extends DialogBuilder {

        public AlertDialogBuilder(Context context) {
            super(context);
        }
    }
}
