/*
 * Keeps the locally stored customers and subscriptions in step with server data and answers
 * lookups against the in-memory AppSession. Both sync paths mark every stored customer selected,
 * map each subscription DTO, ensure a customer entry exists for its customer name and tag the
 * subscription with that entry's code. They then drop customers still marked and write
 * SUBSCRIPTIONS and CUSTOMERS back through PreferenceStore. They end by publishing the list to
 * AppSession and recomputing the user's hasSubscriptions flag, which needs session.user set.
 */
package app.booking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.booking.listeners.BookingFilterPredicate;
import app.booking.listeners.SubscriptionMatchPredicate;
import app.callbacks.AttractionIdPredicate;
import com.google.gson.Gson;
import com.jallazo.gardalandexpress.adapters.ProductPredicate;
import com.jallazo.gardalandexpress.adapters.SubscriptionFilterPredicate;
import com.jallazo.gardalandexpress.dto.badge.BadgeItem;
import com.jallazo.gardalandexpress.dto.badge.BadgesResponse;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionDto;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionResponse;
import com.jallazo.gardalandexpress.models.AttractionItem;
import com.jallazo.gardalandexpress.models.AttractionItemList;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.models.SubscriptionList;
import com.jallazo.gardalandexpress.models.UserModel;
import core.AppFlags;
import core.AppSession;
import filters.CustomerSortKey;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

public final class BookingStore {

	/**
	 * A status above STATUS_ACTIVE is returned unchanged. Otherwise a booking is STATUS_ACTIVE
	 * only while its expire date in epoch seconds is later than now, and a null booking is
	 * STATUS_EXPIRED. Example: expire date 1700 with now 1699 gives ACTIVE, while now 1700 gives
	 * EXPIRED.
	 */
	public static Integer bookingStatus(Booking booking) {

		long nowSeconds;

		// java.time.Instant needs API level 26, so older devices derive seconds from the
		// millisecond clock: 1699999 ms gives 1699 s.
		if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
			Instant instant = Instant.now();
			nowSeconds = Long.valueOf(instant.getEpochSecond());
		} else {
			long currentTime = System.currentTimeMillis();
			nowSeconds = Long.valueOf(currentTime/1000);
		}

		Integer status = AppFlags.STATUS_EXPIRED;

