package com.albelio.movies.puzzle.hansika;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads the quiz's data asset, one list entry per line.
 */
public class ArtistDataParser {

    /**
     * Any IOException ends the reading, so a missing asset gives an empty list.
     */
    public ArrayList<String> readLines(String fileName, Context context) {
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)))) {
            String line;
            while ((line = reader.readLine()) != null)
                lines.add(line);
        } catch (IOException e) {
            // The lines read so far are returned.
        }
        return lines;
    }
}
