/*
 * Applies a language picked in the dialog that ShowOptionsClickListener opens. The choice is
 * mapped to a locale tag, stored in the session and in preferences, and sent to the server when
 * the session token yields a user id. The cached attractions and waiting times are then read back
 * from preferences, rebuilt into Attraction models and handed to the session. Finally the main
 * screen is started on a fresh task.
 */
package app.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import network.NoOpCallback;
import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.adapters.MultiTypeFilterPredicate;
import com.jallazo.gardalandexpress.api.UserService;
import com.jallazo.gardalandexpress.dto.ride.AttractionDto;
import com.jallazo.gardalandexpress.dto.ride.AttractionsResponse;
import com.jallazo.gardalandexpress.dto.ride.RideEntry;
import com.jallazo.gardalandexpress.dto.ride.ScheduleEntry;
import com.jallazo.gardalandexpress.dto.user.UserLanguageRequest;
import com.jallazo.gardalandexpress.models.AccessEvent;
import com.jallazo.gardalandexpress.models.AccessEventList;
import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.ui.MainActivity;

import app.callbacks.IdMatchPredicate;
import app.filters.ActiveOrderKey;
import app.filters.AttractionIdPredicate;
import app.filters.RideTypeMatchPredicate;
import network.ServiceFactory;
import core.AppSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public final class LanguageDialogListener implements DialogInterface.OnClickListener
{
    public final ProfileFragment fragment;

    public LanguageDialogListener(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, int selected)
    {
        String lang;
        // Indexes follow the dialog's item order Italian, English, German: 0 gives it-IT, 2 gives
        // de-DE, and 1 or any other index gives en-US.
        switch (selected)
        {
            case 0:
                lang = "it-IT";
                break;
            case 2:
                lang = "de-DE";
                break;
            default:
                lang = "en-US";
                break;
        }

        AppSession session = AppSession.instance;
        session.language = lang;
        SharedPreferences.Editor editor = fragment.getContext().getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
        editor.putString("CURRENT_LANGUAGE", lang);
        // commit writes synchronously, so the language is stored before the task is cleared and
        // the main screen restarts.
        editor.commit();

        String userId = "";
        String token = "";
        // A missing or malformed token makes the JWT parse throw; userId then stays empty and no
        // server update is sent.
        try
        {
            token = session.getToken();
            JWT jwt = new JWT(token);
            userId = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
        }
        catch (Exception ignored)
        {
        }

        // asString can return null when the claim is absent, hence the null check as well as the
        // empty check.
        if (userId != null && !userId.isEmpty())
        {
            UserLanguageRequest languageRequest = new UserLanguageRequest();
            languageRequest.setLanguage(lang);
            languageRequest.setUserId(userId);
            UserService apiService = ServiceFactory.create(UserService.class);
            // The reply goes to NoOpCallback, so nothing here waits on it or reports its outcome.
            apiService.changeLanguage(languageRequest).enqueue(new NoOpCallback<>());
        }

        Context context = fragment.getContext();
        List<Attraction> attractionList = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
        String json = prefs.getString("ATTRACTIONS", "");
        AttractionsResponse response = null;
        if (json != null && json.length() > 0)
        {
            response = new Gson().fromJson(json, AttractionsResponse.class);
        }
        // A null anywhere along response, data or attractions leaves attractionList empty, and the
        // session is then given an empty list.
        if (response != null && response.getData() != null && response.getData().getAttractions() != null)
        {
            // Attractions are ordered by the key from ActiveOrderKey(0) before conversion, so the
            // list handed to the session keeps that order.
            List<AttractionDto> dtoList = (List) response.getData().getAttractions().stream()
                    .sorted(Comparator.comparing(new ActiveOrderKey(0)))
                    .collect(Collectors.toList());
            for (AttractionDto dto : dtoList)
            {
                // Name and description both default to the attraction's own name, and icon and
                // image to empty, for when no ride supplies them.
                String name = dto.getName();
                String description = dto.getName();
                String icon = "";
                String image = "";
                if (dto.getRides() != null)
                {
                    // Ride text comes from the first ride passing RideTypeMatchPredicate(1), else
                    // the first passing MultiTypeFilterPredicate(4), else the first ride of any
                    // kind; an empty ride list keeps the defaults.
                    Optional<RideEntry> standardRide = dto.getRides().stream()
                            .filter(new RideTypeMatchPredicate(1))
                            .findFirst();
                    if (standardRide.isPresent())
                    {
                        name = standardRide.get().getName();
                        description = standardRide.get().getDescription();
                        // The ride's restriction and information texts end up in the builder's
                        // restriction and information fields below.
                        icon = standardRide.get().getRestriction();
                        image = standardRide.get().getInformation();
                    }
                    else
                    {
                        Optional<RideEntry> expressRide = dto.getRides().stream()
                                .filter(new MultiTypeFilterPredicate(4))
                                .findFirst();
                        if (expressRide.isPresent())
                        {
                            name = expressRide.get().getName();
                            description = expressRide.get().getDescription();
                            icon = expressRide.get().getRestriction();
                            image = expressRide.get().getInformation();
                        }
                        else
                        {
                            Optional<RideEntry> firstRide = dto.getRides().stream().findFirst();
                            if (firstRide.isPresent())
                            {
                                name = firstRide.get().getName();
                                description = firstRide.get().getDescription();
                                icon = firstRide.get().getRestriction();
                                image = firstRide.get().getInformation();
                            }
                        }
                    }
                }

                String open = "";
                String close = "";
                if (dto.getOpeningHours() != null && dto.getOpeningHours().size() > 0)
                {
                    // DAY_OF_WEEK is only the field index; get then returns 1 for Sunday up to 7
                    // for Saturday, e.g. 4 on a Wednesday.
                    int day = Calendar.DAY_OF_WEEK;
                    int today = Calendar.getInstance().get(day);

                    // The first opening-hours entry accepted by IdMatchPredicate(today, 1)
                    // supplies open and close times; with no match both stay empty.
                    Optional<? extends ScheduleEntry> optionalSchedule = dto.getOpeningHours().stream()
                            .filter(new IdMatchPredicate(today, 1))
                            .findFirst();
                    if (optionalSchedule.isPresent())
                    {
                        open = optionalSchedule.get().getOpenTime();
                        close = optionalSchedule.get().getCloseTime();
                    }
                }
                Attraction.Builder builder = new Attraction.Builder(dto.getId(),
                        name,
                        dto.getCoverImage(),
                        dto.getThumbImage(),
                        dto.getMaxBooking(),
                        dto.isActive());
                builder.isClosed = dto.isClosed();
                builder.closureReason = dto.getClosureReason();
                builder.description = description;
                builder.restriction = icon;
                builder.information = image;
                builder.openTime = open;
                builder.closeTime = close;
                attractionList.add(builder.build());
            }
        }

        // If the WAITINGTIME entry is empty, or its list is null, every attraction keeps the
        // values set by the builder.
        Collection<AccessEvent> eventList = new ArrayList<>();
        prefs = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
        json = prefs.getString("WAITINGTIME", "");
        AccessEventList eventListDto = null;
        if (json != null && json.length() > 0)
        {
            eventListDto = new Gson().fromJson(json, AccessEventList.class);
        }
        if (eventListDto != null)
        {
            eventList = eventListDto.accessEvents;
        }

        for (Attraction attraction : attractionList)
        {
            int id = attraction.getId();
            AccessEvent event = null;
            if (eventList != null)
            {
                // Only the first event whose attraction id matches is applied to an attraction.
                Optional<AccessEvent> first = eventList.stream().filter(new AttractionIdPredicate(id)).findFirst();
                if (first.isPresent())
                {
                    event = first.get();
                }
            }

            if (event != null)
            {
                boolean disabled = event.disabled;
                boolean ready = event.ready;
                String text = event.text;
                int count = event.count;
                int limit = event.limit;
                // A failing setter is printed and skipped, so one bad event does not stop the
                // remaining attractions from being updated.
                try
                {
                    // Mapping: disabled sets closed, ready sets limited, text replaces the closure
                    // reason, count becomes the standard time and limit the express time.
                    attraction.setClosed(disabled);
                    attraction.setLimited(ready);
                    attraction.setClosureReason(text);
                    attraction.setStandardTime(count);
                    attraction.setExpressTime(limit);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        // The rebuilt list is handed to the session singleton before the main screen is restarted.
        AppSession.instance.setAttractions(attractionList);

        // go back to home after update
        context = fragment.getContext();
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every existing activity, so no screen drawn in the old
        // language stays on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.getContext().startActivity(intent);
    }
}
