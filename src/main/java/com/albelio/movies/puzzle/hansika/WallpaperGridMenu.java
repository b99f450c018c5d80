/*
 * Shows a grid whose items lead to wallpapers or puzzles, depending on the "name" extra. A
 * wallpaper tap opens FullScreenImage with the tapped position, showing an interstitial first when
 * one is loaded. A puzzle tap opens ActorPuzzle directly. nextIntent links the click handler to
 * the ad callbacks: it is set before the ad shows, and the callback starts it once the ad closes
 * or fails to show. The ad is requested in onCreate and again in onResume whenever none is loaded.
 */
package com.albelio.movies.puzzle.hansika;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class WallpaperGridMenu extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    /**
     * Set on each wallpaper tap before the ad is shown, so the ad callbacks start the intent for
     * the item that was tapped.
     */
    Intent nextIntent;

    AdRequest adRequest;


    /**
     * The toolbar's up arrow behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }

    public void loadInterstitial()
    {

        InterstitialAd.load(this,
                getString(R.string.adunitid), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // The onAdDismissedFullScreenContent() override clears the ad and starts nextIntent, so the chosen
                        // wallpaper opens after the ad; an ad that fails to show does the same.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                interstitialAd = null;
                                startActivity(nextIntent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                startActivity(nextIntent);

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                        });
                    }
                });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_gridmenu);


        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A placeholder title; it is replaced below once the category is known.
        setTitle(R.string.wallpapertitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);



        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adRequest = new AdRequest.Builder().build();

        loadInterstitial();


        // The "name" extra must be present, because equals is called on it. Any value other than
        // "Wall Papers" gets the puzzle title.
        final String category=getIntent().getStringExtra("name");
        setTitle(category.equals("Wall Papers")?R.string.wallpapertitle:R.string.puzzletitle);
        GridView gridview= findViewById(R.id.grid);
        WallpaperGridAdapter adapter=new WallpaperGridAdapter(this);
        gridview.setAdapter(adapter);
        // Items are loaded after the adapter is attached to the grid.
        adapter.loadItems();


        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if(category.equals("Wall Papers")) {
                    nextIntent=new Intent(WallpaperGridMenu.this, FullScreenImage.class);
                    // passing position of the image to next activity
                    nextIntent.putExtra("position", position);

                    // When an ad is ready, starting the activity is left to the ad callback;
                    // otherwise it starts at once.
                    if(interstitialAd!=null)
                    {

                        interstitialAd.show(WallpaperGridMenu.this);
                    }
                    else
                    startActivity(nextIntent);
                }
                else  if(category.equals("Puzzle")) {
                    Intent i = new Intent(WallpaperGridMenu.this, ActorPuzzle.class);
                    i.putExtra("position", position);
                    startActivity(i);
                }

            }

        });

    }

    @Override
    public void onResume() {
        // Requests a new ad whenever none is held, for example after one was shown, failed to
        // load, or was never loaded.
        if(interstitialAd == null) {
            loadInterstitial();
        }
        super.onResume();
    }

}
