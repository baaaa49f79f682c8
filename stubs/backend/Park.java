/*
 * Park state of the backend stand-in (BackendServer), which replaces the app's REST backend that
 * can't be had here: attractions and their waiting times, ride time tables, tickets
 * ("subscriptions"), virtual-queue bookings and orders, in memory, seeded from seed.json. Every
 * answer is computed from this state and the current time; callers hold the server's lock.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.ok;

/**
 * Keeps every record in in-memory maps and lists that the constructor fills once from the seed,
 * shifting seeded season dates relative to today. Ticket and booking statuses are not stored but
 * worked out on each read from the current date and time; a booking's stored state is used only
 * after it is cancelled or validated. Validating a booking adds a ride to each of its tickets, and
 * those rides then limit which attractions the tickets may still book, while the open bookings
 * raise the express wait. An order opened by session stays unpaid until confirmPayment marks it
 * paid, once, counts the sale and creates owned tickets for the products whose code is also a
 * ticket type. Rejected requests throw BackendServer.Refusal with an error code.
 */
final class Park {

    // Status numbers; they agree with core.AppFlags.
    /** Ticket valid today: AppFlags.STATUS_VALID = statusActive = maxStatus. */
    static final int TICKET_VALID = 0;
    /** Not valid today; the app offers activation at this status: AppFlags.expiredStatus. */
    static final int TICKET_NOT_TODAY = 3;
    /** Needs linking to another ticket: AppFlags.STATUS_TO_REFRESH. */
    static final int TICKET_TO_LINK = 4;
    /** Valid on later dates only: AppFlags.STATUS_DATES_LIMIT. */
    static final int TICKET_LATER = 5;
    /** Past its validity (a season pass after its end, a day ticket used on an earlier day): above AppFlags.INACTIVE_MAX. */
    static final int TICKET_ENDED = 8;
    /** Booking statuses: AppFlags.STATUS_ACTIVE, STATUS_YOUR_TURN, STATUS_USED, STATUS_EXPIRED, STATUS_CANCELED. */
    static final int BOOKING_WAITING = 0, BOOKING_YOUR_TURN = 1, BOOKING_USED = 2, BOOKING_EXPIRED = 3, BOOKING_CANCELED = 4;
    /** Conditions of use: AppFlags.CONDITION_ATTRACTION, CONDITION_ENTRIES, CONDITION_UNLIMITED. */
    static final int CONDITION_ATTRACTION = 1, CONDITION_ENTRIES = 2, CONDITION_UNLIMITED = 3;

    /** Minutes a called booking stays valid at the gate. */
    static final int CALL_WINDOW_MINUTES = 15;
    static final int SLOT_MINUTES = 15, SLOT_CAPACITY = 2, SLOTS_SHOWN = 16;

    /** Seed data: the fields are read from seed.json under their own names. */
    static final class Attraction {
        int id, maxBooking, standardMinutes, expressMinutes, minutesPerBooking;
        String name, closureReason, gateQr;
        boolean closed, limited;
        List<String> gateNfc, hours;
        /** language -> [title, description, information, restriction] */
        JsonObject texts;
    }

    static final class TicketType {
        String code, name, kind;
        boolean timeTable, firstRow, nameRequired, subscriptionRequired, limitedHourlyAccess;
        int seasonPass, conditionId, accessLimit, attractionsLimit, accessDayLimit, maxLimitedAttractions;
        List<Integer> attractions, attractionsLimited;
        Map<Integer, Integer> dailyLimits;
    }

    record Use(int attractionId, LocalDate day) { }

    static final class Ticket {
        int id;
        String mediaCode, verificationCode, owner, customerName = "", father = "";
        TicketType type;
        /** Season passes: first and last valid day. Day tickets: the day they were activated. */
        LocalDate from, to, activatedOn;
        /** Timed tickets: the chosen ride time, "HH:mm:ss". */
        String slot;
        List<Use> uses = new ArrayList<>();
    }

    static final class Booking {
        int id, attractionId, number, estimatedTime, state;
        String userId, verificationCode;
        List<String> mediaCodes;
        /** ended: when it was cancelled or validated (0 while open). */
        long estimatedCall, expireDate, usedDate, ended;
        boolean timeTable;
    }

    static final class Product {
        String code, name, image;
        float price;
        int stock, sold;
        boolean upsellOnly;
        List<Integer> attractionIds;
        List<String> upsells;
        /** language -> [description, details] */
        JsonObject locales;
    }

