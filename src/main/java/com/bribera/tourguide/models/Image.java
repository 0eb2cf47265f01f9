/*
 * Describes one image by id, file name, extension, default flag and attribution text and link.
 * Every field is stored as a string; id and the default flag are converted only when read.
 */
package com.bribera.tourguide.models;

import java.io.Serializable;

public class Image implements Serializable
{
    private String extension;
    private String filename;
    private String id;
    private String is_default;
    private String attribution;
    private String attribution_url;

    public String getAttribution()
    {
        return attribution;
    }

    public String getAttribution_url()
    {
        return attribution_url;
    }

    public String getExtension()
    {
        return extension;
    }

    public String getFilename()
    {
        return filename;
    }

    public int getId()
    {
        // Parses on each call: "42" gives 42, while null or non-numeric text throws
        // NumberFormatException.
        return  Integer.parseInt(id);
    }

    public boolean getIsDefault()
    {
        // Boolean.parseBoolean yields true only for "true" in any letter case, so "1", "yes" or
        // null all read as false.
        return Boolean.parseBoolean(is_default);
    }

    public void setAttribution(String attribution)
    {
        this.attribution = attribution;
    }

    public void setAttribution_url(String attribution_url)
    {
        this.attribution_url = attribution_url;
    }

    public void setExtension(String extension)
    {
        this.extension = extension;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setIsDefault(String is_default)
    {
        this.is_default = is_default;
    }
}
