/*
 * Models one tour stop: values are kept as strings and parsed by getters, with coordinates turned
 * into Location and LatLng objects on first request and cached. It also carries per-session state:
 * visited and skipped flags, a map marker and a line, and a plain-text copy of the HTML
 * description. These derived and map fields are transient, so they are not written when a Place is
 * serialized.
 */
package com.bribera.tourguide.models;

import android.location.Location;
import android.text.Html;
import android.util.Log;

import com.mapbox.mapboxsdk.plugins.annotation.Line;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.io.Serializable;
import java.util.List;

public class Place implements Serializable
{
    private String audio_oembed;
    private String audio_url;
    private String canonical;
    private String created;
    private String description;
    private String description_more;
    private String icon_id;
    private String id;
    private Image image;
    private List<Image> images;
    private String latitude;
    private String longitude;
    private String modified;
    private String name;
    private String organization_id;
    private String stop_number;
    private String subtitle;
    private String thumbnail_id;
    private String video_oembed;
    private String video_url;
    private String visit_count;

    /**
     * Transient: after deserialization location and latLng are null and rebuilt lazily, visited
     * and skipped read false, and marker and polyline are null.
     */
    private transient Location location;
    private transient LatLng latLng;
    private transient boolean visited = false;
    private transient boolean skipped = false;
    /**
     * Not transient, unlike its neighbours, so the cached plain-text description is serialized
     * with the place.
     */
    private String descriptionText;
    private transient Symbol marker;
    private transient Line polyline;
    /**
     * Public with no accessor, and serialized with the object.
     */
    public float distanceFromFirst;

    public String getAudioEmbed()
    {
        return audio_oembed;
    }

    public String getAudioUrl()
    {
        return audio_url;
    }

    public String getCanonicalUrl()
    {
        return canonical;
    }

    public String getCoordinateString()
    {
        // Joins the raw strings unparsed, for example "51.5" and "-0.12" give "51.5,-0.12".
        return latitude + "," + longitude;
    }

    public String getCreated()
    {
        return created;
    }

    public String getDescription()
    {
        return description;
    }

    public String getDescriptionMore()
    {
        return description_more;
    }

    public String getDescriptionText()
    {
        // Null or empty triggers a rebuild, so a description that strips to an empty string is
        // rebuilt on every call.
        if(descriptionText == null || descriptionText.isEmpty())
        {
            try
            {
                // Strips HTML tags, turns carriage returns and newlines into spaces, then
                // collapses runs of whitespace: "<p>Old\r\n  mill</p>" becomes "Old mill".
                descriptionText = Html.fromHtml(getDescription()).toString().replaceAll("\r", " ").replaceAll("\n", " ").replaceAll("\\s+", " ").trim();
            }
            catch(Exception ex)
            {
                // Any failure during conversion leaves an empty string instead of propagating.
                descriptionText = "";
            }
        }
        return descriptionText;
    }

    public String getIconId()
    {
        return icon_id;
    }

    public Integer getId()
    {
        // Parsed on every call; a null or non-numeric id throws NumberFormatException.
        return Integer.parseInt(id);
    }

    public Image getImage()
    {
        return image;
    }

    /**
     * Returns the raw List type, so callers must cast each element to Image.
     */
    public List getImages()
    {
        return images;
    }

    public LatLng getLatLng()
    {
        // Built once from the coordinate strings and then reused; both strings must parse as
        // doubles.
        if(latLng == null)
        {
            latLng = new LatLng(Double.parseDouble(getLatitude()), Double.parseDouble(getLongitude()));
        }
        return this.latLng;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public Location getLocation()
    {
        // Same lazy pattern as getLatLng, building a separate Location object from the same
        // strings.
        if(this.location == null)
        {
            this.location = new Location("");
            this.location.setLatitude(Double.parseDouble(getLatitude()));
            this.location.setLongitude(Double.parseDouble(getLongitude()));
        }
        return this.location;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public Symbol getMarker()
    {
        return this.marker;
    }

    public String getModified()
    {
        return modified;
    }

    public String getName()
    {
        return this.name;
    }

    public int getOrganizationId()
    {
        // Throws NumberFormatException if organization_id is null or not numeric.
        return Integer.parseInt(organization_id);
    }

    public Line getPolyline()
    {
        return this.polyline;
    }

    public boolean getSkipped()
    {
        return this.skipped;
    }

    public int getStopNumber()
    {
        // The stored value is zero-based and this returns it one-based: a stored "0" gives 1 and
        // "4" gives 5.
        return Integer.parseInt(stop_number) + 1;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public int getThumbnailId()
    {
        return Integer.parseInt(thumbnail_id);
    }

    public String getVideoEmbed()
    {
        return video_oembed;
    }

    public String getVideoUrl()
    {
        return video_url;
    }

    public int getVisitCount()
    {
        // Stored as a string from the data and parsed on each read; null or non-numeric text
        // throws NumberFormatException.
        return Integer.parseInt(visit_count);
    }

    public boolean getVisited()
    {
        return this.visited;
    }

    public void setAudioUrl(String audio_url)
    {
        this.audio_url = audio_url;
    }

    public void setCanonicalUrl(String canonical)
    {
        this.canonical = canonical;
    }

    public void setCreated(String created)
    {
        this.created = created;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setDescriptionMore(String description_more)
    {
        this.description_more = description_more;
    }

    public void setIconId(String icon_id)
    {
        this.icon_id =  icon_id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setImage(Image image)
    {
        this.image = image;
    }

    public void setImages(List images)
    {
        this.images = images;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public void setMarker(Symbol marker)
    {
        this.marker = marker;
    }

    public void setModified(String modified)
    {
        this.modified = modified;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setOrganizationId(String organization_id)
    {
        this.organization_id = organization_id;
    }

    public void setPolyline(Line polyline)
    {
        this.polyline = polyline;
    }

    public void setSkipped(boolean hasBeenSkipped)
    {
        this.skipped = hasBeenSkipped;
    }

    public void setStopNumber(String stop_number)
    {
        // Logs the old and new raw values at verbose level before overwriting, so the log shows
        // the zero-based numbers, not getStopNumber's one-based ones.
        Log.v("PLACE", "Changing stop number from " + this.stop_number + " to " + stop_number);
        this.stop_number = stop_number;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setThumbnailId(String thumbnail_id)
    {
        this.thumbnail_id = thumbnail_id;
    }

    public void setVideoUrl(String video_url)
    {
        this.video_url = video_url;
    }

    public void setVisitCount(String visit_count)
    {
        this.visit_count = visit_count;
    }

    public void setVisited(boolean hasBeenVisited)
    {
        // Only changes the in-memory flag; being transient, it is not kept when the place is
        // serialized.
        this.visited = hasBeenVisited;
    }
}
