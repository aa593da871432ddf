/*
 * Holds one notification parsed from JSON. Each field takes the JSON key named in its
 * SerializedName, and only getters are offered.
 */
package com.dravevan.data.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One item of notifications/vsa/android. The link has the form "url|button label".
 */
public class Notification implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("teaser")
    private String teaser;

    @Expose
    @SerializedName("body")
    private String body;

    @Expose
    @SerializedName("image")
    private String imageUrl;

    /**
     * Stored as the raw string; this class does not split it.
     */
    @Expose
    @SerializedName("link")
    private String link;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTeaser() {
        return teaser;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
