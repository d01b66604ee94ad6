package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts the app as Android does (the manifest's Application, then its launcher activity through
 * create, start and resume) and prints the texts its screen shows. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Frames wait for the clock, so the home screen's endless pulse doesn't hold the looper.
        ShadowChoreographer.setPaused(true);
        // This is the same intent the launcher sends.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<Harm_HomeActivity> home = Robolectric.buildActivity(Harm_HomeActivity.class, launch).setup();
        System.out.println("Screen: " + home.get().getClass().getSimpleName());
        print(home.get().getWindow().getDecorView());
    }

    static void print(View view) {
        // isShown is false if any ancestor is hidden, so a hidden view's subtree is skipped too.
        if (!view.isShown()) {
            return;
        }
        // Empty texts print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
