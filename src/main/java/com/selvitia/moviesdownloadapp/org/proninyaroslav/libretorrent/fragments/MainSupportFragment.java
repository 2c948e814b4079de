/*
 * Shows a grid of sites fetched from a remote service, together with a large banner ad.
 * onCreateView inflates the layout and starts the banner. onViewCreated then shows a popup unless
 * the stored boolean pref_pop3 is true, wires the five-column grid, starts the asynchronous site
 * request and opens the add-site screen when the add image is tapped. The banner's container is
 * shown or hidden as the ad loads, fails, opens or closes, and depending on whether a network is
 * present.
 */
package com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.selvitia.moviesdownloadapp.R;
import com.selvitia.moviesdownloadapp.mainpac.AddSiteActivity;
import com.selvitia.moviesdownloadapp.mainpac.ApiSites;
import com.selvitia.moviesdownloadapp.mainpac.SitesAdapter;
import com.selvitia.moviesdownloadapp.mainpac.TinyDB;
import com.selvitia.moviesdownloadapp.mainpac.dialog.PopUpThree;
import com.selvitia.moviesdownloadapp.mainpac.sitesretro.SitesApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainSupportFragment extends Fragment {

    RecyclerView sites_recycle;
    TinyDB tinyDB;
    GridLayoutManager gridLayoutManager;
    ImageView img_add_site;
    private AdView mAdView;
    private AdView adview;
    private LinearLayout adLayout;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_support_sites, null);

        showmybanner(v);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tinyDB = new TinyDB(getActivity());

        // The popup appears whenever pref_pop3 is false; this fragment only reads the flag and
        // never writes it.
        if (!tinyDB.getBoolean("pref_pop3")) {


            try {
                // The dialog needs an Activity, so scanForActivity unwraps the context. Any
                // exception from building or showing the dialog is printed, and the view setup
                // continues.
                PopUpThree customDialog = new PopUpThree(scanForActivity(getActivity()));
                customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                customDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        sites_recycle = view.findViewById(R.id.sitesrecy);
        sites_recycle.setHasFixedSize(true);
        // Five sites per row; loadSites attaches the adapter later.
        gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        sites_recycle.setLayoutManager(gridLayoutManager);
        loadSites();

        img_add_site = view.findViewById(R.id.img_add_site);

        img_add_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), AddSiteActivity.class));


            }
        });


    }

    /**
     * Loads the site list asynchronously; the grid gets its adapter only when a response arrives,
     * and stays empty on failure or an error answer.
     */
    private void loadSites() {

        String api_key = "YOUR_API_KEY";
        ApiSites.getService().getSites(api_key).enqueue(new Callback<SitesApi>() {
            @Override
            public void onResponse(Call<SitesApi> call, Response<SitesApi> response) {
                SitesApi resource = response.body();
                if (resource == null) return;
                // getWebRecords supplies the list the adapter shows, and a new adapter replaces
                // any one set earlier.
                sites_recycle.setAdapter(new SitesAdapter(getActivity(), resource.getWebRecords()));
            }

            @Override
            public void onFailure(Call<SitesApi> call, Throwable t) {

            }
        });
    }


    /**
     * Walks down the chain of ContextWrapper base contexts until it finds an Activity. Returns
     * null for null input, or when the chain ends in a context that is neither an Activity nor a
     * wrapper.
     */
    private static Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }

    /**
     * Creates the banner in code rather than in the layout, adds it to adLayout and registers a
     * listener that toggles adLayout's visibility. It needs the fragment to be attached, since it
     * calls getActivity and getString.
     */
    public void showmybanner(View view) {


        //ad
        adview = new AdView(getActivity());
        adview.setAdSize(AdSize.LARGE_BANNER);
        adview.setAdUnitId(getString(R.string.adMobId));
        adLayout = view.findViewById(R.id.adLayout);
        adLayout.addView(adview);
        adview.loadAd(new AdRequest.Builder().build());

        // On close or load failure the listener hides the container and immediately requests
        // another ad; a later successful load or open makes the container visible again.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                adview.loadAd(new AdRequest.Builder().build());
                adLayout.setVisibility(View.GONE);

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adview.loadAd(new AdRequest.Builder().build());
                adLayout.setVisibility(View.GONE);
                // Logs the failure error code as received.
                Log.i("ad", i + " banner");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLayout.setVisibility(View.VISIBLE);

            }
        });


        // Without a network the container starts hidden. With one it is shown at once and another
        // request is sent, so it stays visible until the listener reports a failure or a close.
        if (isOnline()) {

            adview.loadAd(new AdRequest.Builder().build());
            adLayout.setVisibility(View.VISIBLE);

        } else {

            adLayout.setVisibility(View.GONE);

        }

    }

    /**
     * True when an active network exists and is connected or connecting; having no active network
     * counts as offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();

    }
}
