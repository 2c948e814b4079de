/*
 * Contract a host implements to learn that a fragment has finished, receiving an Intent and one of
 * three result codes.
 */
package com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent.fragments;

import android.content.Intent;

public interface FragmentCallback
{
    String TAG = FragmentCallback.class.getSimpleName();

    enum ResultCode
    {
        OK, CANCEL, BACK
    }

    void fragmentFinished(Intent intent, ResultCode code);
}
