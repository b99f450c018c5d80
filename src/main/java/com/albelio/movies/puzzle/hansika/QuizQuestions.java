/*
 * Reads movie rows through ArtistDataParser, splits them into five parallel lists indexed by
 * movie, and runs a question loop over them. loadQuestion picks a random question type and movie,
 * shows the poster from assets or a fallback image through Glide, and builds four options: three
 * from random movies plus the correct one, deduplicated and shuffled. The Next button calls
 * checkAnswer to update the counters, then loads another question or, after the last one, shows
 * the report dialog. An interstitial ad is requested in onCreate and shown on back press, and
 * dismissing that ad finishes the activity.
 */
package com.albelio.movies.puzzle.hansika;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Quiz screen of 25 questions, each asking for one attribute of a randomly picked movie with four
 * choices. The three counters are static, so onCreate sets them back to 0 when a quiz starts.
 */
public class QuizQuestions extends AppCompatActivity {

    /**
     * Zero-based number of the current question, from 0 to 24.
     */
    int questionIndex;
    TextView questionText, scoreText, questionCountText;
    ImageView posterView;
    ArrayList<String> directors = new ArrayList<>();
    ArrayList<String> producers = new ArrayList<>();
    ArrayList<String> heroines = new ArrayList<>();
    ArrayList<String> releaseDates = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    /**
     * loadQuestion compares the chosen prefix against these exact strings, so any change to this
     * text must be matched there.
     */
    String[] questionPrefixes= {"Who is the Director of","Who is the Producer of","Who is the Heroine of","Release Date of"};
    /**
     * Each row is replaced by the result of split, so a row can be longer or shorter than the five
     * slots allocated in parseData.
     */
    String[][] rows;
    /**
     * Holds four strings. Before shuffling, slots 0 to 2 are random picks and slot 3 is the
     * correct answer.
     */
    String[] choices;
    /**
     * One index shared by titles, releaseDates, directors, producers and heroines.
     */
    int currentMovieIndex;
    /**
     * Stored trimmed, because checkAnswer compares it with the trimmed text of the checked button.
     */
    String correctAnswer;
    RadioGroup answersGroup;
    RadioButton optionA, optionB, optionC, optionD;
    ArtistDataParser parser;
    ArrayList<String> artistData;
    static int score, wrongCount, unanswered;
    /**
     * Null until an ad loads, and null again after a failed load or a dismissed ad.
     */
    private InterstitialAd interstitialAd;

    AdRequest adRequest;


    public QuizQuestions() {
        questionIndex = 0;
        correctAnswer = "";
    }

    /**
     * Moves the distinct strings among the first four entries to the front, in first-seen order,
     * and returns just those, e.g. {"A","B","A","C"} gives {"A","B","C"}. Needs at least four
     * non-null entries.
     */
    static String[] removeDuplicates(String[] array)
    {
        int index = 0;
        for (int i=0; i<4; i++) {
            int j;
            for (j=0; j<i; j++)
                if (array[i].equals(array[j]))
                    break;
            // When the inner loop ran to i without a break, no earlier entry matched. The input
            // array is changed in place: {"A","B","A","C"} becomes {"A","B","C","C"} before the
            // copy.
            if (j==i)
                array[index++] = array[i];
        }
        return Arrays.copyOf(array, index);
    }

