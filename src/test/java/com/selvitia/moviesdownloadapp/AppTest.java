/*
 * Base for the Robolectric tests. Before each test it starts one shared BackendServer the first
 * time, publishes its URL as the backend.url system property and registers PicassoProvider. The
 * helpers poll the main looper for asynchronous answers, open the Feeds screen, read the next
 * started Intent, find shown dialogs and read row texts.
 */
package com.selvitia.moviesdownloadapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.BackendServer;
import com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent.MainActivityTorrent;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app in Robolectric against the backend stand-in, started once and shared. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so the server and the data it holds carry over between tests and test classes. Tests
     * therefore compare counts before and after an action rather than absolute sizes.
     */
    protected static BackendServer backend;

    @Before
    public void startHost() throws Exception {
        // Only the first test starts the server; later tests reuse it.
        if (backend == null) {
            backend = new BackendServer("stubs/backend-data.json");
            backend.start(0);
            System.setProperty("backend.url", backend.url());
        }
        // The host's part: Robolectric creates none of the manifest's providers.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper until done holds, as the backend's answers come in. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 250 rounds of 20 ms, about 5 seconds in all. Each round gives the HTTP thread
        // real time to answer and then runs the main looper so that Retrofit's callback is
        // delivered.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more after the loop, so a timeout fails the test here rather than at a
        // later assertion.
        assertTrue(done.getAsBoolean());
    }

    /** The main screen with Feeds chosen in its menu. */
    protected static ActivityController<MainActivityTorrent> openFeeds() {
        ActivityController<MainActivityTorrent> main = Robolectric.buildActivity(MainActivityTorrent.class).setup();
        // clickMenuItem goes through onOptionsItemSelected, the same path a user's tap on Feeds
        // takes.
        shadowOf(main.get()).clickMenuItem(R.id.feeds);
        // The fragment transaction commits asynchronously, so idling the looper makes
        // FeedFragment's views exist before a test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    protected static Intent nextStarted() {
        // Pops the next recorded startActivity Intent; each call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The last shown dialog of that class, or null. */
    protected static <T extends Dialog> T lastShown(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Later matches overwrite earlier ones, so the most recently shown dialog is returned
            // even if it has since been dismissed.
            if (type.isInstance(dialog)) found = type.cast(dialog);
        }
        return found;
    }

    /** The texts of the view with that id in each row on screen. */
    protected static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows currently attached as children are read, so rows off screen are left out.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
