package app.booking;

import com.jallazo.gardalandexpress.dto.booking.BookingDto;
import com.jallazo.gardalandexpress.dto.subscription.DailyLimitDto;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionDto;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.DailyLimit;
import com.jallazo.gardalandexpress.models.Subscription;

import java.util.ArrayList;

/**
 * Converts network DTOs into the app's model objects, copying field by field.
 */
public final class BookingMapper {
    /**
     * Daily limits are copied into new DailyLimit objects; a null or empty DTO list gives an empty
     * list. dto itself must be non-null, because the builder call below reads it without a check.
     */
    public static Subscription toSubscription(SubscriptionDto dto) {
        ArrayList<DailyLimit> dailyLimits = new ArrayList<>();

        if(null != dto && null != dto.getDailyLimits() && dto.getDailyLimits().size() > 0){
            for(DailyLimitDto limit : dto.getDailyLimits()) {
                DailyLimit pojoLimit = new DailyLimit(limit.getDay(), limit.getAttractionId(), limit.getLimit());
                dailyLimits.add(pojoLimit);
            }
        }

        // Arguments are positional, so their order must follow the parameter lists of the builder
        // constructor and of both fill methods.
        Subscription.SubscriptionBuilder builder = new Subscription.SubscriptionBuilder(
                dto.getId(),
                dto.getMediaCode(),
                dto.getValidToUnix(),
                dto.getName(),
                dto.getCustomerName()
        );

        builder.fillCore(
                dto.getBarcode(),
                dto.getImage(),
                dto.getCustomerEmail(),
                dto.getDescription(),
                dto.getPrice(),
                dto.getProductId(),
                dto.getStatus(),
                dto.getValidOneDay(),
                dto.getProductCode(),
                dto.getSeason(),
                dto.getValidFromUnix(),
                dto.getProductName()
        );

        builder.fillAttractionLists(
                dto.getCategory(),
                dto.getCurrency(),
                dto.getCategoryId(),
                dto.getEntries(),
                dto.getColor(),
                dto.getAttractions(),
                dto.getAttractionIds(),
                dto.getCodeType(),
                dto.getActivationDate(),
                dto.getTicketType(),
                dto.getCustomerId(),
                dailyLimits,
                dto.getCreatedAt(),
                dto.getLastUpdate(),
                dto.getMaxEntries()
        );

        return new Subscription(builder, null);
    }

    /**
     * This is a positional copy of every booking field, so the order must follow the Booking
     * constructor. dto must be non-null.
     */
    public static Booking toBooking(BookingDto dto) {
        return new Booking(
                dto.getId(),
                dto.getQrCode(),
                dto.getAttractionId(),
                dto.getEndTime(),
                dto.getImage(),
                dto.getStartTime(),
                dto.getAttractionName(),
                dto.getBookingDate(),
                dto.getExpireDate(),
                dto.getHourSlot(),
                dto.getCreatedAt(),
                dto.getPeople(),
                dto.getMediaCodes(),
                dto.getGroupSize(),
                dto.getStatus()
        );
    }
}
