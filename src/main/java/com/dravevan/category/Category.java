/*
 * Models a category as read from JSON through Gson field names and as an observable for data
 * binding. Most setters store the value and then call notifyPropertyChanged with a fixed id, which
 * bindings registered on the object receive. For example, setName notifies 30, the id
 * CategoryNameBinding reacts to. Identity rests on tid alone.
 */
package com.dravevan.category;

import java.io.Serializable;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dravevan.commons.adapters.BindableItem;

/**
 * Category parsed from the API and observable for data binding.
 * Setters notify the generated data-binding property ids.
 */
public class Category extends BaseObservable implements BindableItem, Serializable {

    /**
     * Filter choices for category lists; each constant carries the display label returned by
     * getLabel.
     */
    public enum CategoryFilter {
        NEARBY("NEAR ME"),
        FEATURED("FEATURED");

        private final String label;

        CategoryFilter(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    @Expose
    @SerializedName(value = "name")
    private String name;

    @Expose
    @SerializedName(value = "tid")
    private String tid;

    @Expose
    @SerializedName(value = "parent")
    private String parent;

    @Expose
    @SerializedName(value = "link")
    private String link;

    @Expose
    @SerializedName(value = "image")
    private String image;

    @Expose
    @SerializedName(value = "thumbnail")
    private String thumbnail;

    private String description;

    @Expose
    @SerializedName(value = "isActive")
    private String active;
    private int viewType;
    private boolean selected;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Category category = (Category) o;

        // Equality and hashCode use only tid, so two categories with the same tid but different
        // names are equal; the receiver's tid must be non-null or a NullPointerException is
        // thrown.
        return tid.equals(category.tid);

    }

    @Override
    public int hashCode() {
        return tid.hashCode();
    }

    @Override
    public String toString() {
        return "Category{" +
                "name='" + name + '\'' +
                ", tid='" + tid + '\'' +
                '}';
    }

    /**
     * Notifies id 6 so bindings observing this category re-read the active value.
     */
    public void setActive(String active) {
        this.active = active;
        notifyPropertyChanged(6);
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    /**
     * Unlike the other setters, this sends no change notification, so bound views are not told
     * about a new view type.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(31);
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(30);
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
        notifyPropertyChanged(7);
    }

    public String getParent() {
        return parent;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
        notifyPropertyChanged(3);
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
        notifyPropertyChanged(23);
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        notifyPropertyChanged(25);
    }

    /**
     * Required by BindableItem; the position is ignored and not stored.
     */
    @Override
    public void setPosition(int position) {

    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        notifyPropertyChanged(11);
    }
}