    static final class Order {
        String id, data, userId;
        Map<String, Integer> items;
        boolean paid;
    }

    private final SecureRandom random = new SecureRandom();
    private final String version;
    private final Map<Integer, Attraction> attractions = new LinkedHashMap<>();
    private final Map<String, TicketType> types = new LinkedHashMap<>();
    private final Map<String, Ticket> tickets = new LinkedHashMap<>();
    private final List<Booking> bookings = new ArrayList<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final JsonArray paymentMethods;
    private int nextTicketId = 1, nextBookingId = 1, nextOrderCode = 1;

    Park(JsonObject seed) {
        version = seed.get("version").getAsString();
        for (JsonElement e : seed.getAsJsonArray("attractions")) {
            Attraction a = BackendServer.GSON.fromJson(e, Attraction.class);
            attractions.put(a.id, a);
        }
        for (JsonElement e : seed.getAsJsonArray("ticketTypes")) {
            TicketType t = BackendServer.GSON.fromJson(e, TicketType.class);
            types.put(t.code, t);
        }
        for (JsonElement e : seed.getAsJsonArray("tickets")) {
            JsonObject o = e.getAsJsonObject();
            Ticket t = newTicket(o.get("mediaCode").getAsString(), types.get(o.get("type").getAsString()));
            if (o.has("validFromDay")) {
                t.from = today().plusDays(o.get("validFromDay").getAsLong());
                t.to = today().plusDays(o.get("validToDay").getAsLong());
            }
            if (o.has("customerName")) t.customerName = o.get("customerName").getAsString();
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            Product p = BackendServer.GSON.fromJson(e, Product.class);
            products.put(p.code, p);
        }
        paymentMethods = seed.getAsJsonArray("paymentMethods");
    }

    private Ticket newTicket(String mediaCode, TicketType type) {
        Ticket t = new Ticket();
        t.id = nextTicketId++;
        t.mediaCode = mediaCode;
        t.type = type;
        t.verificationCode = code();
        tickets.put(mediaCode, t);
        return t;
    }

    // ---------------------------------------------------------------- helpers

