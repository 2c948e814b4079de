/*
 * Value object for one feed channel: its URL, name, tag and two flags. It has no setters, so
 * FeedFragment builds a new one on every save, and Gson stores and restores it through its fields.
 * It overrides neither equals nor hashCode, so two channels are equal only when they are the same
 * object.
 */
package com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent.core;

/**
 * An RSS feed channel as the add-channel dialog gives it.
 */
public class FeedChannel
{
    private String url;
    private String name;
    private String tag;
    private boolean autoDownload;
    private boolean advanced;

    public FeedChannel(String url, String name, String tag, boolean autoDownload, boolean advanced)
    {
        this.url = url;
        this.name = name;
        this.tag = tag;
        this.autoDownload = autoDownload;
        this.advanced = advanced;
    }

    public String getUrl()
    {
        return url;
    }

    public String getName()
    {
        return name;
    }

    public String getTag()
    {
        return tag;
    }

    public boolean isAutoDownload()
    {
        return autoDownload;
    }

    public boolean isAdvanced()
    {
        return advanced;
    }
}
