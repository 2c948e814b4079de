/*
 * Robolectric tests that drive the app's main screens against the shared `backend` from AppTest.
 * They build activities, wait for the RecyclerViews that the network fills, click icons and menu
 * items, and check the intents each action starts. Each intent read back through `nextStarted` is
 * then used to build the next activity, so every step follows the app's own navigation. One test
 * swaps the backend for a server that fails every request, then restarts the backend on the same
 * port so later tests still reach it.
 */
package com.selvitia.moviesdownloadapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;

import com.selvitia.moviesdownloadapp.mainpac.NewWebview;
import com.selvitia.moviesdownloadapp.mainpac.Splash;
import com.selvitia.moviesdownloadapp.mainpac.TopActivity;
import com.selvitia.moviesdownloadapp.mainpac.WebActivity;
import com.selvitia.moviesdownloadapp.mainpac.dialog.PopUpOne;
import com.selvitia.moviesdownloadapp.mainpac.dialog.PopUpThree;
import com.selvitia.moviesdownloadapp.mainpac.dialog.PopUpTwo;
import com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent.MainActivityTorrent;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainScreenTest extends AppTest {

    /** The app's start: Splash fades in, then the main screen lists the backend's sites. */
    @Test
    public void splashOpensTheSitesGrid() throws Exception {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Splash has already started its successor during setup. The intent is checked here and
        // reused below to build the main screen, so the screen gets exactly what Splash sent.
        Intent next = nextStarted();
        assertEquals(MainActivityTorrent.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        RecyclerView grid = Robolectric.buildActivity(MainActivityTorrent.class, next).setup().get()
                .findViewById(R.id.sitesrecy);
        // The grid fills from the backend's answer after setup returns, so the test waits until it
        // holds one row per entry in `backend.sites`.
        waitFor(() -> grid.getChildCount() == backend.sites.size());
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // This uses `containsAll` rather than `equals`, so extra sites in the data do not fail the
        // check.
        assertTrue(rows(grid, R.id.name_site).containsAll(List.of("Site One", "Site Two", "Site Three")));
        System.out.println("Sites listed: " + rows(grid, R.id.name_site));
    }

    /** A server error leaves the sites grid and the top list empty, and the app running. */
    @Test
    public void serverErrorLeavesTheListsEmpty() throws Exception {
        // The port is saved before stopping, so the failing server can take the same address the
        // app is pointed at. The `finally` block restarts the real backend there even when an
        // assertion fails.
        int port = backend.port();
        backend.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        List<String> asked = new CopyOnWriteArrayList<>();
        // Every path gets status 500 with no body (length -1). `asked` records each path, so the
        // test can tell when both screens have made their request.
        failing.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            RecyclerView grid = Robolectric.setupActivity(MainActivityTorrent.class).findViewById(R.id.sitesrecy);
            Intent top = new Intent(RuntimeEnvironment.getApplication(), TopActivity.class).putExtra("cid", "movies");
            RecyclerView list = Robolectric.buildActivity(TopActivity.class, top).setup().get().findViewById(R.id.top_recycle);
            // Two requests are expected: the sites list from the main screen and the top list from
            // TopActivity.
            waitFor(() -> asked.size() == 2);
            // The count rises before the app has handled the 500. The short sleep and the
            // main-looper idle let any callback that would set an adapter run before the null
            // checks.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // A null adapter shows the failed load never set one. Reaching this line also shows
            // neither activity crashed.
            assertNull(grid.getAdapter());
            assertNull(list.getAdapter());
        } finally {
            failing.stop(0);
            backend.start(port);
        }
    }

    @Test
    public void siteIconOpensItsPage() throws Exception {
        RecyclerView grid = Robolectric.setupActivity(MainActivityTorrent.class).findViewById(R.id.sitesrecy);
        waitFor(() -> grid.getChildCount() > 1);
        // Child 1 is the second site in the grid. Clicking its icon must start WebActivity, which
        // loads that site's URL.
        grid.getChildAt(1).findViewById(R.id.imgs).performClick();
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.webvieww);
        assertEquals("https://two.example/", view.getUrl());

        // `true` means the web view does not load the magnet link itself. Instead, it is handed
        // out as an ACTION_VIEW intent carrying the link unchanged.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "magnet:?xt=urn:btih:abc"));
        Intent magnet = nextStarted();
        assertEquals(Intent.ACTION_VIEW, magnet.getAction());
        assertEquals("magnet:?xt=urn:btih:abc", magnet.getDataString());

        // Ordinary https links return `false`, so the web view loads them itself.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://two.example/next"));
        // The host's part: the web view's history of the pages it has shown.
        shadowOf(view).pushEntryToHistory("https://two.example/");
        shadowOf(view).pushEntryToHistory("https://two.example/next");
        // With two history entries, back returns to the previous page instead of closing. The
        // second back, with no history left, finishes the activity.
        web.onBackPressed();
        assertEquals("https://two.example/", view.getUrl());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void adBannerIsHiddenOffline() {
        View ad = Robolectric.setupActivity(MainActivityTorrent.class).findViewById(R.id.adLayout);
        assertEquals(View.VISIBLE, ad.getVisibility());

        // Robolectric starts with a connected network, so the first screen shows the ad frame. A
        // second activity is built because only a screen created after the network is removed is
        // expected to hide it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        ad = Robolectric.setupActivity(MainActivityTorrent.class).findViewById(R.id.adLayout);
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void searchAndPrivacyPolicyOpenTheWebview() {
        MainActivityTorrent main = Robolectric.setupActivity(MainActivityTorrent.class);
        ((SearchView) main.findViewById(R.id.search)).setQuery("Up & Away", true);
        WebView search = Robolectric.buildActivity(NewWebview.class, nextStarted()).setup().get()
                .findViewById(R.id.webvieww);
        assertTrue(search.getUrl().endsWith("&q=Up%20%26%20Away+torrent"));

        shadowOf(main).clickMenuItem(R.id.privacy_policy);
        WebView policy = Robolectric.buildActivity(NewWebview.class, nextStarted()).setup().get()
                .findViewById(R.id.webvieww);
        assertEquals("http://privacy-policy.example/privacy-policy.html", policy.getUrl());
    }

    /** Each pop-up shows on its screen again after "remind", and not after "never show". */
    @Test
    public void popUpsShowUntilNeverShowIsTapped() throws Exception {
        Intent trending = new Intent(RuntimeEnvironment.getApplication(), TopActivity.class);
        // Each screen owns one pop-up: PopUpThree on the main screen, PopUpTwo on TopActivity and
        // PopUpOne on the feeds screen.
        checkPopUp(PopUpThree.class, () -> Robolectric.setupActivity(MainActivityTorrent.class));
        checkPopUp(PopUpTwo.class, () -> Robolectric.buildActivity(TopActivity.class, trending).setup());
        checkPopUp(PopUpOne.class, AppTest::openFeeds);
    }

    /**
     * Opens the screen three times. After "remind" the pop-up returns as a new dialog; after
     * "never show" no new one appears. The choice must therefore outlive the activity, and the
     * order matters, because checking "never show" first would leave nothing to show for "remind".
     */
    private <T extends Dialog> void checkPopUp(Class<T> popUp, Callable<?> openScreen) throws Exception {
        openScreen.call();
        T shown = lastShown(popUp);
        assertTrue(shown.isShowing());
        shown.findViewById(R.id.img_remind).performClick();
        assertFalse(shown.isShowing());

        openScreen.call();
        // A different instance proves a new dialog was shown, not the dismissed one reopened.
        assertTrue(lastShown(popUp) != shown && lastShown(popUp).isShowing());
        shown = lastShown(popUp);
        shown.findViewById(R.id.img_never_show).performClick();

        openScreen.call();
        // The last dialog of this class is still the one dismissed, so opening the screen again
        // created none.
        assertSame(shown, lastShown(popUp));
    }
}