    /**
     * Sets the question text, the poster, the counters and the four option labels. It needs titles
     * to be non-empty and choices to be allocated.
     */
    public void loadQuestion() {
        String prefix=randomPrefix();
        currentMovieIndex=randomMovieIndex();
        questionText.setText(prefix +" "+titles.get(currentMovieIndex)+ " Movie");
        String imagePath = "file:///android_asset/posters/" + titles.get(currentMovieIndex).trim() + ".webp";
        // Checks the same relative path that imagePath points to under android_asset, so Glide
        // loads the noimage drawable when the poster is missing.
        boolean imageFound= assetExists("posters/"+titles.get(currentMovieIndex).trim()+".webp");

        RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = imageFound?
                Glide.with(getApplicationContext()).load(imagePath):
                Glide.with(getApplicationContext()).load(R.drawable.noimage);
        requestBuilder.centerCrop().into(posterView);
        // Concatenation goes left to right, so the addition happens first: index 0 shows "1 of
        // 25".
        questionCountText.setText(questionIndex+1+" of 25");
        scoreText.setText(""+score);



        // All four branches follow one pattern and differ only in which list they read from.
        if(prefix.equals("Who is the Director of"))
        {
            // Random picks may land on currentMovieIndex or repeat each other, so duplicates are
            // possible here.
            choices[0]=directors.get(randomMovieIndex()).trim();
            choices[1]=directors.get(randomMovieIndex()).trim();
            choices[2]=directors.get(randomMovieIndex()).trim();
            choices[3]=directors.get(currentMovieIndex).trim();
            correctAnswer=directors.get(currentMovieIndex).trim();
            String[] distinctChoices=removeDuplicates(choices);

            // The correct answer always survives deduplication. It either equals an earlier pick
            // that is already kept at the front, or it is the last distinct entry, at index 2 or
            // lower when fewer than four are distinct.
            if(distinctChoices.length==4)
            {
                choices=distinctChoices;
            }
            else
            {
                // With three distinct values, for example {"X","Y","X","Z"} giving {"X","Y","Z"},
                // only slot 3 is refilled with another random movie's director.
                for (int i=0; i < distinctChoices.length; i++)
                    choices[i]=distinctChoices[i];
                choices[3] =directors.get(randomMovieIndex()).trim();

            }
            // Shuffling moves the correct answer out of its fixed slot 3.
            shuffleChoices();
        }

        else if(prefix.equals("Who is the Producer of"))
        {
            choices[0]=producers.get(randomMovieIndex()).trim();
            choices[1]=producers.get(randomMovieIndex()).trim();
            choices[2]=producers.get(randomMovieIndex()).trim();
            choices[3]=producers.get(currentMovieIndex).trim();
            correctAnswer=producers.get(currentMovieIndex).trim();
            String[] distinctChoices=removeDuplicates(choices);
            if(distinctChoices.length==4)
            {
                choices=distinctChoices;
            }
            else
            {
                for (int i=0; i < distinctChoices.length; i++)
                    choices[i]=distinctChoices[i];
                choices[3] =producers.get(randomMovieIndex()).trim();

            }
            shuffleChoices();
        }

        else if(prefix.equals("Who is the Heroine of"))
        {
            choices[0]=heroines.get(randomMovieIndex()).trim();
            choices[1]=heroines.get(randomMovieIndex()).trim();
            choices[2]=heroines.get(randomMovieIndex()).trim();
            choices[3]=heroines.get(currentMovieIndex).trim();
            correctAnswer=heroines.get(currentMovieIndex).trim();
            String[] distinctChoices=removeDuplicates(choices);
            if(distinctChoices.length==4)
            {
                choices=distinctChoices;
            }
            else
            {
                for (int i=0; i < distinctChoices.length; i++)
                    choices[i]=distinctChoices[i];
                choices[3] =heroines.get(randomMovieIndex()).trim();

            }
            shuffleChoices();
        }

        else if(prefix.equals("Release Date of"))
        {
            choices[0]=releaseDates.get(randomMovieIndex()).trim();
            choices[1]=releaseDates.get(randomMovieIndex()).trim();
            choices[2]=releaseDates.get(randomMovieIndex()).trim();
            choices[3]=releaseDates.get(currentMovieIndex).trim();
            correctAnswer=releaseDates.get(currentMovieIndex).trim();
            String[] distinctChoices=removeDuplicates(choices);
            if(distinctChoices.length==4)
            {
                choices=distinctChoices;
            }
            else
            {
                for (int i=0; i < distinctChoices.length; i++)
                    choices[i]=distinctChoices[i];
                choices[3] =releaseDates.get(randomMovieIndex()).trim();

            }
            shuffleChoices();
        }

        // Labels follow the shuffled order, so the correct answer can be on any button.
        optionA.setText(choices[0]);
        optionB.setText(choices[1]);
        optionC.setText(choices[2]);
        optionD.setText(choices[3]);
    }

    public void checkAnswer()
    {
        // Starts as true so that an unanswered question shows neither toast.
        boolean correct = true;
        if(optionA.isChecked())
        {
            if(optionA.getText().toString().trim().equals(correctAnswer))
            {
                score++;
                showToast("Correct! Answer");
            }
            else
            {
                wrongCount++;
                correct=false;
            }
        }
        else if(optionB.isChecked())
        {
            if(optionB.getText().toString().trim().equals(correctAnswer))
            {
                score++;
                showToast("Correct! Answer");
            }
            else
            {
                wrongCount++;
                correct=false;
            }
        }
        else if(optionC.isChecked())
        {
            if(optionC.getText().toString().trim().equals(correctAnswer))
            {
                score++;
                showToast("Correct! Answer");
            }
            else
            {
                wrongCount++;
                correct=false;
            }
        }
        else if(optionD.isChecked())
        {
            if(optionD.getText().toString().trim().equals(correctAnswer))
            {
                score++;
                showToast("Correct! Answer");
            }
            else
            {
                wrongCount++;
                correct=false;
            }
        }
        else
        {
            // No option checked counts as unanswered and leaves score and wrongCount unchanged.
            unanswered++;
        }
        if(!correct)
        {
            showToast("Wrong Answer!..");
        }
    }

