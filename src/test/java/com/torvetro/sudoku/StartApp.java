/*
 * Boots the main screen under Robolectric and prints the text of every visible TextView, walking
 * the view tree depth-first from the window's decor view.
 */
package com.torvetro.sudoku;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvetro.sudoku.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app: runs MainActivity under Robolectric and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped with its whole subtree, so nothing under an invisible
        // container is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is tested first, so a Button, being a TextView, prints its label in brackets,
        // while other leaf views print nothing.
        if (view instanceof TextView) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