		if(booking != null){
			if(booking.getStatus() > AppFlags.STATUS_ACTIVE){
				status = booking.getStatus();
			} else {
				long longExpireDate = booking.getExpireDate();
				// active while the expire date is still in the future
				if(longExpireDate > nowSeconds){
					status = AppFlags.STATUS_ACTIVE;
				}
			}
		}
		return status;
	}

	/**
	 * Builds a customer entry whose badge is drawn at random from the stored BADGES list,
	 * preferring badges not used by any stored customer. When badgeId is empty, no random code is
	 * made and the badge stays 0.
	 */
	public static AttractionItem createCustomer (Context context, String badgeId, String customerName) {
		Integer badgeIntId = 0;
		String randomId = "";

		if(!badgeId.equals("")){
			randomId = UUID.randomUUID().toString();
		}

		if(!badgeId.isEmpty()){
			SharedPreferences prefs = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);

			String badgesStr = "";
			BadgesResponse badgesResponse = null;

			badgesStr = prefs.getString("BADGES", "");
			if (badgesStr != null && badgesStr.length() > 0) {
				badgesResponse = new Gson().fromJson(badgesStr, BadgesResponse.class);
			}

			if(badgesResponse != null) {
				// Starts from all badges and is replaced below only when stored customers exist.
				List<BadgeItem> freeBadges = badgesResponse.getData().getBadges().stream().collect(Collectors.toList());
				List<AttractionItem> customersList = new ArrayList<>();

				try {
					prefs = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);

					String customersStr = "";
					AttractionItemList customersResponse = null;

					customersStr = prefs.getString("CUSTOMERS", "");
					if (customersStr != null && customersStr.length() > 0) {
						Gson s = new Gson();
						customersResponse = s.fromJson(customersStr, AttractionItemList.class);

						if(customersResponse != null) {
							customersList = customersResponse.attractionItems;

						}

					}
				} catch (Exception e) {}

				// prefer badges not yet assigned to a stored customer
				if(customersList != null && customersList.size() > 0) {
					// CustomerSortKey(2) maps each customer to the value checked against badge
					// ids, and MatchFilter kind 0 keeps only badges whose id is not in that list.
					List<Integer> freeIntBadgesList = (List) customersList.stream().map(new CustomerSortKey(2)).collect((Collectors.toList()));

					freeBadges = badgesResponse.getData().getBadges().stream().filter(new MatchFilter(0, freeIntBadgesList)).collect(Collectors.toList());

					// When every badge is taken, the code falls back to the full list so a badge
					// is reused rather than none chosen.
					if(freeBadges.size() == 0) {
						freeBadges = badgesResponse.getData().getBadges().stream().collect(Collectors.toList());
					}
				}

				// The index is uniform over the chosen list; with three free badges it is 0, 1 or
				// 2.
				int rand = new Random().nextInt(freeBadges.size());

				try {
					badgeIntId = freeBadges.get(rand).getId();
				} catch (Exception e) {

				}
			}
		}

		// badgeIntId keeps 0 when no badges are stored or the lookup fails.
		return new AttractionItem(badgeIntId, randomId, customerName);
	}

	/**
	 * Returns the identifier of the first customer that BookingFilterPredicate(1) accepts for name, or an
	 * empty string when none matches.
	 */
	public static String findCustomerId (String name, List<AttractionItem> customers){
		String id = "";
		Optional<AttractionItem> customer = customers.stream().filter(new BookingFilterPredicate(1, name)).findFirst();

		if(customer.isPresent()){
			id = customer.get().code;
		}
		return id;
	}

	// Adds the customer when missing, otherwise replaces it with a new copy of the same values
	public static void upsertCustomer(Context context, List<AttractionItem> customers, String customerName){
		try {

			String customerLabel = customerName;

			// An empty name is matched and stored under the translated title for other tickets, so
			// all unnamed subscriptions share one customer entry.
			if(customerName.equals("")){
				Translator tr = new Translator(context);
				customerLabel = tr.translate("ticket","lblTitleOtherTickets");
			}

			Optional<AttractionItem> customer = customers.stream().filter(new BookingFilterPredicate(1, customerLabel)).findFirst();

			if(!customer.isPresent()) {
				// customerName, not the label, is passed as badgeId, so an unnamed customer gets
				// badge 0 and no random code.
				AttractionItem item = createCustomer(context, customerName, customerLabel);
				customers.add(item);
			} else {

				int index = customers.indexOf(customer.get());
				String currId = customer.get().code;
				String currLabel = customer.get().label;
				Integer currBadge = customer.get().id;

				// The replacement is a new object, so the selected mark the callers set on the old
				// entry is not carried into the list.
				AttractionItem setItem = new AttractionItem(currBadge, currId, currLabel);

				customers.set(index, setItem);
			}
		} catch (Exception e) {}
	}

	/**
	 * Replaces the stored subscriptions wholesale with the server list, whereas saveSubscriptions
	 * merges into what is stored.
	 */
	public static void syncSubscriptions(Context context, SubscriptionResponse subscriptionResponse){
		PreferenceStore store = new PreferenceStore(context);
		List<Subscription> subscriptions = new ArrayList<>();
		List<AttractionItem> customers = store.getCustomers();

		// Marks every customer as a removal candidate; upsertCustomer swaps in new objects for the
		// ones a subscription still names, and the loop below drops whatever is left marked.
		for(AttractionItem customer : customers){
			customer.selected = true;
		}

		// A null response or list still removes all customers, since they all stay marked, and
		// stores an empty subscription list.
		if(subscriptionResponse != null && subscriptionResponse.getSubscriptions() != null){
			for(SubscriptionDto dto : subscriptionResponse.getSubscriptions()){
				String customerName = dto.getCustomerName();

				Subscription subscription = BookingMapper.toSubscription(dto);

				upsertCustomer(context, customers, customerName);

				// Runs after upsertCustomer so the lookup finds the entry it just added or
				// replaced.
				subscription.setCustomerId(findCustomerId(customerName, customers));

				subscriptions.add(subscription);
			}
		}

		for (ListIterator<AttractionItem> iterator = customers.listIterator(); iterator.hasNext(); ) {
			AttractionItem customer = iterator.next();
			if (customer.selected) {
				iterator.remove();
			}
		}

		SubscriptionList sl = new SubscriptionList();
		sl.subscriptions = subscriptions;
		store.putObject(sl, "SUBSCRIPTIONS");

		AttractionItemList al = new AttractionItemList();
		al.attractionItems = customers;
		store.putObject(al, "CUSTOMERS");

		AppSession session = AppSession.instance;
		session.subscriptions = subscriptions;

		updateHasSubscriptions();
	}

	/**
	 * Merges the given DTOs into the stored subscriptions: a stored entry accepted by
	 * SubscriptionMatchPredicate(1, ...) is removed and the new one appended, so updated
	 * subscriptions move to the end of the list.
	 */
	public static void saveSubscriptions(final Context context, final List<SubscriptionDto> subscriptions) {
		PreferenceStore store = new PreferenceStore(context);
		List<Subscription> los = new ArrayList<>();

		SharedPreferences prefs = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);

		String subscriptionsStr = "";
		SubscriptionList subscriptionsList = null;

		subscriptionsStr = prefs.getString("SUBSCRIPTIONS", "");
		if (subscriptionsStr != null && subscriptionsStr.length() > 0) {
			subscriptionsList = new Gson().fromJson(subscriptionsStr, SubscriptionList.class);
			if (subscriptionsList != null) {
				los = subscriptionsList.subscriptions;
			}
		}

		List<AttractionItem> customers = store.getCustomers();

		for(AttractionItem customer : customers){
			customer.selected = true;
		}

		if (null != subscriptions) {
			for (SubscriptionDto subscriptionDto : subscriptions) {

				String customerName = subscriptionDto.getCustomerName();
				Subscription subscription = BookingMapper.toSubscription(subscriptionDto);

				upsertCustomer(context, customers, customerName);

				subscription.setCustomerId(findCustomerId(customerName, customers));

				Optional<Subscription> sub = los.stream().filter(new SubscriptionMatchPredicate(1, subscription)).findFirst();

				if (sub.isPresent()) los.remove(sub.get());

				los.add(subscription);
			}
		}

		// Nothing is written when both lists are empty, but the session is still updated below.
		if (los.size() > 0 || customers.size() > 0) {
			SubscriptionList sl = new SubscriptionList();
			sl.subscriptions = los;
			store.putObject(sl, "SUBSCRIPTIONS");

			// A customer survives only if ProductPredicate(1, customer) finds a subscription in
			// the merged list, so customers of earlier stored subscriptions are kept too.
			for(AttractionItem customer : customers){
				Optional<Subscription> sub = los.stream().filter(new ProductPredicate(1, customer)).findFirst();
				if(sub.isPresent()) customer.selected = false;
			}

			for (ListIterator<AttractionItem> iterator = customers.listIterator(); iterator.hasNext(); ) {
				AttractionItem customer = iterator.next();
				if (customer.selected) {
					iterator.remove();
				}
			}

			AttractionItemList cl = new AttractionItemList();
			cl.attractionItems = customers;
			store.putObject(cl, "CUSTOMERS");
		}

		AppSession session = AppSession.instance;
		session.subscriptions = los;
		updateHasSubscriptions();
	}

	/**
	 * Sets the user's hasSubscriptions flag when any session subscription passes
	 * adapters.BookingFilterPredicate(3). session.user must be non-null.
	 */
	public static void updateHasSubscriptions(){
		AppSession session = AppSession.instance;
		boolean hasSubscriptions = session.getSubscriptions().stream().filter(new com.jallazo.gardalandexpress.adapters.BookingFilterPredicate(3)).findFirst().isPresent();
		UserModel user = session.user;
		user.hasSubscriptions = hasSubscriptions;
		session.user = user;
	}

	/**
	 * Returns the first session booking accepted by AttractionIdPredicate(bookingid, 1), or null
	 * when none is, so callers must check for null.
	 */
	public static Booking findBookingById(final int bookingid){
		Optional<Booking> booking = AppSession.instance.getBookings().stream().filter(new AttractionIdPredicate(bookingid, 1)).findFirst();

		if(booking.isPresent()){
			return booking.get();
		}

		return null;
	}

	/**
	 * Same lookup over the session subscriptions with SubscriptionFilterPredicate(1, mediaCode),
	 * giving null when nothing matches.
	 */
	public static Subscription findSubscriptionByMediaCode(final String mediaCode){
		Optional<Subscription> subscription = AppSession.instance.getSubscriptions().stream().filter(new SubscriptionFilterPredicate(1, mediaCode)).findFirst();
		Subscription sub = null;

		if(subscription.isPresent()){
			sub = subscription.get();
		}
		return sub;
	}
}
