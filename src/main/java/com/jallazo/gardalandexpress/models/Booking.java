/*
 * Serializable model of one attraction booking: identity, owner, codes, attraction reference, four
 * long-valued dates, status and an estimated time. All fifteen fields are set together by the
 * constructor and can be changed one at a time by setters. The mediaCodes list is kept by
 * reference.
 */
package com.jallazo.gardalandexpress.models;

import java.io.Serializable;
import java.util.List;

public class Booking implements Serializable {
    int id;
    String userId;
    boolean isActive;
    int code;
    /**
     * The constructor, setter and getter all share the caller's list reference, so outside changes
     * to the list show up here. A null list is accepted.
     */
    List<String> mediaCodes;
    String verificationCode;
    int attractionId;
    String attractionName;
    /**
     * Four dates are stored as raw long values; this class does no conversion or validation on
     * them.
     */
    long estimatedCall;
    long expireDate;
    long callDate;
    long usedDate;
    int status;
    int estimatedTime;
    boolean timeTable;

    /**
     * Several neighbouring parameters have the same type: estimatedCall, expireDate, callDate and
     * usedDate are all long, as are the int pairs. Passing them in the wrong order still compiles,
     * so callers must follow this order exactly.
     */
    public Booking(int id, String userId, boolean isActive, int code, List<String> mediaCodes, String verificationCode,
                   int attractionId, String attractionName, long estimatedCall, long expireDate,
                   long callDate, long usedDate, int status, int estimatedTime, boolean timeTable) {
        this.id = id;
        this.userId = userId;
        this.isActive = isActive;
        this.code = code;
        this.mediaCodes = mediaCodes;
        this.verificationCode = verificationCode;
        this.attractionId = attractionId;
        this.attractionName = attractionName;
        this.estimatedCall = estimatedCall;
        this.expireDate = expireDate;
        this.callDate = callDate;
        this.usedDate = usedDate;
        this.status = status;
        this.estimatedTime = estimatedTime;
        this.timeTable = timeTable;
    }

    public int getAttractionId() {
        return attractionId;
    }

    public String getAttractionName() {
        return attractionName;
    }

    public long getCallDate() {
        return callDate;
    }

    public int getCode() {
        return code;
    }

    public long getEstimatedCall() {
        return estimatedCall;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public int getId() {
        return id;
    }

    public List<String> getMediaCodes() {
        return mediaCodes;
    }

    public int getStatus() {
        return status;
    }

    public long getUsedDate() {
        return usedDate;
    }

    public String getUserId() {
        return userId;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * The getter is named isTimeTable, while the field is timeTable.
     */
    public boolean isTimeTable() {
        return timeTable;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setAttractionId(int attractionId) {
        this.attractionId = attractionId;
    }

    public void setAttractionName(String attractionName) {
        this.attractionName = attractionName;
    }

    public void setCallDate(long callDate) {
        this.callDate = callDate;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEstimatedCall(long estimatedCall) {
        this.estimatedCall = estimatedCall;
    }

    public void setEstimatedTime(int estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Replaces the stored reference without copying the list.
     */
    public void setMediaCodes(List<String> mediaCodes) {
        this.mediaCodes = mediaCodes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeTable(boolean timeTable) {
        this.timeTable = timeTable;
    }

    public void setUsedDate(long usedDate) {
        this.usedDate = usedDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
