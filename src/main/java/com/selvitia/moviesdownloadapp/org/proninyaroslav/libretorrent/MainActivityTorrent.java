/*
 * Main screen. On first creation it puts MainSupportFragment into the container and, if launched
 * with data, opens DialogAddTorrent for that data string. The search field and the privacy item
 * both start NewWebview with a name extra. The top and trending items start TopActivity with and
 * without a category. Feeds swaps FeedFragment into the same container on the back stack.
 */
package com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.selvitia.moviesdownloadapp.R;
import com.selvitia.moviesdownloadapp.mainpac.NewWebview;
import com.selvitia.moviesdownloadapp.mainpac.TopActivity;
import com.selvitia.moviesdownloadapp.mainpac.dialog.DialogAddTorrent;
import com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent.fragments.FeedFragment;
import com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent.fragments.MainSupportFragment;

/**
 * Main screen: the sites grid in its container, and a menu for torrent search, the top and
 * trending lists, the feeds and the privacy policy. Opened with a magnet link, it offers to add
 * that torrent.
 */
public class MainActivityTorrent extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_torrent);

        // savedInstanceState is null only on a fresh start. After recreation the fragment manager
        // restores the fragment that was showing, and replacing it again would throw that one and
        // its state away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new MainSupportFragment())
                    .commit();

            // A magnet link handed in by the adapters, the web views or another app; offered once,
            // not again when the activity is recreated.
            if (getIntent().getData() != null) {
                // getDataString gives the whole URI as text, for example "magnet:?xt=urn:btih:abc"
                // in the tests. Any data is passed on as it is, with no check of its scheme.
                new DialogAddTorrent(this, getIntent().getDataString()).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_torrent, menu);

        // The cast assumes that the search item's action view is the support SearchView.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled. The query becomes the name extra,
                // the same extra the privacy item fills with "pp".
                openWebview(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's own default handling.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.top_movies:
                // "movies" reaches ApiSites.getTop as the category query parameter.
                startActivity(new Intent(this, TopActivity.class).putExtra("cid", "movies"));
                return true;

            case R.id.trending:
                // Without a category TopActivity shows the trending list.
                startActivity(new Intent(this, TopActivity.class));
                return true;

            case R.id.feeds:
                // Added to the back stack so that Back returns to the sites grid instead of
                // closing the activity.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new FeedFragment())
                        .addToBackStack(null)
                        .commit();
                return true;

            case R.id.privacy_policy:
                openWebview("pp");
                return true;

            default:
                // Any other item falls back to AppCompatActivity's handling.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * NewWebview searches for the name, or shows the privacy policy for "pp".
     */
    private void openWebview(String name) {
        startActivity(new Intent(this, NewWebview.class).putExtra("name", name));
    }
}
