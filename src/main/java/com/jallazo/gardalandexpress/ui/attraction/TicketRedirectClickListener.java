/*
 * Chooses between the ticket list and the ticket-add screen when tapped. It looks only at the
 * first session subscription; if that has a name, it reads the stored item list saved as JSON
 * under CUSTOMERS and takes the code of the first item that AttractionMatchPredicate accepts. Any
 * subscription at all leads to TicketListActivity, with the matched code or an empty string as the
 * ticket05 extra. With no subscriptions the sentinel "-1" stays and TicketAddActivity opens
 * instead.
 */
package com.jallazo.gardalandexpress.ui.attraction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.jallazo.gardalandexpress.models.AttractionItem;
import com.jallazo.gardalandexpress.models.AttractionItemList;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import core.AppSession;

/**
 * Redirige al listado de tiquets si hay una suscripción; si no, al formulario de añadir
 */
public final class TicketRedirectClickListener implements View.OnClickListener {
    private final AttractionDetailActivity activity;

    public TicketRedirectClickListener(AttractionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // "-1" marks that no subscription exists; it is the only value that selects
        // TicketAddActivity.
        String ticket05Id = "-1";
        Subscription subscription = null;

        List<Subscription> subscriptions = AppSession.instance.getSubscriptions();
        if (subscriptions != null && subscriptions.size() > 0) {
            Optional<Subscription> subscriptionOptional = subscriptions.stream().findFirst();
            if (subscriptionOptional.isPresent()) {
                // From here on the ticket list opens, even if no item code is found later.
                ticket05Id = "";
                subscription = subscriptionOptional.get();
                if (!subscription.getName().isEmpty()) {
                    List<AttractionItem> attractionItems = new ArrayList<>();
                    try {
                        // A missing key, an empty string or JSON that fails to parse leaves
                        // attractionItems as the empty list set above.
                        SharedPreferences sp = activity.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
                        String json = sp.getString("CUSTOMERS", "");

                        if (json != null && json.length() > 0) {
                            AttractionItemList aux = new Gson().fromJson(json, AttractionItemList.class);

                            if (aux != null) {
                                attractionItems = aux.attractionItems;
                            }
                        }
                    } catch (Exception refex) {
                    }

                    Optional<AttractionItem> attractionItemOptional = attractionItems.stream().filter(new AttractionMatchPredicate(0, subscriptionOptional)).findFirst();
                    if (attractionItemOptional.isPresent()) {
                        // Example: a named subscription with a matching stored item gives its
                        // code; a subscription with an empty name gives "", and the list still
                        // opens.
                        ticket05Id = attractionItemOptional.get().code;
                    }
                }
            }
        }

        Intent intent;

        // Example: no subscriptions gives "-1", which opens TicketAddActivity with no extras.
        if (!ticket05Id.equals("-1")) {
            intent = new Intent(activity, TicketListActivity.class);
            intent.putExtra("ticket05", ticket05Id);
        } else {
            intent = new Intent(activity, TicketAddActivity.class);
        }

        activity.startActivity(intent);
    }
}
