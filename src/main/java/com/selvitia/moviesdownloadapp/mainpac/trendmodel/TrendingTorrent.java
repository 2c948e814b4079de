package com.selvitia.moviesdownloadapp.mainpac.trendmodel;

import com.selvitia.moviesdownloadapp.mainpac.top_search.TopTorrent;

/**
 * One torrent of the trending list, with the same title and magnet link as a top torrent.
 */
public class TrendingTorrent extends TopTorrent {
}
