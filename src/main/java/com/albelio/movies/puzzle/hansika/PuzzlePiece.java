package com.albelio.movies.puzzle.hansika;

import android.content.Context;
import android.widget.ImageView;

/**
 * One slice of the puzzle picture; targetLeft and targetTop are where the slice lies in the whole
 * picture, and canMove turns false once the piece is placed there.
 */
public class PuzzlePiece extends ImageView {
    boolean canMove = true;
    int targetLeft;
    int targetTop;

    public PuzzlePiece(Context context) {
        super(context);
    }
}
