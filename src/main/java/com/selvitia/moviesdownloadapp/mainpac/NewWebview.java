/*
 * Shows one web page chosen by the "name" extra: the value "pp" loads a fixed privacy-policy page,
 * and anything else loads a web search for that text followed by the word torrent. onCreate reads
 * the extra, configures the WebView and only then calls loadItem, so item is set before any page
 * loads. MyWebViewClient checks each navigation the page starts and hands magnet links to whatever
 * app accepts them instead of the WebView. The back button walks the WebView's history before
 * closing the activity.
 */
package com.selvitia.moviesdownloadapp.mainpac;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.selvitia.moviesdownloadapp.R;

/**
 * Web view that shows the privacy policy when the "name" extra is "pp",
 * otherwise a Google torrent search for the given name; magnet links are handed to a torrent client.
 */
public class NewWebview extends AppCompatActivity {

    /**
     * Value of the "name" extra, read once in onCreate and used by loadItem to pick the page.
     */
    String item;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        item=getIntent().getStringExtra("name");
        webView = findViewById(R.id.webvieww);
        // The clients are installed before loadItem so that links followed from the first page
        // pass through MyWebViewClient.
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        loadItem();
    }

    void loadItem() {
        if(item.equals("pp")){
            webView.loadUrl("http://privacy-policy.example/privacy-policy.html");
        }
        else{
            // Uri.encode percent-escapes the text, so "Star Wars" becomes "Star%20Wars" and the
            // query reads Star Wars torrent once the plus decodes as a space.
            webView.loadUrl("https://www.google.com/search?gs_ssp=eJzj4tVP1zc0TCrPyzC3MEgyYAQAI6wEIA&q="+Uri.encode(item)+"+torrent");
        }

    }


    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Let the system handle the back button
            super.onBackPressed();
        }
    }

    /**
     * Both overloads apply one rule. A URL starting with "magnet" returns true, so the WebView
     * never loads it, and an ACTION_VIEW intent hands it to another app. Any other URL returns
     * false and loads in place. The String form serves older platforms and the request form serves
     * API 24 and up.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
           Log.i("url",url);
            if (url.startsWith("magnet")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try{
                    startActivity(intent);
                } catch (ActivityNotFoundException activityNotFoundException){

                    // No app handles the magnet scheme, yet the link is still reported as handled
                    // so the WebView does not try to open it.
                    Toast.makeText(getBaseContext(), "Team Example:  No bittorent client installed in system.", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            else
            return false;
        }


        @Override
        @TargetApi(24)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Log.i("url",url);
            if (url.startsWith("magnet")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try{
                    startActivity(intent);
                } catch (ActivityNotFoundException activityNotFoundException){

                    Toast.makeText(getBaseContext(), "Team Example:  No bittorent client installed in Android.", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            else
                return false;
        }

    }


    }
