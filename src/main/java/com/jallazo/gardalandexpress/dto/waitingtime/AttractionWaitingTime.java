/*
 * Gson data holder for one attraction's live wait status: open and limited flags, name, message,
 * standard and express wait times, and closing time as both text and a Unix number. Gson fills the
 * package-private fields by reflection using the @SerializedName keys, and read-only getters
 * return the values.
 */
package com.jallazo.gardalandexpress.dto.waitingtime;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AttractionWaitingTime {

    @Expose
    @SerializedName("id")
    int id;
    /**
     * Boxed Boolean, so it is null when the JSON omits "isOpen"; isOpen() passes that null
     * through, and unboxing it into a boolean throws.
     */
    @Expose
    @SerializedName("isOpen")
    Boolean isOpen;
    @Expose
    @SerializedName("isLimited")
    Boolean isLimited;

    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("message")
    String message;
    /**
     * Primitive ints fall back to 0 when the key is absent, so a missing wait time looks the same
     * as a zero wait.
     */
    @Expose
    @SerializedName("standardTime")
    int standardTime;
    @Expose
    @SerializedName("expressTime")
    int expressTime;
    @Expose
    @SerializedName("closingTime")
    String closingTime;
    @Expose
    @SerializedName("closingTimeUnix")
    long closingTimeUnix;

    public final int getExpressTime() {
        return this.expressTime;
    }

    public final int getId() {
        return this.id;
    }

    public final Boolean isLimited() {
        return this.isLimited;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Boolean isOpen() {
        return this.isOpen;
    }

    public final int getStandardTime() {
        return this.standardTime;
    }
}
