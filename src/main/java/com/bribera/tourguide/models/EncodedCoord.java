/*
 * Holds five values as a serializable bean: three strings and two Numbers, each read and written
 * through a matching getter and setter with no conversion or checks.
 */
package com.bribera.tourguide.models;

import java.io.Serializable;

public class EncodedCoord implements Serializable
{
    private String levels;
    /**
     * Typed as Number, so callers get back whichever Number subclass was stored and must convert
     * it themselves, for example with intValue().
     */
    private Number numLevels;
    private String points;
    private String rawPoints;
    private Number zoomFactor;

    public String getLevels()
    {
        return levels;
    }

    public Number getNumLevels()
    {
        return numLevels;
    }

    public String getPoints()
    {
        return points;
    }

    public String getRawPoints()
    {
        return rawPoints;
    }

    public Number getZoomFactor()
    {
        return zoomFactor;
    }

    public void setLevels(String levels)
    {
        this.levels = levels;
    }

    public void setNumLevels(Number numLevels)
    {
        this.numLevels = numLevels;
    }

    public void setPoints(String points)
    {
        this.points = points;
    }

    public void setRawPoints(String rawPoints)
    {
        this.rawPoints = rawPoints;
    }

    public void setZoomFactor(Number zoomFactor)
    {
        this.zoomFactor = zoomFactor;
    }
}
