/*
 * Drives AddSiteActivity end to end. send opens it from the main screen's add-site image, fills
 * the three fields and presses send. One test checks that a sent site reaches the backend's list
 * and shows up in a newly opened main grid. The other checks that an empty link is refused before
 * any request.
 */
package com.selvitia.moviesdownloadapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.selvitia.moviesdownloadapp.mainpac.AddSiteActivity;
import com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent.MainActivityTorrent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AddSiteTest extends AppTest {

    private AddSiteActivity send(String user, String siteName, String link) {
        // Starting from the main screen checks that the image launches AddSiteActivity. The
        // recorded Intent is then used to build the activity, since Robolectric does not start it
        // on its own.
        Robolectric.setupActivity(MainActivityTorrent.class).findViewById(R.id.img_add_site).performClick();
        Intent add = nextStarted();
        assertEquals(AddSiteActivity.class.getName(), add.getComponent().getClassName());
        AddSiteActivity activity = Robolectric.buildActivity(AddSiteActivity.class, add).setup().get();
        ((EditText) activity.findViewById(R.id.edt_user)).setText(user);
        ((EditText) activity.findViewById(R.id.edt_site_name)).setText(siteName);
        ((EditText) activity.findViewById(R.id.edt_link)).setText(link);
        activity.findViewById(R.id.btn_send).performClick();
        return activity;
    }

    @Test
    public void addedSiteIsListedWhenTheGridOpensAgain() throws Exception {
        AddSiteActivity activity = send("me", "Site Four", "https://four.example");
        // finish() is called only in the success callback, so waiting for isFinishing waits for
        // the backend's answer.
        waitFor(activity::isFinishing);
        assertEquals("Site added", ShadowToast.getTextOfLatestToast());
        // Checks that the stored record carries both values under the keys that WebRecord's fields
        // are read from.
        assertTrue(backend.sites.toString().contains("\"webName\":\"Site Four\",\"webUrl\":\"https://four.example\""));

        // A new main activity fetches the list again, so the site appears only if the backend kept
        // it.
        RecyclerView grid = Robolectric.setupActivity(MainActivityTorrent.class).findViewById(R.id.sitesrecy);
        waitFor(() -> rows(grid, R.id.name_site).contains("Site Four"));
    }

    @Test
    public void emptyLinkShowsAnErrorAndSendsNothing() throws Exception {
        int sites = backend.sites.size();
        AddSiteActivity activity = send("me", "Site Five", "");
        assertEquals("Enter the site's link", ((EditText) activity.findViewById(R.id.edt_link)).getError());
        // The click sends nothing at once, so the pause gives any stray request time to reach the
        // backend before the counts are compared.
        Thread.sleep(200);
        assertEquals(sites, backend.sites.size());
        // isFinishing stays false because finish() runs only after a successful answer.
        assertFalse(activity.isFinishing());
    }
}
