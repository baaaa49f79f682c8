/*
 * Compile-time switches and the integer codes that booking and subscription statuses, condition
 * kinds and pass kinds are compared against. Nothing here changes at run time. Several names share
 * one value, so what a number means depends on which model field it is compared with.
 */
package core;

public final class AppFlags {
    public static final Boolean DEBUG = Boolean.FALSE;
    public static final Boolean SHOW_BOOKING_ID = Boolean.FALSE;
    public static final boolean debug = false;
    public static final boolean debugMode = false;
    public static final boolean brickEnabled = false;
    public static final boolean testMode = true;
    public static final boolean showMediaCode = true;
    public static final int[] ticketCodeLengths = {8, 20};

    /**
     * Booking statuses run from 0 to 4. The first three names all mean 0, and the last four are
     * boxed Integer values.
     */
    public static final int STATUS_ACTIVE = 0;
    public static final int BOOKING_STATUS_OPEN = 0;
    public static final int bookedStatus = 0;
    public static final Integer STATUS_YOUR_TURN = 1;
    public static final int maxActiveBookingStatus = 1;
    public static final Integer STATUS_USED = 2;
    public static final Integer STATUS_EXPIRED = 3;
    public static final Integer STATUS_CANCELED = 4;

    /**
     * In FiltersTest, ActiveSubscriptionFilter accepts subscription statuses 0 (valid), 3
     * (expired), 6 (paused) and 7 (renewing), and rejects 8, one past STATUS_RENEWING.
     */
    public static final int noStatus = -1;
    public static final int STATUS_VALID = 0;
    public static final int activeSubscriptionStatus = 0;
    public static final int maxStatus = 0;
    public static final int STATUS_PENDING = 1;
    public static final int activatableStatus = 2;
    public static final int restrictedStatus = 3;
    public static final int expiredStatus = 3;
    public static final int STATUS_TO_REFRESH = 4;
    public static final int statusActive = 4;
    public static final int STATUS_ACTIONS_LIMIT = 4;
    public static final int STATUS_DATES_LIMIT = 5;
    public static final int STATUS_FORCE_ACTIONS = 5;
    public static final int ACTIVE_STATUS_LIMIT = 6;
    public static final int STATUS_INACTIVE_MIN = 5;
    public static final int STATUS_PAUSED = 6;
    public static final int STATUS_RENEWING = 7;
    public static final int STATUS_INACTIVE_MAX = 7;

    /**
     * Condition kinds run from 1 to 3; SEASON_PASS is a separate pass kind that reuses the value
     * 1.
     */
    public static final int CONDITION_ATTRACTION = 1;
    public static final int CONDITION_ENTRIES = 2;
    public static final int CONDITION_UNLIMITED = 3;
    public static final int SEASON_PASS = 1;
}
