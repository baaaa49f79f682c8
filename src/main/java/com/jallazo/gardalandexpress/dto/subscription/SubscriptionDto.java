/*
 * Gson model of one subscription record, filled only by deserialization and read through getters;
 * it has no setters or logic. SubscriptionResponse, SubscriptionsResponse and
 * SubscriptionActivateResponse carry it, alone or in lists. Primitive fields read as 0 or false
 * when their key is missing, while the boxed Integer and Boolean fields stay null, so callers of
 * those getters must check for null before unboxing. The list fields are null, not empty, when
 * absent.
 */
package com.jallazo.gardalandexpress.dto.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One subscription as the server sends it, under the names of the Subscription model. Unix dates are
 * epoch seconds.
 */
public final class SubscriptionDto {

    @Expose
    @SerializedName("id")
    int id;
    @Expose
    @SerializedName("mediaCode")
    String mediaCode;
    @Expose
    @SerializedName("verificationCode")
    String verificationCode;
    /**
     * name and customerName are separate strings; getName returns name, not the customer's name.
     */
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("customerName")
    String customerName;
    /**
     * Read through getActive, not isActive; a missing key means false.
     */
    @Expose
    @SerializedName("isActive")
    boolean isActive;
    /**
     * Named like a flag but typed Integer, so the JSON value is numeric; null when absent, and
     * unboxing it then throws.
     */
    @Expose
    @SerializedName("isSeasonPass")
    Integer isSeasonPass;
    @Expose
    @SerializedName("code")
    String code;
    @Expose
    @SerializedName("fatherMediaCode")
    String fatherMediaCode;
    @Expose
    @SerializedName("nameRequired")
    Boolean nameRequired;
    @Expose
    @SerializedName("subscriptionRequired")
    Boolean subscriptionRequired;
    /**
     * A missing bound reads as 0 here, which cannot be told apart from an explicit zero.
     */
    @Expose
    @SerializedName("validFromUnix")
    long validFromUnix;
    @Expose
    @SerializedName("validToUnix")
    long validToUnix;
    @Expose
    @SerializedName("status")
    int status;
    /**
     * Raw strings parsed nowhere in this class; nothing here keeps them consistent with the Unix
     * fields.
     */
    @Expose
    @SerializedName("validFrom")
    String validFrom;
    @Expose
    @SerializedName("validTo")
    String validTo;
    /**
     * Four attraction id lists arrive separately; this class does not check that the used or
     * available ids are subsets of attractions, so callers must not assume it.
     */
    @Expose
    @SerializedName("attractions")
    List<Integer> attractions = null;
    @Expose
    @SerializedName("attractionsUsed")
    List<Integer> attractionsUsed = null;
    @Expose
    @SerializedName("attractionsAvailable")
    List<Integer> attractionsAvailable = null;
    @Expose
    @SerializedName("attractionsLimited")
    List<Integer> attractionsLimited = null;
    @Expose
    @SerializedName("firstRow")
    Boolean firstRow;
    /**
     * Limits and counts are boxed, so absent means null rather than 0; compare them only after
     * null checks, e.g. accessLimit null with accessCount 2 throws on unboxing instead of
     * comparing 2 with 0.
     */
    @Expose
    @SerializedName("attractionsLimit")
    Integer attractionsLimit;
    @Expose
    @SerializedName("accessLimit")
    Integer accessLimit;
    @Expose
    @SerializedName("accessDayLimit")
    Integer accessDayLimit;
    @Expose
    @SerializedName("attractionsCount")
    Integer attractionsCount;
    @Expose
    @SerializedName("accessCount")
    Integer accessCount;
    @Expose
    @SerializedName("validOneDay")
    Boolean validOneDay;
    @Expose
    @SerializedName("conditionId")
    Integer conditionId;
    /**
     * Per-attraction daily counters as DailyLimitDto entries; null when absent.
     */
    @Expose
    @SerializedName("dailyAttractionsLimit")
    List<DailyLimitDto> dailyAttractionsLimit = null;
    @Expose
    @SerializedName("customerId")
    String customerId;
    @Expose
    @SerializedName("limitedHourlyAccess")
    Boolean limitedHourlyAccess;
    /**
     * Primitive, unlike attractionsLimit, so an absent key reads as 0.
     */
    @Expose
    @SerializedName("maxLimitedAttractions")
    int maxLimitedAttractions;
    /**
     * Read through getTimeTable; a missing key reads as false.
     */
    @Expose
    @SerializedName("timeTable")
    boolean timeTable;

    public final int getId() {
        return this.id;
    }

    public final String getMediaCode() {
        return this.mediaCode;
    }

    public final String getVerificationCode() {
        return this.verificationCode;
    }

    public final String getName() {
        return this.name;
    }

    public final String getCustomerName() {
        return this.customerName;
    }

    public final boolean getActive() {
        return this.isActive;
    }

    public final Integer getIsSeasonPass() {
        return this.isSeasonPass;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getFatherMediaCode() {
        return this.fatherMediaCode;
    }

    public final Boolean getNameRequired() {
        return this.nameRequired;
    }

    public final Boolean getSubscriptionRequired() {
        return this.subscriptionRequired;
    }

    public final long getValidFromUnix() {
        return this.validFromUnix;
    }

    public final long getValidToUnix() {
        return this.validToUnix;
    }

    public final int getStatus() {
        return this.status;
    }

    public final String getValidFrom() {
        return this.validFrom;
    }

    public final String getValidTo() {
        return this.validTo;
    }

    public final List<Integer> getAttractions() {
        return this.attractions;
    }

    public final List<Integer> getAttractionsUsed() {
        return this.attractionsUsed;
    }

    public final List<Integer> getAttractionsAvailable() {
        return this.attractionsAvailable;
    }

    public final List<Integer> getAttractionsLimited() {
        return this.attractionsLimited;
    }

    public final Boolean getFirstRow() {
        return this.firstRow;
    }

    public final Integer getAttractionsLimit() {
        return this.attractionsLimit;
    }

    public final Integer getAccessLimit() {
        return this.accessLimit;
    }

    public final Integer getAccessDayLimit() {
        return this.accessDayLimit;
    }

    public final Integer getAttractionsCount() {
        return this.attractionsCount;
    }

    public final Integer getAccessCount() {
        return this.accessCount;
    }

    public final Boolean getValidOneDay() {
        return this.validOneDay;
    }

    public final Integer getConditionId() {
        return this.conditionId;
    }

    public final List<DailyLimitDto> getDailyAttractionsLimit() {
        return this.dailyAttractionsLimit;
    }

    public final String getCustomerId() {
        return this.customerId;
    }

    public final Boolean getLimitedHourlyAccess() {
        return this.limitedHourlyAccess;
    }

    public final int getMaxLimitedAttractions() {
        return this.maxLimitedAttractions;
    }

    public final boolean getTimeTable() {
        return this.timeTable;
    }
}
