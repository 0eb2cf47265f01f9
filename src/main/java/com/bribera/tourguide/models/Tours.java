/*
 * Holds the tour list that Gson reads from the "tours" key; getTours returns it as a raw List.
 */
package com.bribera.tourguide.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Tours implements Serializable {

    @SerializedName("tours")
    private List<Tour> tours;

    public List getTours() {
        return tours;
    }

    public void setTours(List<Tour> tours) {
        this.tours = tours;
    }
}