    public boolean assetExists(String fileName) {
        try {
            // Opening and then closing the stream is the existence test; an IOException on open
            // means the asset is missing.
            getResources().getAssets().open(fileName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * On failure the field is set to null, so onBackPressed falls back to the normal back action.
     * Once an ad loads, the onAdDismissedFullScreenContent() override clears it and finishes this activity.
     */
    public void loadInterstitial()
    {

        // Uses the adRequest built in onCreate and the unit id from the adunitid string resource.
        InterstitialAd.load(this,
                getString(R.string.adunitid), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                              @Override
                                              public void onAdDismissedFullScreenContent() {
                                                  super.onAdDismissedFullScreenContent();

                                            interstitialAd = null;
                                                 finish();
                                                                        }
                        });
                    }
                });
    }


    /**
     * The dialog cannot be cancelled, so Close is its only exit. Close calls onBackPressed, which
     * shows a loaded interstitial or otherwise leaves the activity.
     */
    public void showReportDialog()
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);

        LayoutInflater inflater=getLayoutInflater();
        View view=inflater.inflate(R.layout.quiz_custom_dialog,null);

        builder.setView(view);
        builder.setTitle("Report");
        builder.setIcon(R.drawable.quizcompleted);
        builder.setCancelable(false);
        TextView correct=view.findViewById(R.id.corect2);
        TextView wrong=view.findViewById(R.id.wrong2);
        TextView notAnswered=view.findViewById(R.id.notanswer2);
        TextView total=view.findViewById(R.id.totalscore);
        correct.setText(""+score);
        wrong.setText(""+wrongCount);
        notAnswered.setText(""+unanswered);
        // The total is always shown out of 25, even when the quiz was quit early.
        total.setText("Total Score       "+score+" / 25");

        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { dialog.dismiss();
                onBackPressed();
            }
        });

        builder.show();
    }

    public void showToast(String message)
    {
        Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns a uniform index from 0 to titles.size() - 1. Random.nextInt throws if titles is
     * empty.
     */
    public int randomMovieIndex() {
        Random random = new Random();
        return random.nextInt(titles.size());
    }

    public String randomPrefix() {
        Random random = new Random();
        int index= random.nextInt(questionPrefixes.length);
        return questionPrefixes[index];
    }

    public void shuffleChoices()
    {
        // Arrays.asList returns a view backed by choices, so the shuffle reorders choices itself
        // before it is copied back.
        List<String> toBeShuffled = Arrays.asList(choices);
        Collections.shuffle(toBeShuffled);
        choices = toBeShuffled.toArray(new String[toBeShuffled.size()]);
    }

    /**
     * Must run before loadQuestion, which draws its indices from the lists that addRow fills.
     */
    public void parseData(ArrayList<String> data) {
        rows = new String[data.size()][5];
        int index = 0;
        for (String row : data) {
            // Splits on every comma, so a field that contains a comma shifts the columns after it.
            // A row with fewer than five fields makes addRow throw.
            rows[index] = row.split(",");
            addRow(rows[index]);
            index++;
        }
    }

    /**
     * Appends one field to each list in a single call, which keeps the same index pointing to the
     * same movie across all five lists.
     */
    public void addRow(String[] attributes) {
        titles.add(attributes[0]);
        releaseDates.add(attributes[1]);
        directors.add(attributes[2]);
        producers.add(attributes[3]);
        heroines.add(attributes[4]);

    }

    @Override
    public void onBackPressed()
    {
        // When an ad is loaded, showing it replaces the back action; the dismiss callback set in
        // loadInterstitial then finishes the activity.
        if(interstitialAd!=null)
        interstitialAd.show(this);
        else
            super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_questions);
        // Resets the shared counters so that a new quiz does not inherit the previous totals.
        score = wrongCount = unanswered = 0;

        // The constructor sets questionIndex to 0, so a newly created activity initialises ads
        // here.
        if(questionIndex == 0) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            adRequest = new AdRequest.Builder().build();
            loadInterstitial();
        }

        parser=new ArtistDataParser();
        // The data must be parsed before loadQuestion below, because randomMovieIndex depends on
        // titles.
        artistData = parser.readLines(getString(R.string.artistdata), getApplicationContext());
        parseData(artistData);
        // Allocated before loadQuestion writes into slots 0 to 3.
        choices=new String[4];
        Button next=findViewById(R.id.nextquestion);
        Button quitButton=findViewById(R.id.buttonquit);
        questionText=findViewById(R.id.question);
        questionCountText=findViewById(R.id.questioncount);
        scoreText=findViewById(R.id.bottomscore);
        posterView=findViewById(R.id.movieposter);
        answersGroup=findViewById(R.id.answersgrp);
        optionA=findViewById(R.id.optionA);
        optionB=findViewById(R.id.optionB);
        optionC=findViewById(R.id.optionC);
        optionD=findViewById(R.id.optionD);


        // Runs only after every view above is bound, since loadQuestion sets text on them.
        loadQuestion();
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            checkAnswer();
            // A next question exists while questionIndex + 2 <= 25. At index 23 this gives 25, so
            // the quiz moves to index 24, the 25th question. At index 24 it gives 26, so the
            // report is shown.
            if((questionIndex+2)<=25){
            questionIndex++;
            // Clearing the selection keeps the previous answer from carrying over, so an untouched
            // question counts as unanswered.
            answersGroup.clearCheck();
            loadQuestion();
            }
            else
            {
                questionIndex=0;
                showReportDialog();
            }
            }
        });

        // Quitting shows the same report with the counts reached so far.
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog();
            }
        });

    }


}
