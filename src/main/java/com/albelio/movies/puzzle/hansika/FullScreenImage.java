/*
 * Rebuilds the same name-sorted wallpaper list that the grid uses, so the "position" extra maps to
 * the same asset path. Glide then loads that path through the android_asset file URL,
 * center-cropped to fill the view.
 */
package com.albelio.movies.puzzle.hansika;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows the wallpaper at the "position" extra over the whole screen.
 */
public class FullScreenImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);

        WallpaperGridAdapter adapter = new WallpaperGridAdapter(this);
        adapter.loadItems();
        String picture = adapter.getItem(getIntent().getIntExtra("position", 0));
        Glide.with(this).load("file:///android_asset/" + picture).centerCrop().into(imageView);
    }
}
