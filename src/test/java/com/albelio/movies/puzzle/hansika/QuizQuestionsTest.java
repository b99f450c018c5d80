/*
 * Drives QuizQuestions through its public fields and views. One test plays a full 25-question
 * game: one correct answer, one wrong, then 23 skips. It checks the toasts, the score and count
 * texts, the report dialog and that the activity finishes after the positive button. A second
 * activity then checks that the score starts from 0 and that Quit reports at once. Other tests
 * check the data asset's shape, assetExists on a present and an absent poster, an empty list for a
 * missing file, and the order removeDuplicates keeps.
 */
package com.albelio.movies.puzzle.hansika;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuizQuestionsTest {

    /**
     * Dialog and Activity each have findViewById but share no type for it, hence the two casts.
     */
    private static String text(Object owner, int id) {
        TextView view = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((QuizQuestions) owner).findViewById(id);
        return view.getText().toString();
    }

    /** The first choice whose text is (or is not) the correct answer; loads new questions until one has such a choice. */
    private static RadioButton choice(QuizQuestions quiz, boolean correct) {
        // Returns only once some option matches, so the loop needs the quiz to produce such a
        // question eventually.
        while (true) {
            for (RadioButton option : new RadioButton[] {quiz.optionA, quiz.optionB, quiz.optionC, quiz.optionD})
                if (option.getText().toString().equals(quiz.correctAnswer) == correct)
                    return option;
            quiz.loadQuestion();
        }
    }

    private static Dialog report(QuizQuestions quiz, String correct, String wrong, String unanswered) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(correct, text(dialog, R.id.corect2));
        assertEquals(wrong, text(dialog, R.id.wrong2));
        assertEquals(unanswered, text(dialog, R.id.notanswer2));
        // The label holds the correct count over the fixed total of 25, with the spacing matched
        // exactly.
        assertEquals("Total Score       " + correct + " / 25", text(dialog, R.id.totalscore));
        return dialog;
    }

    @Test
    public void quizScoresTwentyFiveQuestionsThenReportsAndLeaves() {
        QuizQuestions quiz = Robolectric.buildActivity(QuizQuestions.class).setup().get();
        assertTrue(text(quiz, R.id.question).endsWith(" Movie"));
        assertEquals("1 of 25", text(quiz, R.id.questioncount));
        assertEquals("0", text(quiz, R.id.bottomscore));
        assertFalse(quiz.optionD.getText().toString().isEmpty());

        choice(quiz, true).setChecked(true);
        quiz.findViewById(R.id.nextquestion).performClick();
        // Picking the correct option moves the score from 0 to 1 and the count from 1 to 2 of 25.
        assertEquals("Correct! Answer", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(quiz, R.id.bottomscore));
        assertEquals("2 of 25", text(quiz, R.id.questioncount));

        choice(quiz, false).setChecked(true);
        quiz.findViewById(R.id.nextquestion).performClick();
        assertEquals("Wrong Answer!..", ShadowToast.getTextOfLatestToast());
        // Two toasts so far, one for each answered question.
        assertEquals(2, ShadowToast.shownToastCount());

        // Questions 3 to 25 go unanswered, with no toast.
        for (int question = 3; question <= 25; question++)
            quiz.findViewById(R.id.nextquestion).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        // 25 questions less one correct and one wrong leaves 23 unanswered.
        Dialog dialog = report(quiz, "1", "1", "23");

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work so the dialog's dismissal and the finish take effect
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(quiz.isFinishing());

        // A second quiz starts again at 0, and Quit reports without scoring the open question.
        QuizQuestions second = Robolectric.buildActivity(QuizQuestions.class).setup().get();
        // A fresh activity shows 0, so the first game's score does not carry over.
        assertEquals("0", text(second, R.id.bottomscore));
        choice(second, true).setChecked(true);
        second.findViewById(R.id.buttonquit).performClick();
        // The checked correct option is not counted, so Quit reports 0, 0 and 0.
        report(second, "0", "0", "0");
    }

    @Test
    public void dataLinesHaveFiveFieldsAndPostersFallBack() {
        QuizQuestions quiz = Robolectric.buildActivity(QuizQuestions.class).setup().get();
        ArrayList<String> lines = new ArtistDataParser().readLines(quiz.getString(R.string.artistdata), quiz);
        // The data file has one line per loaded title.
        assertEquals(quiz.titles.size(), lines.size());
        for (String line : lines)
            assertEquals(line, 5, line.split(",").length);
        assertTrue(quiz.assetExists("posters/Velayudham.webp"));
        assertFalse(quiz.assetExists("posters/Power.webp"));
        // ArtistDataParser catches the IOException and returns what it read, here nothing.
        assertTrue(new ArtistDataParser().readLines("missing.txt", quiz).isEmpty());
    }

    @Test
    public void removeDuplicatesKeepsTheDistinctChoices() {
        String[] choices = {"A", "B", "A", "C"};
        // The first occurrence of each value keeps its place: A, B, A, C becomes A, B, C.
        assertArrayEquals(new String[] {"A", "B", "C"}, QuizQuestions.removeDuplicates(choices));
    }
}
