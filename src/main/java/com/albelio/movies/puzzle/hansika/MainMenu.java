package com.albelio.movies.puzzle.hansika;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen: Wall Papers and Puzzle open the grid with the button's text as the "name"
 * extra, Quiz opens the quiz.
 */
public class MainMenu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
    }

    public void openWallpaperGrid(View button) {
        Intent intent = new Intent(this, WallpaperGridMenu.class);
        intent.putExtra("name", ((Button) button).getText().toString());
        startActivity(intent);
    }

    public void openQuiz(View button) {
        startActivity(new Intent(this, QuizQuestions.class));
    }
}
