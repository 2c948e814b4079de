/*
 * Specializes NewWebview for one site page. loadItem hands the item field straight to the web view
 * as an address, and the options menu adds a report action.
 */
package com.selvitia.moviesdownloadapp.mainpac;

import android.view.Menu;
import android.view.MenuItem;

import com.selvitia.moviesdownloadapp.R;
import com.selvitia.moviesdownloadapp.mainpac.dialog.DialogCenter;

/**
 * A site's page: loads the address in the "name" extra in NewWebview's web view, so links stay
 * inside, magnet links go out and Back walks the page history; "Report" reports the page shown.
 */
public class WebActivity extends NewWebview {

    @Override
    void loadItem() {
        // item and webView come from NewWebview. item is used here as the URL exactly as given.
        webView.loadUrl(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.report) {
            // The report carries the URL showing now, which after link taps may differ from the
            // one first loaded, and it is tagged with the category "site".
            new DialogCenter(this, webView.getUrl(), "site").show();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
