/*
 * Walks the app from its launcher activity. Each pass prints the visible text of the current
 * screen and of dialogs shown since the last pass, then starts the activity the current one
 * launched, until none was launched.
 */
package com.meldatro.earnmoney;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (not one of the tests): launches the launcher activity, MainActivity, against the
 * server stand-in, follows the activity that it opens and prints what each screen and dialog shows.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity activity = start(MainActivity.class);
        Intent next;
        int dialogsSeen = 0;
        while (true) {
            idle();
            System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
            print(activity.getWindow().getDecorView());
            // ShadowDialog keeps every dialog shown so far, so the subList from dialogsSeen prints
            // only those shown during this pass.
            for (Dialog dialog : ShadowDialog.getShownDialogs().subList(dialogsSeen, ShadowDialog.getShownDialogs().size())) {
                System.out.println("== dialog over it");
                print(dialog.getWindow().getDecorView());
            }
            dialogsSeen = ShadowDialog.getShownDialogs().size();
            if ((next = nextStarted()) == null) {
                break;
            }
            // The next activity is built from the started intent's component class and gets that
            // same intent, so it sees the extras it was started with.
            activity = start(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next));
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // A TextView with no text prints its hint in parentheses; one with neither is skipped.
            String text = textView.getText().length() > 0 ? textView.getText().toString()
                    : textView.getHint() == null ? "" : "(" + textView.getHint() + ")";
            if (!text.isEmpty()) {
                System.out.println(view.getClass().getSimpleName() + ": " + text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
