/*
 * Serializable model of a park attraction, created only through the nested Builder. The Builder's
 * constructor fixes the identifying fields, the remaining Builder fields are public and assigned
 * directly, and build() hands the builder to the private constructor, which copies values through
 * the setters. The resulting object stays mutable through its public setters.
 */
package com.jallazo.gardalandexpress.models;

import java.io.Serializable;

public class Attraction implements Serializable{
    int id;
    String name;
    String coverImage;
    String thumbImage;
    int maxBooking;
    String description;
    String restriction;
    String information;
    /**
     * Opening and closing times are plain strings; no format is checked here, and the Builder
     * defaults both to "".
     */
    String openTime;
    String closeTime;
    boolean isClosed;
    boolean isActive;
    String closureReason;
    /**
     * Wait times stay 0 unless assigned on the builder before build().
     */
    int standardTime;
    int expressTime;
    /**
     * The Builder has no fields for showPhotoMessage and isLimited, so a built Attraction starts
     * with both false until setShowPhotoMessage or setLimited is called.
     */
    boolean showPhotoMessage;
    boolean isLimited;

    /**
     * Copies fifteen values from the builder through the setters. It runs only from
     * Builder.build(), because the constructor is private.
     */
    private Attraction(Builder builder) {
        setId(builder.id);
        setName(builder.name);
        setCoverImage(builder.coverImage);
        setThumbImage(builder.thumbImage);
        setMaxBooking(builder.maxBooking);
        setDescription(builder.description);
        setRestriction(builder.restriction);
        setInformation(builder.information);
        setOpenTime(builder.openTime);
        setCloseTime(builder.closeTime);
        setClosed(builder.isClosed);
        setActive(builder.isActive);
        setClosureReason(builder.closureReason);
        setStandardTime(builder.standardTime);
        setExpressTime(builder.expressTime);
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getClosureReason() {
        return closureReason;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDescription() {
        return description;
    }

    public int getExpressTime() {
        return expressTime;
    }

    public int getId() {
        return id;
    }

    public String getInformation() {
        return information;
    }

    public int getMaxBooking() {
        return maxBooking;
    }

    public String getName() {
        return name;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getRestriction() {
        return restriction;
    }

    public int getStandardTime() {
        return standardTime;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public boolean isLimited() {
        return isLimited;
    }

    public boolean isShowPhotoMessage() {
        return showPhotoMessage;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public void setClosureReason(String closureReason) {
        this.closureReason = closureReason;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpressTime(int expressTime) {
        this.expressTime = expressTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setLimited(boolean limited) {
        isLimited = limited;
    }

    public void setMaxBooking(int maxBooking) {
        this.maxBooking = maxBooking;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    public void setShowPhotoMessage(boolean showPhotoMessage) {
        this.showPhotoMessage = showPhotoMessage;
    }

    public void setStandardTime(int standardTime) {
        this.standardTime = standardTime;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    /**
     * Required values are final and set in the constructor, while optional ones are public and set
     * directly before build(), for example builder.expressTime = 10. Unset optional strings end up
     * as "" rather than null.
     */
    public static final class Builder {
        public final int id;
        public final String name;
        public final String coverImage;
        public final String thumbImage;
        public final int maxBooking;
        public String description = "";
        public String restriction = "";
        public String information = "";
        public String openTime = "";
        public String closeTime = "";
        public boolean isClosed = false;
        /**
         * The false initializer is always overwritten by the constructor argument.
         */
        public boolean isActive = false;
        public String closureReason = "";
        public int standardTime = 0;
        public int expressTime = 0;

        public Builder(int id, String name, String coverImage, String thumbImage, int maxBooking, boolean isActive) {
            this.id = id;
            this.name = name;
            this.coverImage = coverImage;
            this.thumbImage = thumbImage;
            this.maxBooking = maxBooking;
            this.isActive = isActive;
        }

        /**
         * Every call creates a new Attraction from the builder's current values, so changing the
         * builder afterwards does not affect objects already built.
         */
        public final Attraction build() {
            return new Attraction(this);
        }

    }

}
