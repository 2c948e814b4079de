/*
 * Gson model filled by field name. TrendingTorrent extends it, so both lists share one shape and
 * one set of getters.
 */
package com.selvitia.moviesdownloadapp.mainpac.top_search;

/**
 * One torrent of the backend's list: its title and magnet link.
 */
public class TopTorrent {

    private String title;
    private String magnetLink;

    public String getTitle() {
        return title;
    }

    public String getMagnetLink() {
        return magnetLink;
    }
}
