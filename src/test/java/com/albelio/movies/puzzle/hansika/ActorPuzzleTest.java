/*
 * Builds ActorPuzzle for wallpaper 1 through Robolectric and collects the 12 pieces from the
 * board, which is the first child of the content view. It then drags the first piece to probe the
 * snap tolerance, locking and ignored later drags. Finally it drags every piece home and checks
 * that exactly one completion toast appears.
 */
package com.albelio.movies.puzzle.hansika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActorPuzzleTest {

    /** Grabs the piece at its corner, moves it so that the corner lands on (left, top) and lets go. */
    private static void drag(PuzzlePiece piece, int left, int top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) piece.getLayoutParams();
        long time = SystemClock.uptimeMillis();
        // The down event sits at the piece's current margins, so the offset from down to (left,
        // top) is exactly how far the corner has to travel.
        piece.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, params.leftMargin, params.topMargin, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, left, top, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, left, top, 0));
    }

    private static int[] margins(PuzzlePiece piece) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) piece.getLayoutParams();
        return new int[] {params.leftMargin, params.topMargin};
    }

    @Test
    public void piecesSnapIntoPlaceAndSolveThePuzzle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorPuzzle.class).putExtra("position", 1);
        ActorPuzzle puzzle = Robolectric.buildActivity(ActorPuzzle.class, intent).setup().get();
        ViewGroup board = (ViewGroup) ((ViewGroup) puzzle.findViewById(android.R.id.content)).getChildAt(0);
        List<PuzzlePiece> pieces = new ArrayList<>();
        for (int i = 0; i < board.getChildCount(); i++)
            pieces.add((PuzzlePiece) board.getChildAt(i));
        assertEquals(12, pieces.size());

        PuzzlePiece first = pieces.get(0);
        // A non-zero width shows that setup() has already laid the board out, which the tolerance
        // below depends on.
        assertTrue(first.getWidth() > 0 && first.canMove);
        // The tolerance is a tenth of the piece's diagonal: a 360×405 piece has hypot ≈ 541.9,
        // giving 54.
        int snap = (int) (Math.hypot(first.getWidth(), first.getHeight()) / 10);

        // Close on one axis but not the other: it stays where it was dropped, still movable.
        drag(first, first.targetLeft + 1, first.targetTop + snap + 5);
        // Only the left is within tolerance, so the dropped top is kept, which shows both axes
        // must be close.
        assertEquals(first.targetTop + snap + 5, margins(first)[1]);
        assertTrue(first.canMove);

        // Within the tolerance on both axes: it snaps and locks.
        drag(first, first.targetLeft + snap - 1, first.targetTop - snap + 1);
        assertEquals(first.targetLeft, margins(first)[0]);
        assertEquals(first.targetTop, margins(first)[1]);
        assertFalse(first.canMove);

        // A placed piece ignores further drags.
        drag(first, first.targetLeft + 100, first.targetTop + 100);
        assertEquals(first.targetLeft, margins(first)[0]);
        // No toast yet, since only one of 12 pieces is placed.
        assertEquals(0, ShadowToast.shownToastCount());

        // This also drags the already placed first piece, which must not count twice: 11 new
        // placements plus the first make 12.
        for (PuzzlePiece piece : pieces)
            drag(piece, piece.targetLeft, piece.targetTop);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Puzzle solved!", ShadowToast.getTextOfLatestToast());
    }
}
