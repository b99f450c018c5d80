/*
 * Drags a puzzle piece by moving its RelativeLayout margins with the finger, and locks it in place
 * when it is released near its target. On down it records the gap between the finger and the
 * piece's margins and raises the piece. On move it reapplies that gap, so the piece follows
 * without jumping. On up, if both margin distances are within a tenth of the piece's diagonal, it
 * snaps the piece to its target, clears canMove, moves it below the loose pieces and calls
 * ActorPuzzle.onPiecePlaced. The offset fields carry over from the down event to the move events
 * of the same gesture.
 */
package com.albelio.movies.puzzle.hansika;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PuzzlePieceTouchListener implements View.OnTouchListener {

    private float offsetX;
    private float offsetY;
    private ActorPuzzle puzzle;

    public PuzzlePieceTouchListener(ActorPuzzle puzzle) {
        this.puzzle = puzzle;
    }

    private void sendToBack(View view) {
        ViewGroup viewParent = (ViewGroup) view.getParent();
        if (viewParent != null) {
            viewParent.removeView(view);
            viewParent.addView(view, 0);
        }
    }

    public boolean onTouch(View view, MotionEvent event) {
        final float x = event.getRawX();
        final float y = event.getRawY();
        // Snap radius is a tenth of the piece's diagonal: a 300 by 400 piece has a diagonal of
        // 500, so it snaps within 50 px.
        final double snapArea = Math.sqrt(Math.pow(view.getWidth(), 2) + Math.pow(view.getHeight(), 2)) / 10;

        final PuzzlePiece piece = (PuzzlePiece) view;

        // A placed piece still consumes its touches by returning true, so it cannot be dragged
        // again.
        if (!piece.canMove) {
            return true;
        }

        final RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int eventAction = event.getAction();
        switch (eventAction & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                offsetX = x - lParams.leftMargin;
                offsetY = y - lParams.topMargin;
                piece.bringToFront();
                break;

            case MotionEvent.ACTION_UP:
                int xDist = Math.abs(piece.targetLeft - lParams.leftMargin);
                int yDist = Math.abs(piece.targetTop - lParams.topMargin);
                // Each axis is tested on its own against snapArea, so the snap zone is a square.
                // With snapArea 50, xDist 40 and yDist 30 snap, while xDist 60 does not, whatever
                // yDist is.
                if (xDist <= snapArea && yDist <= snapArea) {
                    lParams.leftMargin = piece.targetLeft;
                    lParams.topMargin = piece.targetTop;
                    piece.setLayoutParams(lParams);
                    piece.canMove = false;
                    // Re-adding the view at index 0 draws the placed piece beneath the pieces that
                    // are still loose, which keeps those on top.
                    sendToBack(piece);
                    puzzle.onPiecePlaced();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                lParams.leftMargin = (int) (x - offsetX);
                lParams.topMargin  = (int) (y - offsetY);
                view.setLayoutParams(lParams);
                break;
        }
        // Returning true for every action keeps the later MOVE and UP events of the gesture coming
        // to this view.
        return true;
    }
}
