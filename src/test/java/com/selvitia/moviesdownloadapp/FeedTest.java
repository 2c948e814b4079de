/*
 * Exercises FeedFragment through the main screen: adding channels, keeping them across a
 * recreation, editing one by tapping its row, and refusing an empty URL. The helpers read the
 * ListView's adapter strings, then fill in and confirm the latest channel dialog.
 */
package com.selvitia.moviesdownloadapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class FeedTest extends AppTest {

    private static List<String> channels(Activity main) {
        ListView list = main.findViewById(R.id.feed_list);
        List<String> rows = new ArrayList<>();
        // Reads from the adapter rather than from child views, so every row counts even if it is
        // not laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add((String) list.getAdapter().getItem(i));
        return rows;
    }

    /** Fills the shown channel dialog's name and url (a null leaves it as it is) and presses OK. */
    private static AlertDialog save(String name, String url) {
        // The OnShowListener runs from a posted message. Idling first lets FeedFragment bind its
        // OK handler; without it, the button's default click would dismiss the dialog without any
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (name != null) ((TextView) dialog.findViewById(R.id.feed_name_input)).setText(name);
        if (url != null) ((TextView) dialog.findViewById(R.id.feed_url_input)).setText(url);
        // performClick runs FeedFragment's listener synchronously, so the list is already updated
        // when save returns.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void channelsAreAddedEditedAndKept() {
        ActivityController<?> main = openFeeds();
        main.get().findViewById(R.id.btn_add_channel).performClick();
        // The dialog is recorded as soon as show() is called, so it can be fetched before idling;
        // only its OK binding waits.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.feed_tag_input)).setText("1080p");
        ((CheckBox) dialog.findViewById(R.id.feed_auto_download)).setChecked(true);
        // The tag and the checkbox set above are saved with this channel and are checked again
        // when the row is edited.
        save("News", "https://feeds.example/rss");
        assertEquals(List.of("News\nhttps://feeds.example/rss"), channels(main.get()));

        // With a saved state, MainActivityTorrent keeps the restored FeedFragment, whose new view
        // reloads channels from TinyDB. The second add therefore proves the first was persisted.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.btn_add_channel).performClick();
        save("Films", "https://films.example/rss");
        assertEquals(List.of("News\nhttps://feeds.example/rss", "Films\nhttps://films.example/rss"), channels(main.get()));

        ListView list = main.get().findViewById(R.id.feed_list);
        // A click on row 0 opens the edit dialog for the first channel, prefilled from it.
        list.performItemClick(null, 0, 0);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1080p", ((TextView) dialog.findViewById(R.id.feed_tag_input)).getText().toString());
        assertTrue(((CheckBox) dialog.findViewById(R.id.feed_auto_download)).isChecked());
        // A null url keeps the prefilled one, so only the name changes. The row stays first
        // because set replaces the entry in place.
        save("News HD", null);
        assertEquals(List.of("News HD\nhttps://feeds.example/rss", "Films\nhttps://films.example/rss"), channels(main.get()));
    }

    @Test
    public void emptyUrlShowsAnErrorAndKeepsTheDialog() {
        Activity main = openFeeds().get();
        main.findViewById(R.id.btn_add_channel).performClick();
        // The name is filled and the url is empty, so only the url layout should get an error.
        AlertDialog dialog = save("News", "");
        assertEquals("Enter the channel's URL", ((TextInputLayout) dialog.findViewById(R.id.feed_url_layout)).getError());
        // Still showing because onShowButtonClicked returned before dismiss.
        assertTrue(dialog.isShowing());
        // Robolectric gives each test fresh preferences, so an empty list means nothing was added
        // or saved.
        assertEquals(List.of(), channels(main));
    }
}
