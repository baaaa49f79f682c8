/*
 * Carries one subscription's identity, validity window, status and attraction-usage figures as a
 * serializable, mutable value. Instances are made only through the nested SubscriptionBuilder. Its
 * constructor fixes five identity fields, fillCore and fillAttractionLists overwrite two groups of
 * defaults, and build() copies every builder field into a new Subscription through the private
 * constructor. Because build() takes a snapshot, fill calls must come before it; later builder
 * changes do not reach an object already built. Lists are passed by reference at each step, so
 * caller, builder and Subscription share the same list objects, and the public setters can change
 * any field after building.
 */
package com.jallazo.gardalandexpress.models;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the class's structure and changing the fields changes that value.
 */
public class Subscription implements Serializable {

    /**
     * Fields have package access, so classes in this package can read and write them directly,
     * bypassing the getters and setters.
     */
    Integer id;
    String mediaCode;
    String verificationCode;
    String name;
    String customerName;
    Boolean isActive;
    Integer isSeasonPass;
    String  code;
    String  fatherMediaCode;
    Boolean nameRequired;
    Boolean subscriptionRequired;
    /**
     * These are primitive longs, so they hold 0 rather than null when no timestamp was supplied,
     * both here and in the builder.
     */
    long    validFromUnix;
    long    validToUnix;
    Integer status;
    String  validFrom;
    String  validTo;
    /**
     * These lists stay null after build() unless fillAttractionLists or a direct builder
     * assignment supplied them; nothing here creates an empty list in their place.
     */
    List<Integer> attractions;
    List<Integer> attractionsUsed;
    List<Integer> attractionsAvailable;
    List<Integer> attractionsLimited;
    Boolean firstRow;
    Integer attractionsLimit;
    Integer accessLimit;
    Integer accessDayLimit;
    Integer attractionsCount;
    Integer accessCount;
    Boolean validOneDay;
    Integer conditionId;
    /**
     * Each DailyLimit entry carries its own attraction id together with used and maximum counts;
     * the list is null unless fillAttractionLists set it.
     */
    List<DailyLimit> dailyAttractionsLimit;

    String  customerId;
    Boolean isHeader;
    Boolean isChecked;

    /**
     * Null after build() unless fillAttractionLists set it, because the builder gives it no
     * initial value; maxLimitedAttractions, by contrast, comes from a builder int and is never
     * null straight after build().
     */
    Boolean limitedHourlyAccess;
    Integer maxLimitedAttractions;

    Boolean timeTable;

    /**
     * Private, so the builder is the only way to create a Subscription. It copies each builder
     * field one for one, and a field left out here would quietly keep Java's default of null or 0.
     * Primitive builder values are boxed on the way in, so isActive and maxLimitedAttractions
     * start as non-null Boolean and Integer.
     */
    private Subscription(final SubscriptionBuilder builder) {
        id                      = builder.id;
        mediaCode               = builder.mediaCode;
        verificationCode        = builder.verificationCode;
        name                    = builder.name;
        customerName            = builder.customerName;
        isActive                = builder.isActive;
        isSeasonPass            = builder.isSeasonPass;
        code                    = builder.code;
        fatherMediaCode         = builder.fatherMediaCode;
        nameRequired            = builder.nameRequired;
        subscriptionRequired    = builder.subscriptionRequired;
        validFromUnix           = builder.validFromUnix;
        validToUnix             = builder.validToUnix;
        status                  = builder.status;
        validFrom               = builder.validFrom;
        validTo                 = builder.validTo;
        attractions             = builder.attractions;
        attractionsUsed         = builder.attractionsUsed;
        attractionsAvailable    = builder.attractionsAvailable;
        attractionsLimited      = builder.attractionsLimited;
        firstRow                = builder.firstRow;
        attractionsLimit        = builder.attractionsLimit;
        accessLimit             = builder.accessLimit;
        accessDayLimit          = builder.accessDayLimit;
        attractionsCount        = builder.attractionsCount;
        accessCount             = builder.accessCount;
        validOneDay             = builder.validOneDay;
        conditionId             = builder.conditionId;
        dailyAttractionsLimit   = builder.dailyAttractionsLimit;
        customerId              = builder.customerId;
        isHeader                = builder.isHeader;
        isChecked               = builder.isChecked;
        limitedHourlyAccess     = builder.limitedHourlyAccess;
        maxLimitedAttractions   = builder.maxLimitedAttractions;
        timeTable               = builder.timeTable;
    }

