// Stand-in for the places-compat PlaceAutocomplete: opens PlacePickerActivity (a stand-in for the
// Google search overlay) and reads the picked place or the failure from its result Intent.
package com.google.android.libraries.places.compat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.compat.Place;

public final class PlaceAutocomplete {
    public static final int MODE_OVERLAY = 2;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    static final String EXTRA_LATITUDE = "places.latitude";
    static final String EXTRA_LONGITUDE = "places.longitude";
    static final String EXTRA_STATUS = "places.status";

    private PlaceAutocomplete() {
    }

    /** Builds the Intent that opens the picker; the stand-in picker has one look for every mode. */
    public static class IntentBuilder {
        public IntentBuilder(int mode) {
        }

        public Intent build(Activity activity) {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }

    /** The place from a RESULT_OK result. */
    public static Place getPlace(Context context, Intent data) {
        return new Place(new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0), data.getDoubleExtra(EXTRA_LONGITUDE, 0)));
    }

    /** The failure from a RESULT_ERROR result. */
    public static Status getStatus(Context context, Intent data) {
        return new Status(data.getStringExtra(EXTRA_STATUS));
    }
}
