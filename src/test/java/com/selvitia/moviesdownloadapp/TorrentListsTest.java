/*
 * Robolectric tests of the two torrent lists in TopActivity, opened from the main screen's
 * `top_movies` and `trending` menu items and filled from the backend's top and trending answers.
 * Rows arrive sorted by seeders, the movies list can be narrowed with the filter field, and
 * tapping a row's icon sends its magnet link out as an ACTION_VIEW intent.
 */
package com.selvitia.moviesdownloadapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.selvitia.moviesdownloadapp.mainpac.TopActivity;
import com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent.MainActivityTorrent;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TorrentListsTest extends AppTest {

    private TopActivity open(int menuItem) {
        // Builds a fresh main screen for every call, clicks the menu item, and builds TopActivity
        // from the intent it starts, so any extras the menu sets reach the list.
        shadowOf(Robolectric.setupActivity(MainActivityTorrent.class)).clickMenuItem(menuItem);
        return Robolectric.buildActivity(TopActivity.class, nextStarted()).setup().get();
    }

    private static void assertSendsMagnet(RecyclerView list, int row, String magnet) {
        list.getChildAt(row).findViewById(R.id.imgs).performClick();
        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(magnet, sent.getDataString());
    }

    @Test
    public void topMoviesListsMoviesMostSeedersFirst() throws Exception {
        RecyclerView list = open(R.id.top_movies).findViewById(R.id.top_recycle);
        waitFor(() -> list.getChildCount() > 0);
        // The expected order is the backend's seeder order. Row 1, The Matrix, must send its own
        // magnet link.
        assertEquals(List.of("Up", "The Matrix", "the Hobbit", "Into the Wild"), rows(list, R.id.movie_nam));
        assertSendsMagnet(list, 1, "magnet:?xt=urn:btih:1002");
    }

    @Test
    public void filterKeepsTitlesStartingWithTheText() throws Exception {
        TopActivity top = open(R.id.top_movies);
        RecyclerView list = top.findViewById(R.id.top_recycle);
        waitFor(() -> list.getChildCount() == 4);
        EditText filter = top.findViewById(R.id.edt_filter);
        // The filter matches title prefixes ignoring case. "the" keeps The Matrix and the Hobbit
        // but drops Into the Wild, which only contains it; clearing the text brings all four rows
        // back.
        filter.setText("the");
        waitFor(() -> rows(list, R.id.movie_nam).equals(List.of("The Matrix", "the Hobbit")));
        assertSendsMagnet(list, 1, "magnet:?xt=urn:btih:1004");
        filter.setText("");
        waitFor(() -> list.getChildCount() == 4);
    }

    @Test
    public void trendingListsAllTorrentsWithoutFilter() throws Exception {
        TopActivity trending = open(R.id.trending);
        // The trending screen hides the filter field, so only the unfiltered list is tested.
        assertEquals(View.GONE, trending.findViewById(R.id.edt_filter).getVisibility());
        RecyclerView list = trending.findViewById(R.id.top_recycle);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(List.of("Up", "The Matrix", "The Office", "the Hobbit", "Lost", "Into the Wild"),
                rows(list, R.id.movie_nam));
        assertSendsMagnet(list, 2, "magnet:?xt=urn:btih:2001");
    }
}