    /** A verification code: six random hex digits. */
    private String code() {
        return String.format("%06X", random.nextInt(0x1000000));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    static long epoch(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Local date and time "yyyy-MM-ddTHH:mm:ss" of an epoch second; "" for 0. */
    static String dateTime(long epochSecond) {
        return epochSecond == 0 ? "" : LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSecond), ZoneId.systemDefault())
                .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    /** A string member of the body ("" when absent or null); numbers are given as text. */
    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull() || !o.get(key).isJsonPrimitive()) return "";
        return o.get(key).getAsString().trim();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) if (e.isJsonPrimitive()) out.add(e.getAsString().trim());
        }
        return out;
    }

    private static JsonArray ints(Collection<Integer> values) {
        JsonArray a = new JsonArray();
        for (Integer v : values) a.add(v);
        return a;
    }

    private static String text(JsonObject byLanguage, String language, int index) {
        JsonArray a = byLanguage.getAsJsonArray(language);
        return a == null ? "" : a.get(index).getAsString();
    }

    // ---------------------------------------------------------------- catalog

    JsonObject attractions(String base) {
        JsonArray list = new JsonArray();
        for (Attraction a : attractions.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("name", a.name);
            o.addProperty("coverImage", base + "images/attraction-" + a.id + ".png");
            o.addProperty("thumbImage", base + "images/attraction-" + a.id + "-thumb.png");
            o.addProperty("maxBooking", a.maxBooking);
            o.addProperty("isActive", !a.closed);
            o.addProperty("isClosed", a.closed);
            o.addProperty("closureReason", a.closureReason);
            o.addProperty("isLimited", a.limited);
            JsonArray rides = new JsonArray();
            for (String lang : a.texts.keySet()) {
                JsonObject r = new JsonObject();
                r.addProperty("locale", lang);
                r.addProperty("title", text(a.texts, lang, 0));
                r.addProperty("description", text(a.texts, lang, 1));
                r.addProperty("information", text(a.texts, lang, 2));
                r.addProperty("restriction", text(a.texts, lang, 3));
                rides.add(r);
            }
            o.add("entries", rides);
            JsonArray hours = new JsonArray();
            for (int day = 0; day < 7; day++) {
                JsonObject h = new JsonObject();
                h.addProperty("index", day);
                h.addProperty("openTime", a.hours.get(0));
                h.addProperty("closeTime", a.hours.get(1));
                hours.add(h);
            }
            o.add("openingHours", hours);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("version", version);
        d.add("attractions", list);
        return d;
    }

    private int activeBookings(int attractionId) {
        int n = 0;
        for (Booking b : bookings) {
            int s = status(b);
            if (b.attractionId == attractionId && !b.timeTable && (s == BOOKING_WAITING || s == BOOKING_YOUR_TURN)) n++;
        }
        return n;
    }

    /** Express wait = the attraction's base plus its share per booking already waiting. */
    private int expressWait(Attraction a) {
        return a.expressMinutes + activeBookings(a.id) * a.minutesPerBooking;
    }

    JsonArray waitingTimes() {
        JsonArray list = new JsonArray();
        for (Attraction a : attractions.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("isOpen", !a.closed);
            o.addProperty("isLimited", a.limited);
            o.addProperty("name", a.name);
            o.addProperty("message", a.closed ? a.closureReason : "");
            o.addProperty("standardTime", a.closed ? 0 : a.standardMinutes);
            o.addProperty("expressTime", a.closed ? 0 : expressWait(a));
            o.addProperty("closingTime", a.hours.get(1));
            o.addProperty("closingTimeUnix", epoch(today().atTime(LocalTime.parse(a.hours.get(1)))));
            list.add(o);
        }
        return list;
    }

    /** Ride times still ahead today, every SLOT_MINUTES, without the slots already full. */
    private List<String> slots(int attractionId) {
        List<String> out = new ArrayList<>();
        LocalTime now = LocalTime.now();
        int minute = (now.getHour() * 60 + now.getMinute()) / SLOT_MINUTES * SLOT_MINUTES + SLOT_MINUTES;
        for (; minute < 24 * 60 && out.size() < SLOTS_SHOWN; minute += SLOT_MINUTES) {
            String slot = LocalTime.of(minute / 60, minute % 60).toString() + ":00";
            int taken = 0;
            for (Ticket t : tickets.values()) {
                if (slot.equals(t.slot) && today().equals(t.activatedOn) && t.type.attractions.get(0) == attractionId) taken++;
            }
            if (taken < SLOT_CAPACITY) out.add(slot);
        }
        return out;
    }

    JsonArray timeTable(String attractionId) {
        JsonArray list = new JsonArray();
        Attraction a;
        try {
            a = attractions.get(Integer.valueOf(attractionId));
        } catch (NumberFormatException e) {
            a = null;
        }
        if (a == null) throw new BackendServer.Refusal("ERRBKG002");
        if (!a.closed) {
            for (String s : slots(a.id)) {
                JsonObject o = new JsonObject();
                o.addProperty("time", s);
                list.add(o);
            }
        }
        return list;
    }

    private JsonObject productJson(Product p, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("code", p.code);
        o.addProperty("name", p.name);
        o.addProperty("price", p.price);
        o.addProperty("image", p.image.replace("${base}", base));
        o.add("attractionIds", ints(p.attractionIds));
        // an add-on offered only as an upsell of another product
        o.addProperty("selected", p.upsellOnly);
        JsonArray locales = new JsonArray();
        for (String lang : p.locales.keySet()) {
            JsonObject l = new JsonObject();
            l.addProperty("locale", lang);
            l.addProperty("description", text(p.locales, lang, 0));
            l.addProperty("details", text(p.locales, lang, 1));
            locales.add(l);
        }
        o.add("locales", locales);
        return o;
    }

    JsonObject products(String base) {
        JsonArray list = new JsonArray();
        for (Product p : products.values()) list.add(productJson(p, base));
        JsonObject d = new JsonObject();
        d.addProperty("version", version);
        d.add("products", list);
        return d;
    }

    /** The products that can be bought now (stock left). */
    JsonArray availability(String base) {
        JsonArray list = new JsonArray();
        for (Product p : products.values()) if (p.stock > p.sold) list.add(productJson(p, base));
        return list;
    }

    /** Fast tracks are the ticket kinds: a ticket's card shows the one whose id is its code. */
    JsonObject fastTracks(String base) {
        JsonArray list = new JsonArray();
        for (TicketType t : types.values()) {
            Product p = products.get(t.code);
            JsonObject o = new JsonObject();
            o.addProperty("id", t.code);
            o.addProperty("enabled", true);
            o.addProperty("name", t.name);
            o.addProperty("description", p != null ? text(p.locales, "en-US", 1) : t.name);
            o.addProperty("image", base + "images/fasttrack-" + t.code.toLowerCase(Locale.ROOT) + ".png");
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("version", version);
        d.add("fastTracks", list);
        return d;
    }

    // ---------------------------------------------------------------- tickets

    /** The status a ticket has now, from its kind, dates, activation and link. */
    int status(Ticket t) {
        LocalDate today = today();
        switch (t.type.kind) {
            case "season":
                if (today.isBefore(t.from)) return TICKET_LATER;
                return today.isAfter(t.to) ? TICKET_ENDED : TICKET_VALID;
            case "addon":
                Ticket father = tickets.get(t.father);
                return father == null ? TICKET_TO_LINK : status(father);
            default:
                if (t.activatedOn != null && t.activatedOn.isBefore(today)) return TICKET_ENDED;
                return today.equals(t.activatedOn) ? TICKET_VALID : TICKET_NOT_TODAY;
        }
    }

    /** A day or timed ticket that was never activated. */
    private boolean activatable(Ticket t) {
        return (t.type.kind.equals("day") || t.type.kind.equals("timed")) && t.activatedOn == null;
    }

    private long[] validity(Ticket t) {
        switch (t.type.kind) {
            case "season":
                return new long[] {epoch(t.from.atStartOfDay()), epoch(t.to.atTime(23, 59, 59))};
            case "addon":
                Ticket father = tickets.get(t.father);
                return father == null ? new long[] {0, 0} : validity(father);
            default:
                if (t.activatedOn == null) return new long[] {0, 0};
                LocalDateTime start = t.slot != null ? t.activatedOn.atTime(LocalTime.parse(t.slot)) : t.activatedOn.atStartOfDay();
                return new long[] {epoch(start), epoch(t.activatedOn.atTime(23, 59, 59))};
        }
    }

    private int usesToday(Ticket t, int attractionId) {
        int n = 0;
        for (Use u : t.uses) if (u.day.equals(today()) && (attractionId == 0 || u.attractionId == attractionId)) n++;
        return n;
    }

    /** Attractions the ticket can still be used for: valid (or still to activate) and within its limits. */
    private List<Integer> available(Ticket t) {
        List<Integer> out = new ArrayList<>();
        if (status(t) != TICKET_VALID && !activatable(t)) return out;
        TicketType k = t.type;
        if (k.conditionId == CONDITION_ENTRIES && t.uses.size() >= k.accessLimit) return out;
        if (k.accessDayLimit > 0 && usesToday(t, 0) >= k.accessDayLimit) return out;
        Set<Integer> usedLimited = new LinkedHashSet<>();
        for (Use u : t.uses) if (k.attractionsLimited.contains(u.attractionId)) usedLimited.add(u.attractionId);
        List<Integer> all = new ArrayList<>(k.attractions);
        all.addAll(k.attractionsLimited);
        for (Integer a : all) {
            boolean used = false;
            for (Use u : t.uses) used |= u.attractionId == a;
            if (k.conditionId == CONDITION_ATTRACTION && used) continue;
            Integer daily = k.dailyLimits.get(a);
            if (daily != null && usesToday(t, a) >= daily) continue;
            if (k.attractionsLimited.contains(a) && k.maxLimitedAttractions > 0 && !usedLimited.contains(a)
                    && usedLimited.size() >= k.maxLimitedAttractions) continue;
            out.add(a);
        }
        return out;
    }

    /** One ticket in the keys of the app's Subscription model. */
    JsonObject ticketJson(Ticket t) {
        TicketType k = t.type;
        int status = status(t);
        long[] valid = validity(t);
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("mediaCode", t.mediaCode);
        o.addProperty("verificationCode", t.verificationCode);
        o.addProperty("name", k.name);
        o.addProperty("customerName", t.customerName);
        // the person the ticket is for; empty while it has no name
        o.addProperty("customerId", t.customerName.isEmpty() ? "" : t.owner + "/" + t.customerName);
        o.addProperty("isActive", status == TICKET_VALID);
        o.addProperty("isSeasonPass", k.seasonPass);
        o.addProperty("code", k.code);
        o.addProperty("fatherMediaCode", t.father);
        o.addProperty("nameRequired", k.nameRequired);
        o.addProperty("subscriptionRequired", k.subscriptionRequired);
        o.addProperty("validFromUnix", valid[0]);
        o.addProperty("validToUnix", valid[1]);
        o.addProperty("status", status);
        o.addProperty("validFrom", dateTime(valid[0]));
        o.addProperty("validTo", dateTime(valid[1]));
        o.add("attractions", ints(k.attractions));
        List<Integer> used = new ArrayList<>();
        for (Use u : t.uses) used.add(u.attractionId);
        o.add("attractionsUsed", ints(used));
        o.add("attractionsAvailable", ints(available(t)));
        o.add("attractionsLimited", ints(k.attractionsLimited));
        o.addProperty("firstRow", k.firstRow);
        o.addProperty("attractionsLimit", k.attractionsLimit);
        o.addProperty("accessLimit", k.accessLimit);
        o.addProperty("accessDayLimit", k.accessDayLimit);
        o.addProperty("attractionsCount", new LinkedHashSet<>(used).size());
        o.addProperty("accessCount", t.uses.size());
        o.addProperty("validOneDay", k.kind.equals("day") || k.kind.equals("timed"));
        o.addProperty("conditionId", k.conditionId);
        JsonArray daily = new JsonArray();
        for (Map.Entry<Integer, Integer> d : k.dailyLimits.entrySet()) {
            JsonObject l = new JsonObject();
            l.addProperty("attractionId", d.getKey());
            l.addProperty("maxAccesses", d.getValue());
            l.addProperty("usedAccesses", usesToday(t, d.getKey()));
            daily.add(l);
        }
        o.add("dailyAttractionsLimit", daily);
        o.addProperty("limitedHourlyAccess", k.limitedHourlyAccess);
        o.addProperty("maxLimitedAttractions", k.maxLimitedAttractions);
        o.addProperty("timeTable", k.timeTable);
        return o;
    }

    private List<Ticket> ticketsOf(String userId) {
        List<Ticket> out = new ArrayList<>();
        for (Ticket t : tickets.values()) if (userId.equals(t.owner)) out.add(t);
        return out;
    }

    private JsonArray ticketsJson(List<Ticket> list) {
        JsonArray a = new JsonArray();
        for (Ticket t : list) a.add(ticketJson(t));
        return a;
    }

    /** The user's ticket matching any of the given strings (media code, verification code or id). */
    private Ticket find(String userId, Collection<String> codes) {
        for (Ticket t : ticketsOf(userId)) {
            for (String c : codes) {
                if (c.equalsIgnoreCase(t.mediaCode) || c.equalsIgnoreCase(t.verificationCode) || c.equals(String.valueOf(t.id))) return t;
            }
        }
        throw new BackendServer.Refusal("ERRSUB003");
    }

    private static List<String> all(JsonObject body, String... keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) {
            String v = str(body, k);
            if (!v.isEmpty()) out.add(v);
        }
        return out;
    }

    /** All the user's tickets. */
    JsonObject subscriptions(String userId) {
        return ok("data", ticketsJson(ticketsOf(userId)));
    }

    /** One ticket (the answer of activate, activatefixed and associate). */
    private JsonObject one(Ticket t) {
        return ok("data", ticketJson(t));
    }

    JsonObject addSubscription(String userId, JsonObject body) {
        String code = str(body, "mediaCode").toUpperCase(Locale.ROOT);
        Ticket t = tickets.get(code);
        if (t == null) throw new BackendServer.Refusal("ERRSUB001");
        if (t.owner != null && !t.owner.equals(userId)) throw new BackendServer.Refusal("ERRSUB002");
        t.owner = userId;
        JsonObject o = subscriptions(userId);
        o.add("subscription", ticketJson(t));
        return o;
    }

    /** activate: a day ticket for today. activatefixed: a timed ticket at a ride time of today. */
    JsonObject activate(String userId, JsonObject body, boolean fixed) {
        String time = str(body, "time");
        List<String> codes = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("time") && e.getValue().isJsonPrimitive()) codes.add(e.getValue().getAsString().trim());
        }
        Ticket t = find(userId, codes);
        if (t.activatedOn != null && t.activatedOn.equals(today())) return one(t);
        if (!activatable(t)) throw new BackendServer.Refusal("ERRSUB004");
        if (t.type.timeTable != fixed) throw new BackendServer.Refusal(fixed ? "ERRSUB004" : "ERRSUB005");
        if (fixed) {
            String slot;
            try {
                slot = LocalTime.parse(time).truncatedTo(ChronoUnit.SECONDS).toString();
                if (slot.length() == 5) slot += ":00";
            } catch (DateTimeParseException e) {
                throw new BackendServer.Refusal("ERRSUB006");
            }
            if (!slots(t.type.attractions.get(0)).contains(slot)) throw new BackendServer.Refusal("ERRSUB006");
            t.slot = slot;
        }
        t.activatedOn = today();
        return one(t);
    }

    /** Links a ticket (ticketCode / ticketId) to another of the user's tickets (mediaCode). */
    JsonObject associate(String userId, JsonObject body) {
        Ticket child = find(userId, all(body, "ticketCode", "ticketId"));
        Ticket father = find(userId, all(body, "mediaCode"));
        if (child == father || father.type.kind.equals("addon") || !father.father.isEmpty()) throw new BackendServer.Refusal("ERRSUB007");
        int s = status(father);
        if (s != TICKET_VALID && !activatable(father) && s != TICKET_LATER) throw new BackendServer.Refusal("ERRSUB007");
        child.father = father.mediaCode;
        if (!father.customerName.isEmpty()) child.customerName = father.customerName;
        return one(child);
    }

    JsonObject customerName(String userId, JsonObject body) {
        String name = str(body, "name");
        if (name.isEmpty()) throw new BackendServer.Refusal("ERRSUB008");
        List<Ticket> named = new ArrayList<>();
        for (String code : strings(body, "codes")) named.add(find(userId, List.of(code)));
        if (named.isEmpty()) throw new BackendServer.Refusal("ERRGEN001");
        for (Ticket t : named) t.customerName = name;
        return subscriptions(userId);
    }

    /**
     * Moves tickets to the caller, as read from another phone's transfer QR code: the media codes
     * (mediaCodes / itemIds) of the source account (sourceCustomerId / ticketCode).
     */
    JsonObject transferMedia(String userId, JsonObject body, Set<String> userIds) {
        List<String> codes = strings(body, "mediaCodes");
        codes.addAll(strings(body, "itemIds"));
        List<String> sources = all(body, "sourceCustomerId", "ticketCode");
        if (codes.isEmpty()) throw new BackendServer.Refusal("ERRGEN001");
        List<Ticket> moved = new ArrayList<>();
        for (String code : codes) {
            Ticket t = tickets.get(code.toUpperCase(Locale.ROOT));
            if (t == null || t.owner == null) throw new BackendServer.Refusal("ERRSUB003");
            for (String s : sources) if (userIds.contains(s) && !s.equals(t.owner)) throw new BackendServer.Refusal("ERRSUB003");
            moved.add(t);
        }
        for (Ticket t : moved) t.owner = userId;
        return ok("data", ticketsJson(moved));
    }

    // ---------------------------------------------------------------- bookings

    /** A booking's status now: waiting until its call, then your turn for CALL_WINDOW_MINUTES. */
    int status(Booking b) {
        if (b.state != BOOKING_WAITING) return b.state;
        long now = now();
        if (now >= b.expireDate) return BOOKING_EXPIRED;
        return now >= b.estimatedCall ? BOOKING_YOUR_TURN : BOOKING_WAITING;
    }

    /** One booking in the keys of the app's Booking model. */
    JsonObject bookingJson(Booking b) {
        int status = status(b);
        Attraction a = attractions.get(b.attractionId);
        JsonObject o = new JsonObject();
        o.addProperty("id", b.id);
        o.addProperty("userId", b.userId);
        o.addProperty("isActive", status == BOOKING_WAITING || status == BOOKING_YOUR_TURN);
        o.addProperty("code", b.number);
        JsonArray codes = new JsonArray();
        for (String c : b.mediaCodes) codes.add(c);
        o.add("mediaCodes", codes);
        o.addProperty("verificationCode", b.verificationCode);
        o.addProperty("attractionId", b.attractionId);
        o.addProperty("attractionName", a.name);
        o.addProperty("estimatedCall", b.estimatedCall);
        o.addProperty("expireDate", b.expireDate);
        o.addProperty("callDate", b.estimatedCall <= (b.ended > 0 ? b.ended : now()) ? b.estimatedCall : 0);
        o.addProperty("usedDate", b.usedDate);
        o.addProperty("status", status);
        o.addProperty("estimatedTime", b.estimatedTime);
        o.addProperty("timeTable", b.timeTable);
        return o;
    }

    private JsonObject bookingList(List<Booking> list) {
        JsonArray a = new JsonArray();
        for (Booking b : list) a.add(bookingJson(b));
        return ok("data", a);
    }

    JsonObject bookings(String userId) {
        List<Booking> mine = new ArrayList<>();
        for (Booking b : bookings) if (b.userId.equals(userId)) mine.add(b);
        return bookingList(mine);
    }

    private boolean inActiveBooking(String mediaCode) {
        for (Booking b : bookings) {
            int s = status(b);
            if ((s == BOOKING_WAITING || s == BOOKING_YOUR_TURN) && b.mediaCodes.contains(mediaCode)) return true;
        }
        return false;
    }

    /**
     * Bookings for the people of the given tickets, one per group of at most the attraction's
     * maxBooking people (the app announces that split before sending); timed tickets are called
     * at their ride time.
     */
    JsonObject addBooking(String userId, JsonObject body) {
        Attraction a;
        try {
            a = attractions.get(Integer.valueOf(str(body, "attractionId")));
        } catch (NumberFormatException e) {
            a = null;
        }
        if (a == null || a.closed) throw new BackendServer.Refusal("ERRBKG002");
        List<String> codes = strings(body, "mediaCodes");
        if (codes.isEmpty()) throw new BackendServer.Refusal("ERRGEN001");
        List<Ticket> all = new ArrayList<>();
        for (String code : codes) {
            Ticket t = find(userId, List.of(code));
            if (status(t) != TICKET_VALID || !available(t).contains(a.id)
                    || (a.limited && t.type.limitedHourlyAccess)) throw new BackendServer.Refusal("ERRBKG001");
            if (inActiveBooking(t.mediaCode) || all.contains(t)) throw new BackendServer.Refusal("ERRBKG003");
            all.add(t);
        }
        List<Booking> made = new ArrayList<>();
        for (int from = 0; from < all.size(); from += Math.max(1, a.maxBooking)) {
            made.add(book(userId, a, all.subList(from, Math.min(all.size(), from + Math.max(1, a.maxBooking)))));
        }
        return bookingList(made);
    }

    private Booking book(String userId, Attraction a, List<Ticket> group) {
        long slotCall = 0;
        for (Ticket t : group) {
            if (t.slot != null) slotCall = Math.max(slotCall, epoch(t.activatedOn.atTime(LocalTime.parse(t.slot))));
        }
        Booking b = new Booking();
        b.id = nextBookingId++;
        b.userId = userId;
        b.attractionId = a.id;
        b.mediaCodes = new ArrayList<>();
        for (Ticket t : group) b.mediaCodes.add(t.mediaCode);
        b.verificationCode = code();
        int number = 1;
        for (Booking o : bookings) if (o.attractionId == a.id) number++;
        b.number = number;
        long now = now();
        b.timeTable = slotCall > 0;
        b.estimatedTime = b.timeTable ? (int) Math.max(0, (slotCall - now) / 60) : expressWait(a);
        b.estimatedCall = b.timeTable ? Math.max(slotCall, now) : now + b.estimatedTime * 60L;
        b.expireDate = b.estimatedCall + CALL_WINDOW_MINUTES * 60L;
        b.state = BOOKING_WAITING;
        bookings.add(b);
        return b;
    }

    private Booking booking(String userId, JsonObject body) {
        String id = str(body, "bookingId");
        for (Booking b : bookings) {
            if (String.valueOf(b.id).equals(id) && b.userId.equals(userId) && b.verificationCode.equals(str(body, "verificationCode"))) return b;
        }
        throw new BackendServer.Refusal("ERRBKG004");
    }

    JsonObject cancel(String userId, JsonObject body) {
        Booking b = booking(userId, body);
        int s = status(b);
        if (s != BOOKING_WAITING && s != BOOKING_YOUR_TURN) throw new BackendServer.Refusal("ERRBKG005");
        b.state = BOOKING_CANCELED;
        b.ended = now();
        return bookingList(List.of(b));
    }

    /**
     * At the gate of the booked attraction (type "T": an NFC tag id of the gate, "Q": its QR text)
     * when it is the booking's turn: the booking is used and each ticket records the ride. The
     * reply of that validation has usedDate 0 (the app then shows the turnstile screen); the
     * passage time is stored, so later reads and repeated validations carry it.
     */
    JsonObject validate(String userId, JsonObject body) {
        Booking b = booking(userId, body);
        int s = status(b);
        JsonObject o;
        if (s == BOOKING_USED) {
            o = bookingJson(b);
        } else {
            if (s == BOOKING_WAITING) throw new BackendServer.Refusal("ERRBKG007");
            if (s != BOOKING_YOUR_TURN) throw new BackendServer.Refusal("ERRBKG005");
            Attraction a = attractions.get(b.attractionId);
            String code = str(body, "code");
            String type = str(body, "type");
            boolean gate = type.equals("T") ? a.gateNfc.contains(code.toLowerCase(Locale.ROOT))
                    : type.equals("Q") && a.gateQr.equalsIgnoreCase(code);
            if (!gate) throw new BackendServer.Refusal("ERRBKG006");
            b.state = BOOKING_USED;
            b.ended = now();
            for (String m : b.mediaCodes) tickets.get(m).uses.add(new Use(a.id, today()));
            o = bookingJson(b);
            o.addProperty("usedDate", 0);
            b.usedDate = b.ended;
        }
        return ok("data", o);
    }

    // ---------------------------------------------------------------- orders

    /** The cart of an order request: items [{code, quantity}], each a known product. */
    private Map<String, Integer> cart(JsonObject body) {
        Map<String, Integer> items = new LinkedHashMap<>();
        if (body.has("items") && body.get("items").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                String code = str(i, "code");
                int qty = i.has("quantity") ? i.get("quantity").getAsInt() : 0;
                if (!products.containsKey(code) || qty <= 0) throw new BackendServer.Refusal("ERRORD001");
                items.merge(code, qty, Integer::sum);
            }
        }
        if (items.isEmpty()) throw new BackendServer.Refusal("ERRORD002");
        return items;
    }

    /** Products offered with the cart's products, not in it yet and still in stock. */
    JsonObject upsell(JsonObject body) {
        Map<String, Integer> items = cart(body);
        Set<String> offers = new LinkedHashSet<>();
        for (String code : items.keySet()) {
            for (String u : products.get(code).upsells) {
                Product p = products.get(u);
                if (!items.containsKey(u) && p != null && p.stock > p.sold) offers.add(u);
            }
        }
        JsonArray upsells = new JsonArray();
        for (String u : offers) upsells.add(u);
        JsonObject d = new JsonObject();
        d.add("upsells", upsells);
        return ok("data", d);
    }

    /**
     * Checks the cart against the stock: when short, answers the corrections "code/quantity"
     * (0 drops the item); else opens a payment session (id, session data, payment methods).
     */
    JsonObject session(String userId, JsonObject body) {
        Map<String, Integer> items = cart(body);
        JsonArray corrections = new JsonArray();
        for (Map.Entry<String, Integer> i : items.entrySet()) {
            Product p = products.get(i.getKey());
            int left = Math.max(0, p.stock - p.sold);
            if (i.getValue() > left) corrections.add(p.code + "/" + left);
        }
        if (!corrections.isEmpty()) {
            JsonObject o = BackendServer.fail("ERRORD003");
            o.add("messages", corrections);
            return o;
        }
        Order order = new Order();
        order.id = String.format("CS%016X", random.nextLong());
        byte[] d = new byte[48];
        random.nextBytes(d);
        order.data = Base64.getEncoder().encodeToString(d);
        order.userId = userId;
        order.items = items;
        orders.put(order.id, order);
        JsonObject result = new JsonObject();
        result.addProperty("id", order.id);
        result.addProperty("data", order.data);
        JsonObject methods = new JsonObject();
        methods.add("paymentMethods", paymentMethods.deepCopy());
        result.add("paymentMethods", methods);
        return ok("data", result);
    }

    List<String> confirmPayment(String sessionId) {
        Order order = orders.get(sessionId);
        List<String> codes = new ArrayList<>();
        if (order == null || order.paid) return codes;
        order.paid = true;
        for (Map.Entry<String, Integer> i : order.items.entrySet()) {
            Product p = products.get(i.getKey());
            p.sold += i.getValue();
            TicketType type = types.get(p.code);
            for (int n = 0; n < i.getValue() && type != null; n++) {
                Ticket t = newTicket(String.format("ORD%07d", nextOrderCode++), type);
                t.owner = order.userId;
                if (type.kind.equals("season")) {
                    t.from = today();
                    t.to = today().plusYears(1);
                }
                codes.add(t.mediaCode);
            }
        }
        return codes;
    }
}
