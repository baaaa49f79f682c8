/*
 * One park attraction: id, name, images, booking cap, state flags, closure reason, localized ride
 * entries and opening hours. getEntries and getRides return the same list.
 */
package com.jallazo.gardalandexpress.dto.ride;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AttractionDto {

    @Expose
    @SerializedName("id")
    int id;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("coverImage")
    String coverImage;
    @Expose
    @SerializedName("thumbImage")
    String thumbImage;
    /**
     * maxBooking is an int that defaults to 0 when absent; nothing in this class enforces it.
     */
    @Expose
    @SerializedName("maxBooking")
    int maxBooking;
    /**
     * isActive and isClosed are independent primitive booleans, both false when absent, so the
     * same attraction can report as both active and closed.
     */
    @Expose
    @SerializedName("isActive")
    boolean isActive;
    @Expose
    @SerializedName("isClosed")
    boolean isClosed;
    @Expose
    @SerializedName("closureReason")
    String closureReason;
    /**
     * isLimited is a boxed Boolean, so a missing key gives null, and unboxing the result of
     * isLimited() then throws NullPointerException.
     */
    @Expose
    @SerializedName("isLimited")
    Boolean isLimited;
    /**
     * Each RideEntry carries a locale, which the default mode of MultiTypeFilterPredicate matches
     * to pick one entry.
     */
    @Expose
    @SerializedName("entries")
    List<RideEntry> entries = null;
    @Expose
    @SerializedName("openingHours")
    List<OpeningHours> openingHours = null;

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getCoverImage() {
        return this.coverImage;
    }

    public final String getThumbImage() {
        return this.thumbImage;
    }

    public final int getMaxBooking() {
        return this.maxBooking;
    }

    public final boolean isActive() {
        return this.isActive;
    }

    public final boolean isClosed() {
        return this.isClosed;
    }

    public final String getClosureReason() {
        return this.closureReason;
    }

    public final Boolean isLimited() {
        return this.isLimited;
    }

    public final List<RideEntry> getEntries() {
        return this.entries;
    }

    public final List<RideEntry> getRides() {
        return this.entries;
    }

    public final List<OpeningHours> getOpeningHours() {
        return this.openingHours;
    }
}
