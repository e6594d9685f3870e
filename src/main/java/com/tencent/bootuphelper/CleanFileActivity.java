/*
 * Starts the cleaner screen with a LaunchData extra. On first creation it passes that same object
 * as the argument of a CleanFileFragment placed in the window's content view. The intent extra and
 * the fragment argument share the key "LaunchData".
 */
package com.tencent.bootuphelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.bootuphelper.fragment.CleanFileFragment;
import com.tencent.bootuphelper.logic.LaunchData;

/**
 * Full-screen junk-file cleaner: hosts {@link CleanFileFragment} with the launch data it was
 * started with.
 */
public class CleanFileActivity extends FragmentActivity {

    public static void start(Context context, LaunchData launchData) {
        Intent intent = new Intent(context, CleanFileActivity.class);
        intent.putExtra("LaunchData", launchData);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the existing fragment, so adding a new
        // one would stack a duplicate.
        if (savedInstanceState == null) {
            CleanFileFragment fragment = new CleanFileFragment();
            Bundle args = new Bundle();
            // The extra is read back as Serializable and passed on unchanged; an intent without it
            // gives the fragment null.
            args.putSerializable("LaunchData", getIntent().getSerializableExtra("LaunchData"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
