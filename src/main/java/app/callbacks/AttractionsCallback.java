/*
 * Handles the attractions download: on a successful response it stores the raw response JSON and
 * its version in the private preferences, then rebuilds the session's attraction list from that
 * stored copy. Each attraction DTO becomes an Attraction whose title and texts come from one
 * chosen ride entry and whose open and close times come from today's opening-hours entry. The
 * session list is replaced only on success; a failed call is only logged.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jallazo.gardalandexpress.adapters.MultiTypeFilterPredicate;
import com.jallazo.gardalandexpress.dto.ride.AttractionDto;
import com.jallazo.gardalandexpress.dto.ride.AttractionsResponse;
import com.jallazo.gardalandexpress.dto.ride.OpeningHours;
import com.jallazo.gardalandexpress.dto.ride.RideEntry;
import com.jallazo.gardalandexpress.models.Attraction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import app.booking.AppUtils;
import app.filters.ActiveOrderKey;
import app.filters.RideTypeMatchPredicate;
import core.AppSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AttractionsCallback implements Callback<AttractionsResponse> {
    public final Context context;

    public AttractionsCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<AttractionsResponse> call, Response<AttractionsResponse> response) {
        AttractionsResponse attractionsData = null;
        // Success needs an HTTP 2xx, a body flagged as successful and non-null data; the && chain
        // stops at the first false, so body() is not read after a non-2xx reply.
        boolean success = response.isSuccessful() && response.body().isSuccess()
                && response.body().getData() != null;
        if (success) {
            attractionsData = response.body();
        }

        if (success) {
            // The whole response is cached under ATTRACTIONS and its version under
            // VERSION_ATTRACTIONS, each with its own synchronous commit.
            String fullJson = new Gson().toJson(attractionsData);
            SharedPreferences.Editor editor = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
            editor.putString("ATTRACTIONS", fullJson);
            editor.commit();

            String version = attractionsData.getData().getVersion();
            SharedPreferences.Editor editorVersion = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
            editorVersion.putString("VERSION_ATTRACTIONS", version);
            editorVersion.commit();

            ArrayList<Attraction> attractionList = new ArrayList<>();
            // The list is built from the copy just committed, read back and parsed again, so the
            // session list matches the stored JSON rather than the live body object.
            String attractionsJson = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("ATTRACTIONS", "");
            AttractionsResponse cachedAttractions = null;
            if (attractionsJson != null && attractionsJson.length() > 0) {
                cachedAttractions = new Gson().fromJson(attractionsJson, AttractionsResponse.class);
            }
            if (cachedAttractions != null && cachedAttractions.getData() != null && cachedAttractions.getData().getAttractions() != null) {
                // Attractions are ordered by the key ActiveOrderKey(0) extracts, and the session
                // list keeps that order.
                List<AttractionDto> sortedAttractions = (List<AttractionDto>) cachedAttractions.getData().getAttractions().stream()
                        .sorted(Comparator.comparing(new ActiveOrderKey(0)))
                        .collect(Collectors.toList());
                for (AttractionDto dto : sortedAttractions) {
                    // Title and subtitle default to the attraction name and the other texts to
                    // empty strings; they keep these values when the entries list is null or
                    // empty.
                    String title = dto.getName();
                    String subtitle = dto.getName();
                    String info = "";
                    String restriction = "";
                    String timeStart = "";
                    String timeEnd = "";

                    if (dto.getEntries() != null) {
                        // Entry choice, in priority order: the first entry accepted by
                        // RideTypeMatchPredicate(1), then the first accepted by
                        // MultiTypeFilterPredicate(4), then simply the first entry.
                        Optional<RideEntry> rideEntry = dto.getEntries().stream()
                                .filter(new RideTypeMatchPredicate(1))
                                .findFirst();
                        if (rideEntry.isPresent()) {
                            title = rideEntry.get().getTitle();
                            subtitle = rideEntry.get().getDescription();
                            info = rideEntry.get().getInformation();
                            restriction = rideEntry.get().getRestriction();
                        } else {
                            rideEntry = dto.getEntries().stream()
                                    .filter(new MultiTypeFilterPredicate(4))
                                    .findFirst();
                            // Falls back to the first entry whatever its type, so a non-empty
                            // entry list always supplies the texts.
                            if (!rideEntry.isPresent()) {
                                rideEntry = dto.getEntries().stream().findFirst();
                            }
                            if (rideEntry.isPresent()) {
                                title = rideEntry.get().getTitle();
                                subtitle = rideEntry.get().getDescription();
                                info = rideEntry.get().getInformation();
                                restriction = rideEntry.get().getRestriction();
                            }
                        }
                    }

                    if (dto.getOpeningHours() != null && dto.getOpeningHours().size() > 0) {
                        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
                        // For example, a Wednesday gives 4.
                        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                        // Takes the first opening-hours entry accepted by IdMatchPredicate with
                        // today's day number; with no match the open and close times stay empty
                        // strings.
                        Optional<OpeningHours> openingTime = dto.getOpeningHours().stream()
                                .filter(new IdMatchPredicate(day, 1))
                                .findFirst();
                        if (openingTime.isPresent()) {
                            timeStart = openingTime.get().getOpenTime();
                            timeEnd = openingTime.get().getCloseTime();
                        }
                    }

                    // throws when the limited flag is missing
                    boolean limited = dto.isLimited().booleanValue();
                    // The builder takes id, chosen title, images, booking limit and active flag;
                    // the remaining texts and times are assigned as fields before build().
                    Attraction.Builder builder = new Attraction.Builder(
                            dto.getId(),
                            title,
                            dto.getCoverImage(),
                            dto.getThumbImage(),
                            dto.getMaxBooking(),
                            dto.isActive()
                    );
                    builder.isClosed = dto.isClosed();
                    builder.closureReason = dto.getClosureReason();
                    builder.description = subtitle;
                    builder.information = info;
                    builder.restriction = restriction;
                    builder.openTime = timeStart;
                    builder.closeTime = timeEnd;

                    Attraction attraction = builder.build();
                    // The limited flag is not part of the builder and is applied to the built
                    // object.
                    attraction.setLimited(limited);
                    attractionList.add(attraction);
                }
            }
            // Replaces the whole session list; when data holds no attractions this sets an empty
            // list.
            AppSession.instance.setAttractions(attractionList);
        }
    }

    @Override
    public void onFailure(Call<AttractionsResponse> call, Throwable t) {
        // Network or parsing failures leave both the cache and the session list untouched.
        AppUtils.logError("getAttractions", "onFailure: " + t);
    }
}
