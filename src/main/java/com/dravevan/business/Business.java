/*
 * Gson-mapped model of one business listing, also observable for data binding and Serializable so
 * it can be passed whole. Each field reads the JSON key in its @SerializedName. Setters store a
 * value and then raise a property change so bound views refresh. getTitle and getTeaser clean a
 * few HTML entities when read, not when stored. equals and hashCode use only id and title, and
 * FavoritesRepository relies on that when it removes a favorite.
 */
package com.dravevan.business;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Business extends BaseObservable implements Serializable {

    @Expose
    @SerializedName("id")
    private int businessId;

    @Expose
    @SerializedName("advertiser_type")
    private String advertiserType;

    @Expose
    @SerializedName("latitude")
    private double latitude;

    @Expose
    @SerializedName("longitude")
    private double longitude;

    /**
     * Reading accepts either "images" or "more_images"; writing always uses "images".
     */
    @Expose
    @SerializedName(value = "images", alternate = "more_images")
    private String images;

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("advertiser")
    private String advertiser;

    @Expose
    @SerializedName("teaser")
    private String teaser;

    /**
     * Reading accepts either "cover_image" or "coverImage"; writing always uses "cover_image".
     */
    @Expose
    @SerializedName(value = "cover_image", alternate = "coverImage")
    private String coverImage;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("body")
    private String body;

    @Expose
    @SerializedName("free")
    private String free;

    @Expose
    @SerializedName("pricing")
    private String pricing;

    @Expose
    @SerializedName("field_pricing_desc")
    private String pricingDescription;

    @Expose
    @SerializedName("websiteURL")
    private String websiteUrl;

    @Expose
    @SerializedName("facebookURL")
    private String facebookUrl;

    @Expose
    @SerializedName("videoURL")
    private String videoUrl;

    @Expose
    @SerializedName("hours")
    private String hours;

    @Expose
    @SerializedName("hoursInfo")
    private String hoursInfo;

    private boolean favorite;

    /**
     * Decodes a few HTML entities on every call, so title must be non-null. &amp; is replaced
     * first: "Bed &amp; Breakfast" reads "Bed & Breakfast", and "&amp;quot;" ends up removed
     * entirely.
     */
    public String getTitle() {
        return title.replaceAll("&amp;", "&").replaceAll("&#039;s", "'s").replaceAll("&quot;", "");
    }

    public int getId() {
        return businessId;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getAdvertiserType() {
        return advertiserType;
    }

    public String getTeaser() {
        // Applies the same decoding as getTitle, so teaser must be non-null too; "Joe&#039;s"
        // reads "Joe's", while an "&#039;" not followed by "s" stays as it is.
        return teaser.replaceAll("&amp;", "&").replaceAll("&#039;s", "'s").replaceAll("&quot;", "");
    }

    // The numbers passed to notifyPropertyChanged are the generated data-binding property ids.
    public void setTeaser(String teaser) {
        this.teaser = teaser;
        notifyPropertyChanged(34);
    }

    /**
     * Latitude and longitude stay 0 when the JSON omits them, and BusinessViewModel treats the
     * pair (0, 0) as no position.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(27);
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
        notifyPropertyChanged(22);
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
        notifyPropertyChanged(15);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(19);
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
        notifyPropertyChanged(5);
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
        notifyPropertyChanged(17);
    }

    public String getPricing() {
        return pricing;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
        notifyPropertyChanged(32);
    }

    public String getPricingDescription() {
        return pricingDescription;
    }

    public void setPricingDescription(String pricingDescription) {
        this.pricingDescription = pricingDescription;
        notifyPropertyChanged(12);
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
        notifyPropertyChanged(13);
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
        notifyPropertyChanged(9);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        notifyPropertyChanged(10);
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
        notifyPropertyChanged(24);
    }

    public String getHoursInfo() {
        return hoursInfo;
    }

    public void setHoursInfo(String hoursInfo) {
        this.hoursInfo = hoursInfo;
        notifyPropertyChanged(28);
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        notifyPropertyChanged(33);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Business business = (Business) obj;

        // Only id and title are compared, so two copies with the same id and title but a different
        // phone or favorite flag count as equal; title must be non-null.
        return businessId == business.businessId
                && title.equals(business.title);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals so equal objects hash alike; title "A" (hash
        // 65) with id 7 gives 31 * 65 + 7 = 2022.
        int result = title.hashCode();
        result = 31 * result + businessId;
        return result;
    }

}
