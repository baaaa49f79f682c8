/*
 * Exercises the predicates, key functions and comparators that filter and sort tickets, customers,
 * daily limits, attractions, ride entries, opening hours, access events and bookings. Each test
 * builds models directly, or from JSON with Gson, and checks which items pass or in what order
 * they sort. One test sets AppSession.instance.language, which then stays set for later tests in
 * the same run.
 */
package app.filters;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.callbacks.IdMatchPredicate;
import app.ticket.ActiveSubscriptionFilter;
import app.ticket.MatchPredicate;
import app.ticket.PredicateFilter;
import com.google.gson.Gson;
import com.jallazo.gardalandexpress.dto.ride.AttractionDto;
import com.jallazo.gardalandexpress.dto.ride.OpeningHours;
import com.jallazo.gardalandexpress.dto.ride.RideEntry;
import com.jallazo.gardalandexpress.models.AccessEvent;
import com.jallazo.gardalandexpress.models.AttractionItem;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.DailyLimit;
import com.jallazo.gardalandexpress.models.Subscription;
import core.AppFlags;
import core.AppSession;
import filters.CustomerSortKey;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import org.junit.Test;
import sorting.BookingOrderComparator;

public class FiltersTest {

    private static Subscription ticket(int status) {
        // The status also feeds the first builder argument and the M-prefixed second one. It is
        // then set on the builder's status field before build.
        Subscription.SubscriptionBuilder builder = new Subscription.SubscriptionBuilder(status, "M" + status, "V", "Day", "Anna");
        builder.status = status;
        return builder.build();
    }

    private static Booking booking(int id, long estimatedCall) {
        // Only id and estimatedCall vary; every booking has status STATUS_ACTIVE with the same
        // media list and attraction.
        return new Booking(id, "u", true, 0, asList("M1"), "V", 5, "Raptor", estimatedCall, 0, 0, 0, AppFlags.STATUS_ACTIVE, 0, false);
    }

    @Test
    public void ticketListsSplitByStatusAndCodesToAssociateAreNoTarget() {
        // 8, one past the highest active status, is the only value the active filter should
        // reject.
        int ended = AppFlags.STATUS_RENEWING + 1;
        List<Subscription> tickets = Stream.of(AppFlags.STATUS_VALID, AppFlags.STATUS_EXPIRED, AppFlags.STATUS_PAUSED, AppFlags.STATUS_RENEWING, ended)
                .map(FiltersTest::ticket).collect(toList());
        // Valid, expired, paused and renewing all pass ActiveSubscriptionFilter, while negate()
        // keeps only the ended ticket.
        assertEquals(asList(AppFlags.STATUS_VALID, AppFlags.STATUS_EXPIRED, AppFlags.STATUS_PAUSED, AppFlags.STATUS_RENEWING),
                tickets.stream().filter(new ActiveSubscriptionFilter()).map(Subscription::getStatus).collect(toList()));
        assertEquals(asList(ended), tickets.stream().filter(new ActiveSubscriptionFilter().negate()).map(Subscription::getStatus).collect(toList()));
        // PredicateFilter mode 0 rejects status 4 (to refresh) and accepts status 0 (valid).
        assertFalse(new PredicateFilter(0).test(ticket(AppFlags.STATUS_TO_REFRESH)));
        assertTrue(new PredicateFilter(0).test(ticket(AppFlags.STATUS_VALID)));
    }

    @Test
    public void customersMatchByIdentifierSortByNameAndGiveTheirBadge() {
        AttractionItem bob = new AttractionItem(3, "id-b", "Bob");
        AttractionItem ann = new AttractionItem(7, "id-a", "Ann");
        List<AttractionItem> customers = asList(bob, ann);
        // CustomerTicketFilter mode 0 keeps the customer whose identifier equals id-a.
        assertEquals(asList(ann), customers.stream().filter(new CustomerTicketFilter(0, "id-a")).collect(toList()));
        // CustomerSortKey mode 0 yields labels, so Ann sorts before Bob. Mode 2 falls to the
        // default branch and yields ids 3 and 7 in list order.
        assertEquals(asList(ann, bob), customers.stream().sorted(Comparator.comparing(new CustomerSortKey(0))).collect(toList()));
        assertEquals(asList(3, 7), customers.stream().map(new CustomerSortKey(2)).collect(toList()));
    }

    @Test
    public void usedRidesFindTheLimitOfTheSameAttractionBeyondTheBoxCache() {
        // The two candidates differ only in their first constructor value, 200 against 201, and
        // that alone decides the match. Their other values, 5 and 0, differ from used's 0 and 1 in
        // both cases.
        DailyLimit used = new DailyLimit(200, 0, 1);
        assertTrue(new MatchPredicate(0, used).test(new DailyLimit(200, 5, 0)));
        assertFalse(new MatchPredicate(0, used).test(new DailyLimit(201, 5, 0)));
    }

    @Test
    public void attractionsSortByNameAndTakeTheSessionLanguageTodaysHoursAndTheirOwnTimes() {
        Gson gson = new Gson();
        List<AttractionDto> attractions = asList(gson.fromJson("{\"name\":\"Raptor\"}", AttractionDto.class),
                gson.fromJson("{\"name\":\"Blue Tornado\"}", AttractionDto.class));
        // ActiveOrderKey mode 0 sorts by name, so Blue Tornado comes before Raptor.
        assertEquals("Blue Tornado", ((AttractionDto) attractions.stream().sorted(Comparator.comparing(new ActiveOrderKey(0))).findFirst().get()).getName());
        // RideTypeMatchPredicate mode 1 keeps entries whose locale equals the session language.
        // This assignment remains in the shared session after the test.
        AppSession.instance.language = "de-DE";
        assertTrue(new RideTypeMatchPredicate(1).test(gson.fromJson("{\"locale\":\"de-DE\"}", RideEntry.class)));
        assertFalse(new RideTypeMatchPredicate(1).test(gson.fromJson("{\"locale\":\"en-US\"}", RideEntry.class)));
        OpeningHours sunday = gson.fromJson("{\"index\":0}", OpeningHours.class);
        // Index 0 matches Calendar.SUNDAY, whose value is 1, and not Calendar.MONDAY, whose value
        // is 2.
        assertTrue(new IdMatchPredicate(Calendar.SUNDAY, 1).test(sunday));
        assertFalse(new IdMatchPredicate(Calendar.MONDAY, 1).test(sunday));
        // An access event matches by its first value, 5.
        assertTrue(new AttractionIdPredicate(5).test(new AccessEvent(5, true, "", 10, 2)));
        assertFalse(new AttractionIdPredicate(6).test(new AccessEvent(5, true, "", 10, 2)));
    }

    @Test
    public void activeBookingsComeSoonestCallFirst() {
        Booking later = booking(1, 2000);
        Booking sooner = booking(2, 1000);
        // Mode 1 still orders by estimated call, so 1000 comes before 2000 whatever the input
        // order.
        assertEquals(asList(sooner, later), Stream.of(later, sooner).sorted(new BookingOrderComparator(1)).collect(toList()));
    }
}
