/*
 * Classifies a failure as a network problem when it is an IOException or any subclass of it.
 */
package com.selvitia.moviesdownloadapp.mainpac.ret;

import java.io.IOException;

public class NetworkUtility {

    /**
     * True for the failures a user can fix by checking the network: no connection, a refused
     * connection or a timeout, all IOExceptions.
     */
    public static boolean isKnownException(Throwable t) {
        return t instanceof IOException;
    }
}
