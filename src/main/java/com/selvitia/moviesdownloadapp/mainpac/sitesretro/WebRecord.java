/*
 * Gson model with no setters: each field is filled from the JSON key of the same name, as the
 * "webName" and "webUrl" keys in the tests show.
 */
package com.selvitia.moviesdownloadapp.mainpac.sitesretro;

/**
 * One site of the sites list: its name, address and icon address.
 */
public class WebRecord {

    private String webName;
    private String webUrl;
    private String webIcon;

    public String getWebName() {
        return webName;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebIcon() {
        return webIcon;
    }
}
