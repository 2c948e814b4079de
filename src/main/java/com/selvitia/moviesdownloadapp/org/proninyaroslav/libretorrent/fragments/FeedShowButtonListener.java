/*
 * Click listener that carries the state of a feed-channel dialog to its fragment. The constructor
 * stores the name, URL and tag fields, the two check boxes, the two input layouts, the channel and
 * the dialog. Each click passes all of them unchanged, plus the clicked view, to
 * FeedFragment.onShowButtonClicked, where the handling lives.
 */
package com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent.fragments;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent.core.FeedChannel;

public final class FeedShowButtonListener implements View.OnClickListener
{
    private final FeedFragment fragment;
    private final TextInputEditText nameInput;
    private final TextInputEditText urlInput;
    private final TextInputEditText tagInput;
    private final CheckBox autodownloadBox;
    private final CheckBox advancedBox;
    private final TextInputLayout nameLayout;
    private final TextInputLayout urlLayout;
    /**
     * Passed through as given and never read by the listener itself, so any null handling is up to
     * onShowButtonClicked.
     */
    private final FeedChannel channel;
    private final AlertDialog addChannelDialog;

    public FeedShowButtonListener(FeedFragment fragment,
                                  TextInputEditText nameInput,
                                  TextInputEditText urlInput,
                                  TextInputEditText tagInput,
                                  CheckBox autodownloadBox,
                                  CheckBox advancedBox,
                                  TextInputLayout nameLayout,
                                  TextInputLayout urlLayout,
                                  FeedChannel channel,
                                  AlertDialog addChannelDialog)
    {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.urlInput = urlInput;
        this.tagInput = tagInput;
        this.autodownloadBox = autodownloadBox;
        this.advancedBox = advancedBox;
        this.nameLayout = nameLayout;
        this.urlLayout = urlLayout;
        this.channel = channel;
        this.addChannelDialog = addChannelDialog;
    }

    @Override
    public final void onClick(View v)
    {
        // Holds no logic of its own; every field is final, so the same references reach the
        // fragment on every click.
        fragment.onShowButtonClicked(nameInput, urlInput, tagInput, autodownloadBox, advancedBox,
                nameLayout, urlLayout, channel, addChannelDialog, v);
    }
}
