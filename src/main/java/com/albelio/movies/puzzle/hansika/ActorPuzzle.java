/*
 * Builds the whole board once, in onCreate. The picture is decoded from assets, scaled and cut
 * into equal tiles, and each tile becomes a PuzzlePiece. Each piece starts at random layout
 * margins, and its targetLeft and targetTop keep the tile's offset in the scaled picture. Every
 * piece gets its own PuzzlePieceTouchListener built with this activity, and onPiecePlaced is the
 * counter those placements feed.
 */
package com.albelio.movies.puzzle.hansika;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Cuts the wallpaper at the "position" extra, scaled to the screen's width, into ROWS × COLUMNS
 * pieces scattered over the board; PuzzlePieceTouchListener snaps each one into place.
 */
public class ActorPuzzle extends AppCompatActivity {
    static final int ROWS = 4, COLUMNS = 3;

    /**
     * Counts reported placements and is never reset, so the toast appears only on the call that
     * brings it to exactly 12.
     */
    int placedPieces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout board = new RelativeLayout(this);
        setContentView(board);

        WallpaperGridAdapter adapter = new WallpaperGridAdapter(this);
        adapter.loadItems();
        Bitmap picture;
        // getItem is ArrayList.get on the sorted asset list, so a position past its end throws
        // here.
        try (InputStream stream = getAssets().open(adapter.getItem(getIntent().getIntExtra("position", 0)))) {
            picture = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Multiplying before dividing keeps the aspect ratio in integer math: a 600×900 picture on
        // a 1080-pixel-wide screen gets height 900 * 1080 / 600 = 1620.
        int height = picture.getHeight() * width / picture.getWidth();
        picture = Bitmap.createScaledBitmap(picture, width, height, true);

        // Integer division: 1080 / 3 gives 360-pixel columns and 1620 / 4 gives 405-pixel rows,
        // and any leftover pixels at the right or bottom fall in no tile.
        int pieceWidth = width / COLUMNS, pieceHeight = height / ROWS;
        Random random = new Random();
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                PuzzlePiece piece = new PuzzlePiece(this);
                piece.targetLeft = column * pieceWidth;
                piece.targetTop = row * pieceHeight;
                piece.setImageBitmap(Bitmap.createBitmap(picture, piece.targetLeft, piece.targetTop, pieceWidth, pieceHeight));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pieceWidth, pieceHeight);
                // nextInt excludes its bound, so the +1 allows margins from 0 to width -
                // pieceWidth (0 to 720 above), which keeps each piece wholly inside the screen
                // width.
                params.leftMargin = random.nextInt(width - pieceWidth + 1);
                params.topMargin = random.nextInt(Math.max(metrics.heightPixels, height) - pieceHeight + 1);
                piece.setLayoutParams(params);
                piece.setOnTouchListener(new PuzzlePieceTouchListener(this));
                board.addView(piece);
            }
        }
    }

    public void onPiecePlaced() {
        placedPieces++;
        if (placedPieces == ROWS * COLUMNS)
            Toast.makeText(getApplicationContext(), "Puzzle solved!", Toast.LENGTH_SHORT).show();
    }
}
