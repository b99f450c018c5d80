/*
 * Lists the asset folder, sorts the names and keeps each as a full asset path. Glide then draws
 * each item into a square-ish cell. The sort is what lets other screens rebuild the list and
 * resolve a grid position to the same picture.
 */
package com.albelio.movies.puzzle.hansika;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of the wallpaper pictures in the assets folder "wallpapers", in name order. Each item is
 * the picture's path relative to the assets root.
 */
public class WallpaperGridAdapter extends BaseAdapter {
    static final String FOLDER = "wallpapers";

    private final Context context;
    private final ArrayList<String> items = new ArrayList<>();

    public WallpaperGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must run before getCount or getItem are used, since the list starts empty. Clearing first
     * means a second call replaces the items rather than duplicating them.
     */
    public void loadItems() {
        items.clear();
        try {
            String[] names = context.getAssets().list(FOLDER);
            // AssetManager.list gives no guaranteed order, so sorting fixes each picture's
            // position across screens.
            Arrays.sort(names);
            for (String name : names)
                items.add(FOLDER + "/" + name);
        } catch (IOException e) {
            // Without the folder the grid stays empty.
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assumes any recycled view came from this method, so it is an ImageView that already has
        // its layout params.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            int size = context.getResources().getDisplayMetrics().widthPixels / 3;
            // Cells are a third of the screen wide in a 3:4 shape: on a 1080-pixel screen, 360 by
            // 480.
            imageView.setLayoutParams(new GridView.LayoutParams(size, size * 4 / 3));
        }
        Glide.with(context).load("file:///android_asset/" + getItem(position)).centerCrop().into(imageView);
        return imageView;
    }
}
