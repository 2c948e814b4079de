/*
 * Shows and edits a list of feed channels saved as one JSON string. onCreateView loads the list,
 * binds row taps and the add button to showChannelDialog, and shows PopUpOne unless its flag is
 * set. The dialog's OK button is bound only once the dialog is showing, through
 * FeedShowButtonListener, which leads to onShowButtonClicked. That method validates the input,
 * updates the in-memory list, writes the whole list back and rebuilds the ListView adapter. The
 * channels list is the single source for both the rows and the saved JSON, so ListView positions
 * match its indexes.
 */
package com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvitia.moviesdownloadapp.R;
import com.selvitia.moviesdownloadapp.mainpac.TinyDB;
import com.selvitia.moviesdownloadapp.mainpac.dialog.PopUpOne;
import com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent.core.FeedChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved feed channels, kept as JSON in TinyDB. "Add channel" and a tap on a channel open the
 * add-channel dialog, whose button goes through FeedShowButtonListener to onShowButtonClicked.
 */
public class FeedFragment extends Fragment
{
    /**
     * The whole channel list is stored under this one key as a JSON array string.
     */
    private static final String KEY_CHANNELS = "feed_channels";

    private TinyDB tinyDB;
    /**
     * Row i of feedList is channels.get(i), because showChannels builds the rows in list order and
     * a row tap reads by position.
     */
    private List<FeedChannel> channels;
    private ListView feedList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_feed, container, false);

        tinyDB = new TinyDB(getActivity());
        // The TypeToken keeps the ArrayList<FeedChannel> element type, so Gson builds FeedChannel
        // objects rather than generic maps.
        channels = new Gson().fromJson(tinyDB.getString(KEY_CHANNELS),
                new TypeToken<ArrayList<FeedChannel>>(){}.getType());
        // When nothing has been saved yet, fromJson gives null. Starting from an empty list lets
        // the first add work.
        if (channels == null)
            channels = new ArrayList<>();

        feedList = v.findViewById(R.id.feed_list);
        feedList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Passes the very object held in the list, which onShowButtonClicked later locates
                // again with indexOf.
                showChannelDialog(channels.get(position));
            }
        });
        showChannels();

        v.findViewById(R.id.btn_add_channel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // null marks a new channel: the dialog is titled "Add channel" and OK appends it.
                showChannelDialog(null);
            }
        });

        // Shown each time the view is created until pref_pop_uponw is true. Nothing here sets that
        // flag.
        if (!tinyDB.getBoolean("pref_pop_uponw"))
            new PopUpOne(getActivity()).show();

        return v;
    }

    private void showChannels()
    {
        List<String> rows = new ArrayList<>();
        for (FeedChannel channel : channels)
            rows.add(channel.getName() + "\n" + channel.getUrl());
        // A new adapter is set on every call rather than notifying the old one, so the rows always
        // match channels after a change.
        feedList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Opens the add-channel dialog, filled in from the channel when one is given to edit.
     */
    private void showChannelDialog(final FeedChannel channel)
    {
        // A null parent is enough because the AlertDialog supplies the container through setView.
        View v = getLayoutInflater().inflate(R.layout.dialog_feed_channel, null);
        final TextInputEditText nameInput = v.findViewById(R.id.feed_name_input);
        final TextInputEditText urlInput = v.findViewById(R.id.feed_url_input);
        final TextInputEditText tagInput = v.findViewById(R.id.feed_tag_input);
        final CheckBox autodownloadBox = v.findViewById(R.id.feed_auto_download);
        final CheckBox advancedBox = v.findViewById(R.id.feed_advanced);
        final TextInputLayout nameLayout = v.findViewById(R.id.feed_name_layout);
        final TextInputLayout urlLayout = v.findViewById(R.id.feed_url_layout);
        // Only an edit prefills the fields. A new channel starts from the layout's own defaults.
        if (channel != null)
        {
            nameInput.setText(channel.getName());
            urlInput.setText(channel.getUrl());
            tagInput.setText(channel.getTag());
            autodownloadBox.setChecked(channel.isAutoDownload());
            advancedBox.setChecked(channel.isAdvanced());
        }

        // Passing null for OK still creates the button. Its click handler is replaced once the
        // dialog shows.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(channel == null ? "Add channel" : "Edit channel")
                .setView(v)
                .setPositiveButton("OK", null)
                .setNegativeButton("Cancel", null)
                .create();
        // Set once shown, so that a bad input keeps the dialog open.
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface d)
            {
                // getButton returns null before the dialog has been shown, which is why the
                // binding happens inside onShow.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                        new FeedShowButtonListener(FeedFragment.this, nameInput, urlInput, tagInput,
                                autodownloadBox, advancedBox, nameLayout, urlLayout, channel, dialog));
            }
        });
        dialog.show();
    }

    /**
     * An empty name or url sets an error on its layout; otherwise the channel is added, or
     * replaces the one being edited, and the list is saved and shown again.
     */
    public void onShowButtonClicked(TextInputEditText nameInput, TextInputEditText urlInput,
                                    TextInputEditText tagInput, CheckBox autodownloadBox,
                                    CheckBox advancedBox, TextInputLayout nameLayout,
                                    TextInputLayout urlLayout, FeedChannel channel,
                                    AlertDialog addChannelDialog, View v)
    {
        String name = nameInput.getText().toString().trim();
        String url = urlInput.getText().toString().trim();
        // Both errors are set or cleared before the early return. For example, name "News" with an
        // empty url clears the name error and sets only the url error.
        nameLayout.setError(name.isEmpty() ? "Enter a name" : null);
        urlLayout.setError(url.isEmpty() ? "Enter the channel's URL" : null);
        if (name.isEmpty() || url.isEmpty())
            return;

        // A fresh FeedChannel replaces the old one rather than changing it, since the class has no
        // setters.
        FeedChannel edited = new FeedChannel(url, name, tagInput.getText().toString().trim(),
                autodownloadBox.isChecked(), advancedBox.isChecked());
        if (channel == null)
            channels.add(edited);
        else
            channels.set(channels.indexOf(channel), edited);
        // The whole list is rewritten on every save, so the order in the JSON is the display
        // order.
        tinyDB.putString(KEY_CHANNELS, new Gson().toJson(channels));
        showChannels();
        // The dialog is dismissed last and only for valid input. On an error, the earlier return
        // keeps it open.
        addChannelDialog.dismiss();
    }
}