    /**
     * Getters return the stored references unchanged: a boxed getter returns null once a setter
     * has stored null, and a list getter hands back the shared list, so changes made through it
     * reach this object.
     */
    public Integer getAccessCount() {
        return accessCount;
    }

    public Integer getAccessDayLimit() {
        return accessDayLimit;
    }

    public Integer getAccessLimit() {
        return accessLimit;
    }

    /**
     * Never null straight after build(), because the builder keeps isActive as a primitive
     * boolean; it becomes null only through setActive(null).
     */
    public Boolean getActive() {
        return isActive;
    }

    public List<Integer> getAttractions() {
        return attractions;
    }

    public List<Integer> getAttractionsAvailable() {
        return attractionsAvailable;
    }

    public Integer getAttractionsCount() {
        return attractionsCount;
    }

    public Integer getAttractionsLimit() {
        return attractionsLimit;
    }

    public List<Integer> getAttractionsLimited() {
        return attractionsLimited;
    }

    public List<Integer> getAttractionsUsed() {
        return attractionsUsed;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns -1, the builder's default, unless fillAttractionLists supplied another value.
     */
    public Integer getConditionId() {
        return conditionId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public List<DailyLimit> getDailyAttractionsLimit() {
        return dailyAttractionsLimit;
    }

    public String getFatherMediaCode() {
        return fatherMediaCode;
    }

    public Boolean getFirstRow() {
        return firstRow;
    }

    public Boolean getHeader() {
        return isHeader;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns -1 when fillCore was not called, since that is the builder's default; fillCore may
     * replace it with any Integer, null included.
     */
    public Integer getIsSeasonPass() {
        return isSeasonPass;
    }

    public Boolean getLimitedHourlyAccess() {
        return limitedHourlyAccess;
    }

    public Integer getMaxLimitedAttractions() {
        return maxLimitedAttractions;
    }

    public String getMediaCode() {
        return mediaCode;
    }

    public String getName() {
        return name;
    }

    public Boolean getNameRequired() {
        return nameRequired;
    }

    /**
     * Defaults to -1 from the builder unless fillCore set it; status and isSeasonPass share that
     * default.
     */
    public Integer getStatus() {
        return status;
    }

    public Boolean getSubscriptionRequired() {
        return subscriptionRequired;
    }

    public Boolean getTimeTable() {
        return timeTable;
    }

    public String getValidFrom() {
        return validFrom;
    }

    /**
     * Returns 0 unless fillCore supplied a timestamp; the string returned by getValidFrom is
     * stored separately and is neither derived from nor checked against this value.
     */
    public long getValidFromUnix() {
        return validFromUnix;
    }

    public Boolean getValidOneDay() {
        return validOneDay;
    }

    public String getValidTo() {
        return validTo;
    }

    public long getValidToUnix() {
        return validToUnix;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    /**
     * Setters replace a field without validation, so they accept null, and nothing keeps related
     * values such as accessCount and accessLimit in step.
     */
    public void setAccessCount(Integer accessCount) {
        this.accessCount = accessCount;
    }

    public void setAccessDayLimit(Integer accessDayLimit) {
        this.accessDayLimit = accessDayLimit;
    }

    public void setAccessLimit(Integer accessLimit) {
        this.accessLimit = accessLimit;
    }

    /**
     * Accepts null, which the builder path cannot produce; after setActive(null), getActive
     * returns null.
     */
    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setAttractions(List<Integer> attractions) {
        this.attractions = attractions;
    }

    public void setAttractionsAvailable(List<Integer> attractionsAvailable) {
        this.attractionsAvailable = attractionsAvailable;
    }

    public void setAttractionsCount(Integer attractionsCount) {
        this.attractionsCount = attractionsCount;
    }

    public void setAttractionsLimit(Integer attractionsLimit) {
        this.attractionsLimit = attractionsLimit;
    }

    public void setAttractionsLimited(List<Integer> attractionsLimited) {
        this.attractionsLimited = attractionsLimited;
    }

    public void setAttractionsUsed(List<Integer> attractionsUsed) {
        this.attractionsUsed = attractionsUsed;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConditionId(Integer conditionId) {
        this.conditionId = conditionId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDailyAttractionsLimit(List<DailyLimit> dailyAttractionsLimit) {
        this.dailyAttractionsLimit = dailyAttractionsLimit;
    }

    public void setFatherMediaCode(String fatherMediaCode) {
        this.fatherMediaCode = fatherMediaCode;
    }

    public void setFirstRow(Boolean firstRow) {
        this.firstRow = firstRow;
    }

    public void setHeader(Boolean header) {
        isHeader = header;
    }

    /**
     * Here id is not final, so an object's id can change after building even though the builder
     * fixes it once in its constructor.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsSeasonPass(Integer isSeasonPass) {
        this.isSeasonPass = isSeasonPass;
    }

    public void setLimitedHourlyAccess(Boolean limitedHourlyAccess) {
        this.limitedHourlyAccess = limitedHourlyAccess;
    }

    public void setMaxLimitedAttractions(Integer maxLimitedAttractions) {
        this.maxLimitedAttractions = maxLimitedAttractions;
    }

    public void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameRequired(Boolean nameRequired) {
        this.nameRequired = nameRequired;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSubscriptionRequired(Boolean subscriptionRequired) {
        this.subscriptionRequired = subscriptionRequired;
    }

    public void setTimeTable(Boolean timeTable) {
        this.timeTable = timeTable;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    /**
     * Does not update validFrom; the numeric and string forms of the start are kept in step only
     * by the caller, and the same holds for setValidToUnix and setValidTo.
     */
    public void setValidFromUnix(long validFromUnix) {
        this.validFromUnix = validFromUnix;
    }

    public void setValidOneDay(Boolean validOneDay) {
        this.validOneDay = validOneDay;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public void setValidToUnix(long validToUnix) {
        this.validToUnix = validToUnix;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    /**
     * Gathers values for a Subscription in public fields. The five identity fields are final and
     * set once by the constructor. Every other field starts at a default (false, -1, 0 or an empty
     * string, with the lists and limitedHourlyAccess starting null) and can be assigned directly
     * or through the fill methods.
     */
    public static final class SubscriptionBuilder {
        public final int id;
        public final String mediaCode;
        public final String verificationCode;
        public final String name;
        public final String customerName;
        /**
         * Primitive, so whatever fillCore receives is stored as true or false and build() never
         * passes null for it.
         */
        public boolean isActive = false;
        /**
         * -1 is the value left when fillCore is not called; status and conditionId use the same
         * default.
         */
        public Integer isSeasonPass = -1;
        public String  code = "";
        public String  fatherMediaCode = "";
        public Boolean nameRequired = false;
        public Boolean subscriptionRequired = false;
        public long    validFromUnix = 0;
        public long    validToUnix = 0;
        public Integer status = -1;
        public String  validFrom = "";
        public String  validTo = "";
        /**
         * These have no initializer, so they stay null until fillAttractionLists or a direct
         * assignment sets them.
         */
        public List<Integer> attractions;
        public List<Integer> attractionsUsed;
        public List<Integer> attractionsAvailable;
        public List<Integer> attractionsLimited;
        public Boolean firstRow = false;
        public Integer attractionsLimit = 0;
        public Integer accessLimit = 0;
        public Integer accessDayLimit = 0;
        public Integer attractionsCount = 0;
        public Integer accessCount = 0;
        public Boolean validOneDay = false;
        public Integer conditionId = -1;
        public List<DailyLimit> dailyAttractionsLimit;
        public String  customerId = "";
        public Boolean isHeader = false;
        public Boolean isChecked = false;
        /**
         * Boxed with no initializer, so it starts null, unlike the other Boolean flags here, which
         * start false.
         */
        public Boolean limitedHourlyAccess;
        /**
         * Primitive int with default 0; the matching fillAttractionLists parameter is also an int,
         * so a null Integer argument throws NullPointerException when it is unboxed at the call.
         */
        public int maxLimitedAttractions;
        public Boolean timeTable = false;

        /**
         * Sets only the final identity fields, which cannot change on this builder afterwards; a
         * null Integer passed for id would fail on unboxing to int.
         */
        public SubscriptionBuilder(int id, String mediaCode, String verificationCode, String name, String customerName) {
            this.id = id;
            this.mediaCode = mediaCode;
            this.verificationCode = verificationCode;
            this.name = name;
            this.customerName = customerName;
        }

        /**
         * Each call makes a new Subscription from the current field values, so one builder can
         * produce several objects; those objects still share any list instances the builder holds.
         */
        public Subscription build() {
            return new Subscription(this);
        }

        /**
         * Overwrites every field in the core and validity group at once, so pass the current value
         * for any field meant to stay unchanged; boxed parameters store null as given, while a
         * null Boolean for isActive throws on unboxing. It leaves the attraction fields alone, so
         * it can run before or after fillAttractionLists, but it must come before build().
         */
        public void fillCore(final boolean isActive, final Integer isSeasonPass, final String code,
                             final String  fatherMediaCode, final Boolean nameRequired,
                             final Boolean subscriptionRequired, final long validFromUnix,
                             final long validToUnix, final Integer status, final String validFrom,
                             final String  validTo, final boolean timetable) {

            this.isActive               = isActive;
            this.isSeasonPass           = isSeasonPass;
            this.code                   = code;
            this.fatherMediaCode        = fatherMediaCode;
            this.nameRequired           = nameRequired;
            this.subscriptionRequired   = subscriptionRequired;
            this.validFromUnix          = validFromUnix;
            this.validToUnix            = validToUnix;
            this.status                 = status;
            this.validFrom              = validFrom;
            this.validTo                = validTo;
            // The parameter is named timetable, but it fills the timeTable field, which
            // getTimeTable reads.
            this.timeTable              = timetable;
        }

        /**
         * Overwrites the attraction and access-limit group, including attractionsLimited,
         * limitedHourlyAccess and maxLimitedAttractions. Any null argument replaces the default:
         * passing null for firstRow overrides false, and getFirstRow then returns null. The lists
         * are stored by reference, so later changes the caller makes to them show up in the
         * builder and in every Subscription built from it.
         */
        public void fillAttractionLists(final List<Integer> attractions, final List<Integer> attractionsUsed,
                             final List<Integer> attractionsAvailable, final Boolean firstRow,
                             final Integer attractionsLimit, final Integer accessLimit,
                             final Integer accessDayLimit, final Integer attractionsCount,
                             final Integer accessCount, final Boolean validOneDay,
                             final Integer conditionId, final List<DailyLimit> dailyAttractionsLimit,
                             final List<Integer> attractionsLimited,
                             final Boolean limitedHourlyAccess, final int maxLimitedAttractions) {

            this.attractions            = attractions;
            this.attractionsUsed        = attractionsUsed;
            this.attractionsAvailable   = attractionsAvailable;
            this.attractionsLimited     = attractionsLimited;
            this.firstRow               = firstRow;
            this.attractionsLimit       = attractionsLimit;
            this.accessLimit            = accessLimit;
            this.accessDayLimit         = accessDayLimit;
            this.attractionsCount       = attractionsCount;
            this.accessCount            = accessCount;
            this.validOneDay            = validOneDay;
            this.conditionId            = conditionId;
            this.dailyAttractionsLimit  = dailyAttractionsLimit;
            this.limitedHourlyAccess    = limitedHourlyAccess;
            this.maxLimitedAttractions  = maxLimitedAttractions;
        }
    }
}
