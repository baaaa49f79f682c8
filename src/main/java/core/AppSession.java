/*
 * One process-wide session object that screens read and write directly through its public fields.
 * It holds the user and its token, the language, the subscription, booking and attraction lists,
 * and deep-link and transfer values. Nothing here is synchronized. ServiceFactory reads the token
 * through getToken to build the Authorization header of each request.
 */
package core;

import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.Cart;
import com.jallazo.gardalandexpress.models.FastTrack;
import com.jallazo.gardalandexpress.models.LocalizedItem;
import com.jallazo.gardalandexpress.models.ProductModel;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.models.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-memory state every screen shares while the app runs: the user, the language and the
 * lists loaded from the backend or the preference cache.
 */
public final class AppSession {
    /**
     * The shared instance; findAttraction searches this object's list, not one passed in.
     */
    public static final AppSession instance = new AppSession();

    /**
     * Starts as an empty string rather than null, so reading it before any language is set gives
     * "".
     */
    public String language = "";
    public UserModel user;
    /**
     * translations, fastTracks, products, allProducts and cart start null, while subscriptions,
     * bookings and attractions start as empty lists.
     */
    public List<LocalizedItem> translations;
    public List<Subscription> subscriptions = new ArrayList<>();
    public List<Booking> bookings = new ArrayList<>();
    public List<Attraction> attractions = new ArrayList<>();
    public List<FastTrack> fastTracks;
    public List<ProductModel> products;
    public List<ProductModel> allProducts;
    public List<Cart> cart;
    public String deepLinkType = "";
    public String deepLinkBookingId = "";
    public String transferMediaCode = "";
    public String transferCustomerId = "";
    public int selectedAttractionId;
    public boolean guest;
    public Boolean waitingTimeStarted = Boolean.FALSE;
    public final Settings settings = new Settings();
    public String sessionValue;

    public static final class Settings {
        public boolean timesEnabled = true;
    }

    /**
     * The JWT of the session user, or null without a user.
     */
    public String getToken() {
        // Without a user this gives null, and ServiceFactory then sends no Authorization header.
        return user != null ? user.token : null;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public List<Booking> getBookings() {
        return bookings;
    }

    public List<Attraction> getAttractions() {
        return attractions;
    }

    /**
     * Replaces the list reference, so later findAttraction calls search the new list.
     */
    public void setAttractions(List<Attraction> attractions) {
        this.attractions = attractions;
    }

    /**
     * The session attraction with this id, or null.
     */
    public static Attraction findAttraction(int id) {
        // Linear search in list order: with duplicate ids the first match wins, and a list set to
        // null would throw here.
        for (Attraction attraction : instance.attractions) {
            if (attraction.getId() == id) {
                return attraction;
            }
        }
        return null;
    }
}
