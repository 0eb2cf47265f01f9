// Stand-in for Play services' Status: the outcome message of a failed places pick.
package com.google.android.gms.common.api;

public final class Status {
    /** The status message. */
    public final String c_4;

    public Status(String message) {
        this.c_4 = message;
    }
}
