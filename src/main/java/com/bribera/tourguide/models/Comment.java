/*
 * Holds one comment's text, creation value, author name and profile picture URL as plain strings,
 * with an unchecked getter and setter for each.
 */
package com.bribera.tourguide.models;

import java.io.Serializable;

public class Comment implements Serializable
{
	private String comment;
    private String created;
    private String name;
    /**
     * Read and written through getProfilePictureUrl and setProfilePictureUrl despite the
     * snake_case field name.
     */
    private String profile_picture_url;

    public String getComment()
    {
         return comment;
    }

    public String getCreated()
    {
        return created;
    }

    public String getName()
    {
        return name;
    }

    public String getProfilePictureUrl()
    {
        return profile_picture_url;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public void setCreated(String created)
    {
        this.created = created;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setProfilePictureUrl(String profile_picture_url)
    {
        this.profile_picture_url = profile_picture_url;
    }
}
