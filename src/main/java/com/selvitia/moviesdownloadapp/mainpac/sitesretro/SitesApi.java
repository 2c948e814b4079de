/*
 * Gson fills webRecords by field name and leaves it null when the JSON lacks that key.
 */
package com.selvitia.moviesdownloadapp.mainpac.sitesretro;

import java.util.List;

/**
 * The answer of get_sites.php.
 */
public class SitesApi {

    private List<WebRecord> webRecords;

    public List<WebRecord> getWebRecords() {
        return webRecords;
    }
}
