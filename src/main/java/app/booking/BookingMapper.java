/*
 * Converts network DTOs into app models. Subscriptions go through Subscription.SubscriptionBuilder
 * in three steps: the constructor takes the identity fields, then fillCore and fillAttractionLists
 * run before build. Bookings go through a single Booking constructor call. Daily attraction limits
 * are the only nested values rebuilt here, copied one by one into DailyLimit objects; every other
 * field is passed through as the DTO returns it.
 */
package app.booking;

import com.jallazo.gardalandexpress.dto.booking.BookingDto;
import com.jallazo.gardalandexpress.dto.subscription.DailyLimitDto;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionDto;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.DailyLimit;
import com.jallazo.gardalandexpress.models.Subscription;

import java.util.ArrayList;

public final class BookingMapper {
    public static Subscription toSubscription(SubscriptionDto dto) {
        // Stays empty when the DTO has no daily limits list or an empty one, so the builder always
        // receives a non-null list.
        ArrayList<DailyLimit> dailyLimits = new ArrayList<>();

        if(null != dto && null != dto.getDailyAttractionsLimit() && dto.getDailyAttractionsLimit().size() > 0){
            for(DailyLimitDto limit : dto.getDailyAttractionsLimit()) {
                DailyLimit pojoLimit = new DailyLimit(limit.getAttractionId(), limit.getMaxAccesses(), limit.getUsedAccesses());
                dailyLimits.add(pojoLimit);
            }
        }

        // The builder arguments are positional, so the getter order must match each builder
        // method's parameter order; swapping two values of the same type would still compile but
        // mix up the fields.
        Subscription.SubscriptionBuilder builder = new Subscription.SubscriptionBuilder(
                dto.getId(),
                dto.getMediaCode(),
                dto.getVerificationCode(),
                dto.getName(),
                dto.getCustomerName()
        );

        builder.fillCore(
                dto.getActive(),
                dto.getIsSeasonPass(),
                dto.getCode(),
                dto.getFatherMediaCode(),
                dto.getNameRequired(),
                dto.getSubscriptionRequired(),
                dto.getValidFromUnix(),
                dto.getValidToUnix(),
                dto.getStatus(),
                dto.getValidFrom(),
                dto.getValidTo(),
                dto.getTimeTable()
        );

        builder.fillAttractionLists(
                dto.getAttractions(),
                dto.getAttractionsUsed(),
                dto.getAttractionsAvailable(),
                dto.getFirstRow(),
                dto.getAttractionsLimit(),
                dto.getAccessLimit(),
                dto.getAccessDayLimit(),
                dto.getAttractionsCount(),
                dto.getAccessCount(),
                dto.getValidOneDay(),
                dto.getConditionId(),
                dailyLimits,
                dto.getAttractionsLimited(),
                dto.getLimitedHourlyAccess(),
                dto.getMaxLimitedAttractions()
        );

        return builder.build();
    }

    /**
     * Every value is forwarded positionally in the order the Booking constructor takes them, with
     * no defaults filled in, so absent DTO values reach the model as they are.
     */
    public static Booking toBooking(BookingDto dto) {
        return new Booking(
                dto.getId(),
                dto.getUserId(),
                dto.isActive(),
                dto.getCode(),
                dto.getMediaCodes(),
                dto.getVerificationCode(),
                dto.getAttractionId(),
                dto.getAttractionName(),
                dto.getEstimatedCall(),
                dto.getExpireDate(),
                dto.getCallDate(),
                dto.getUsedDate(),
                dto.getStatus(),
                dto.getEstimatedTime(),
                dto.isTimeTable()
        );
    }
}
