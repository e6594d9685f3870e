/*
 * Builds a plain dialog in code: a vertical layout holding a title text over a list view.
 * setTitle, setAdapter and setOnItemClickListener forward to those two views, so the adapter
 * supplies the choices and the listener gets the tapped position.
 */
package com.tencent.wegame.settings;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A dialog with a title over a list of choices; a tap on a choice goes to the item click listener.
 */
public class MenuDialog extends Dialog {

    private final TextView titleView;
    private final ListView listView;

    public MenuDialog(Context context) {
        super(context);
        // This must come before setContentView. The dialog's own title bar is dropped because
        // titleView takes its place.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp converted to pixels for this screen, e.g. 32px at a density of 2. The title gets
        // half of it below, nearer the list.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setPadding(padding, padding, padding, padding / 2);
        content.addView(titleView);
        listView = new ListView(context);
        content.addView(listView);
        setContentView(content);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The text goes into titleView rather than the window title, which the no-title feature
        // removed.
        titleView.setText(title);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
