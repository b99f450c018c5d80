/*
 * Finds the launcher activity through the package manager's launch intent instead of naming a
 * class, and builds it. It then clicks the three buttons in layout order. For each click it checks
 * which activity was started and whether the "name" extra carries the button's text.
 */
package com.albelio.movies.puzzle.hansika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void launcherButtonsOpenTheirScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity menu = Robolectric.buildActivity(launcher, launch).setup().get();
        ViewGroup buttons = (ViewGroup) menu.findViewById(android.R.id.content);
        // The buttons are the children of the layout's root, which is the first child of the
        // content view.
        buttons = (ViewGroup) buttons.getChildAt(0);

        String[] names = {"Wall Papers", "Puzzle", "Quiz"};
        Class<?>[] screens = {WallpaperGridMenu.class, WallpaperGridMenu.class, QuizQuestions.class};
        assertEquals(3, buttons.getChildCount());
        for (int i = 0; i < 3; i++) {
            View button = buttons.getChildAt(i);
            button.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The two grid buttons pass their text as "name", and the quiz button passes no extra
            // at all.
            if (i < 2)
                assertEquals(names[i], started.getStringExtra("name"));
            else
                assertFalse(started.hasExtra("name"));
        }
    }
}
