/*
 * Runs with native graphics so decoded bitmaps hold real pixels. With the "Wall Papers" extra it
 * checks the title, the up button and the four grid items. Tapping item 1 must start
 * FullScreenImage with that position, and the test waits for Glide to draw the picture, checks its
 * centre pixel, and then navigates up. It also calls the ad's failure callback by hand, with
 * nextIntent set, to check that the wallpaper still opens. With the "Puzzle" extra a tap goes
 * straight to ActorPuzzle with the tapped position.
 */
package com.albelio.movies.puzzle.hansika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperGridMenuTest {

    private static WallpaperGridMenu open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperGridMenu.class);
        return Robolectric.buildActivity(WallpaperGridMenu.class, intent.putExtra("name", name)).setup().get();
    }

    private static Intent tap(WallpaperGridMenu menu, int position) {
        GridView grid = menu.findViewById(R.id.grid);
        // The id passed equals the position, matching WallpaperGridAdapter.getItemId.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void wallpaperOpensFullScreenAfterTheAd() throws Exception {
        WallpaperGridMenu menu = open("Wall Papers");
        assertEquals(menu.getString(R.string.wallpapertitle), menu.getTitle().toString());
        assertTrue((menu.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        GridView grid = menu.findViewById(R.id.grid);
        // The adapter and the laid-out grid must both show all four wallpapers.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(4, grid.getChildCount());

        Intent next = tap(menu, 1);
        assertEquals(FullScreenImage.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));

        FullScreenImage full = Robolectric.buildActivity(FullScreenImage.class, next).setup().get();
        ImageView image = (ImageView) ((android.view.ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        // Glide decodes off the main thread. Each round advances the main looper's clock by 50 ms
        // and sleeps 20 ms of real time, for at most 100 rounds, about 2 seconds of real waiting.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The cast assumes Glide set a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The second picture, in name order, is the blue one.
        assertEquals(Color.rgb(0x19, 0x76, 0xD2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        menu.onSupportNavigateUp();
        // Navigating up must finish the grid.
        assertTrue(menu.isFinishing());

        // An ad that fails to show still opens the chosen wallpaper.
        WallpaperGridMenu failed = open("Wall Papers");
        // nextIntent is set by hand so the failure path has an intent to start.
        failed.nextIntent = new Intent(failed, FullScreenImage.class);
        adCallback(failed).onAdFailedToShowFullScreenContent(new AdError());
        assertEquals(FullScreenImage.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }

    /** The callback that the grid set on its loaded ad; the stand-in ad never fails by itself. */
    private static FullScreenContentCallback adCallback(WallpaperGridMenu menu) throws Exception {
        // Reads private fields by reflection. The grid's interstitialAd must already be loaded, or
        // ad.get returns null and the callback lookup fails.
        Field ad = WallpaperGridMenu.class.getDeclaredField("interstitialAd");
        Field callback = InterstitialAd.class.getDeclaredField("callback");
        ad.setAccessible(true);
        callback.setAccessible(true);
        return (FullScreenContentCallback) callback.get(ad.get(menu));
    }

    @Test
    public void puzzleOpensWithoutAnAd() {
        WallpaperGridMenu menu = open("Puzzle");
        assertEquals(menu.getString(R.string.puzzletitle), menu.getTitle().toString());
        // In puzzle mode the tap itself starts ActorPuzzle, carrying position 2.
        Intent next = tap(menu, 2);
        assertEquals(ActorPuzzle.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("position", -1));
    }
}
