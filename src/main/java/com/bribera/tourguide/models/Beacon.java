/*
 * Holds one beacon's id, coordinates, text and visited flag, with a getter and setter for each; id
 * and coordinates are stored as strings and parsed only when read. The Location is built from the
 * coordinate strings on first request and then reused.
 */
package com.bribera.tourguide.models;

import android.location.Location;

import java.io.Serializable;

public class Beacon implements Serializable
{
    private String id;
    private String latitude;
    private String longitude;
    private String text;
    private boolean visited;

    // Built lazily from latitude and longitude
    private transient Location location;

    public Integer getId()
    {
         // Parses on every call: "7" gives 7, while a null or non-numeric id throws
         // NumberFormatException.
         return Integer.parseInt(id);
    }

    public String getLatitude()
    {
        return latitude;
    }

    public Location getLocation()
    {
        // Both coordinate strings must parse as doubles, or Double.parseDouble throws here.
        if(this.location == null)
        {
            this.location = new Location("");
            this.location.setLatitude(Double.parseDouble(latitude));
            this.location.setLongitude(Double.parseDouble(longitude));
        }
        return this.location;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public String getText()
    {
        return text;
    }

    public boolean getVisited()
    {
        return this.visited;
    }

    /**
     * Reads the same field as getVisited.
     */
    public boolean hasVisited()
    {
        return visited;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setVisited(boolean hasBeenVisited)
    {
        this.visited = hasBeenVisited;
    }
}
