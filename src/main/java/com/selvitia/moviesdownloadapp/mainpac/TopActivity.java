/*
 * Fills a RecyclerView from the backend. With a category extra, it fetches that category's top
 * list into a TopAdapter and wires the filter field to it. Otherwise it hides the filter and
 * fetches the trending list into a TrendAdapter. Both requests run asynchronously, and an adapter
 * is set only when a response with a body arrives, so a failure leaves the list empty. A PopUpTwo
 * dialog is shown unless the pref_pop2 flag is true.
 */
package com.selvitia.moviesdownloadapp.mainpac;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.selvitia.moviesdownloadapp.R;
import com.selvitia.moviesdownloadapp.mainpac.dialog.PopUpTwo;
import com.selvitia.moviesdownloadapp.mainpac.top_search.TopTorrent;
import com.selvitia.moviesdownloadapp.mainpac.trendmodel.TrendingTorrent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The top torrents of the category in the "cid" extra, filtered by the typed title; without a
 * category, the trending torrents and no filter.
 */
public class TopActivity extends AppCompatActivity {

    RecyclerView top_recycle;
    EditText edt_filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top);

        edt_filter = findViewById(R.id.edt_filter);
        top_recycle = findViewById(R.id.top_recycle);
        // The layout manager is set now, before any adapter arrives, because RecyclerView lays out
        // nothing without one.
        top_recycle.setLayoutManager(new LinearLayoutManager(this));

        String cid = getIntent().getStringExtra("cid");
        if (cid == null) {
            edt_filter.setVisibility(View.GONE);
            getTrending();
        } else {
            getTop(cid);
        }

        // TinyDB returns false for an unset key, so the popup shows on every opening until
        // something sets pref_pop2 to true. This code only reads the flag.
        if (!new TinyDB(this).getBoolean("pref_pop2")) {
            new PopUpTwo(this).show();
        }
    }

    private void getTop(final String cid) {
        ApiSites.getService().getTop(cid).enqueue(new Callback<List<TopTorrent>>() {
            @Override
            public void onResponse(Call<List<TopTorrent>> call, Response<List<TopTorrent>> response) {
                // A non-2xx answer leaves body() null. Returning here keeps the list empty and
                // attaches no watcher.
                if (response.body() == null) return;
                final TopAdapter adapter = new TopAdapter(TopActivity.this, response.body(), cid);
                top_recycle.setAdapter(adapter);
                // The watcher is attached only once the adapter exists. Text typed before the
                // answer arrives is therefore not applied until the field changes again.
                edt_filter.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each change refilters with the whole current text, not just the
                        // characters added.
                        adapter.getFilter().filter(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }

            @Override
            public void onFailure(Call<List<TopTorrent>> call, Throwable t) {

            }
        });
    }

    private void getTrending() {
        ApiSites.getService().getTrending().enqueue(new Callback<List<TrendingTorrent>>() {
            @Override
            public void onResponse(Call<List<TrendingTorrent>> call, Response<List<TrendingTorrent>> response) {
                if (response.body() == null) return;
                // No watcher is needed here, because onCreate hid the filter field for this
                // branch.
                top_recycle.setAdapter(new TrendAdapter(TopActivity.this, response.body()));
            }

            @Override
            public void onFailure(Call<List<TrendingTorrent>> call, Throwable t) {

            }
        });
    }
}
