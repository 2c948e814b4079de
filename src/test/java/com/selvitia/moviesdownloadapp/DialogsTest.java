/*
 * Checks the dialogs that send data to the backend. A report from a site page is posted only on
 * confirm, and a magnet link handed to the main screen is offered and posted. A refused request
 * and an unreachable server each show their own toast.
 */
package com.selvitia.moviesdownloadapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.selvitia.moviesdownloadapp.mainpac.WebActivity;
import com.selvitia.moviesdownloadapp.mainpac.dialog.DialogAddTorrent;
import com.selvitia.moviesdownloadapp.mainpac.dialog.DialogCenter;
import com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent.MainActivityTorrent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DialogsTest extends AppTest {

    /**
     * Builds a JsonObject from name/value pairs: object("id", "x", "category", "site") gives
     * {"id":"x","category":"site"}. An odd number of arguments throws on the missing value.
     */
    private static JsonObject object(String... fields) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) o.addProperty(fields[i], fields[i + 1]);
        return o;
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so an older toast with the same text does not satisfy
        // the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportOnSitePageIsSentOnConfirmOnly() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("name", "https://three.example/");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();

        shadowOf(web).clickMenuItem(R.id.report);
        // Counted after the dialog opens but before any button is pressed, so only the confirm
        // below can add a report.
        int reports = backend.reports.size();
        lastShown(DialogCenter.class).findViewById(R.id.img_report_cancel).performClick();
        // lastShown still finds the cancelled dialog, because shown dialogs stay recorded after
        // they are dismissed.
        assertFalse(lastShown(DialogCenter.class).isShowing());

        shadowOf(web).clickMenuItem(R.id.report);
        lastShown(DialogCenter.class).findViewById(R.id.img_report).performClick();
        waitForToast("Report SuccessFully");
        assertEquals(reports + 1, backend.reports.size());
        // JsonObject equality compares members, so this checks the exact fields sent: the page URL
        // as id and the category "site".
        assertTrue(backend.reports.contains(object("id", "https://three.example/", "category", "site")));
    }

    @Test
    public void magnetLinkOpensAddTorrentAndIsPosted() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("magnet:?xt=urn:btih:abc"));
        // ACTION_VIEW with magnet data is what makes getIntent().getData() non-null in
        // MainActivityTorrent's onCreate.
        Robolectric.buildActivity(MainActivityTorrent.class, link).setup();
        lastShown(DialogAddTorrent.class).findViewById(R.id.img_report).performClick();
        waitForToast("Post SuccessFully");
        assertTrue(backend.links.contains(object("magnet", "magnet:?xt=urn:btih:abc")));
    }

    @Test
    public void refusedAndUnreachableBackendShowTheirToasts() throws Exception {
        MainActivityTorrent main = Robolectric.setupActivity(MainActivityTorrent.class);
        // The backend refuses this data, and the dialog is expected to answer with the page_end
        // toast.
        DialogAddTorrent refused = new DialogAddTorrent(main, "not a magnet link");
        refused.show();
        refused.findViewById(R.id.img_report).performClick();
        waitForToast("page_end");

        int port = backend.port();
        // With the server stopped, the request cannot connect, and the check_network toast is
        // expected instead.
        backend.stop();
        try {
            DialogAddTorrent unreachable = new DialogAddTorrent(main, "magnet:?xt=urn:btih:def");
            unreachable.show();
            unreachable.findViewById(R.id.img_report).performClick();
            waitForToast("check_network");
        } finally {
            // Restarted on the same port in finally, because the URL with this port was published
            // once and all later tests rely on it.
            backend.start(port);
        }
    }
}
