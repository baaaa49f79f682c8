/*
 * Binds a list of AttractionItem entries to RecyclerView rows, each showing a name, an optional
 * badge image and a tap target. For an item with a positive id, onBindViewHolder parses the badge
 * list stored as JSON under BADGES in the GARDALANDEXPRESS preferences. It takes the matching
 * badge's image URL and loads it through Picasso with rounded corners. Tapping a row hands the
 * item to TicketClickListener, which opens either the ticket-add screen or the ticket list for
 * that item's code.
 */
package com.jallazo.gardalandexpress.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.dto.badge.BadgeItem;
import com.jallazo.gardalandexpress.dto.badge.BadgesResponse;
import com.jallazo.gardalandexpress.models.AttractionItem;
import com.jallazo.gardalandexpress.picasso.RoundedCornersTransformation;

import app.booking.Translator;

import java.util.List;
import java.util.Optional;
import com.google.gson.Gson;

public final class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.BadgeViewHolder> {
    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly, so every bound
     * position must stay within its size.
     */
    public final List<AttractionItem> tickets;
    public final Context context;
    public final LayoutInflater inflater;

    public final class BadgeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView badgeImage;
        public final TextView nameView;
        public final LinearLayout addImageLayout;
        public final RelativeLayout badgeLayout;

        /**
         * Looks up the four child views once per inflated row, so each later bind reuses them
         * instead of searching the layout again.
         */
        public BadgeViewHolder(View view) {
            super(view);
            this.badgeImage = view.findViewById(R.id.imgFastTrack);
            this.nameView = view.findViewById(R.id.txtName);
            this.badgeLayout = view.findViewById(R.id.itemBadge);
            this.addImageLayout = view.findViewById(R.id.layoutAddImage);
        }
    }

    /**
     * The Activity is kept as the context, which onBindViewHolder casts back to Activity to look
     * up the loading view.
     */
    public BadgeAdapter(Activity activity, List<AttractionItem> tickets) {
        this.context = activity;
        this.inflater = LayoutInflater.from(activity);
        this.tickets = tickets;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final BadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View view = this.inflater.inflate(R.layout.item_badge, parent, false);
        return new BadgeViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(BadgeViewHolder holder, int position) {
        AttractionItem type = this.tickets.get(position);

        Context context = this.context;

        ProgressBar loading = ((Activity) context).findViewById(R.id.loading);
        Translator language = new Translator(context);
        // An item with an empty code shows the translated lblTitleOtherTicketsBadge text from the
        // ticket section instead of its own label.
        String name = type.code.equals("") ? language.translate("ticket", "lblTitleOtherTicketsBadge") : type.label;

        holder.nameView.setText(name);
        // Stays empty unless a badge image is found; that decides below whether the image view is
        // shown.
        String url = "";
        Integer lId = type.id;
        // Only positive ids are looked up and hide the add-image layout. Other ids show it and get
        // no badge image.
        if (lId > 0) {
            holder.addImageLayout.setVisibility(View.GONE);
            // Look up the badge image among the badges cached in preferences
            SharedPreferences prefs = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
            String Badges = prefs.getString("BADGES", "");
            BadgesResponse products = null;
            // When nothing is stored under BADGES, the default empty string skips parsing,
            // products stays null and url stays empty.
            if (Badges != null && Badges.length() > 0) {
                products = new Gson().fromJson(Badges, BadgesResponse.class);
            }
            if (products != null) {
                // ProductPredicate with kind 0 compares each BadgeItem's id with lId; only the
                // first match is used, and no match leaves url empty.
                Optional<BadgeItem> badges = products.getData().getBadges().stream()
                        .filter(new ProductPredicate(0, lId))
                        .findFirst();
                if (badges.isPresent()) {
                    BadgeItem badge = badges.get();
                    url = badge.getImageUrl();
                }
            }
        } else {
            holder.addImageLayout.setVisibility(View.VISIBLE);
        }
        // If building the Picasso request throws, the exception is ignored and the image view
        // keeps whatever visibility an earlier bind gave it.
        if (!url.isEmpty()) {
            try {
                RequestCreator pix = Picasso.get().load(url);
                pix.transform((new RoundedCornersTransformation()));
                pix.into(holder.badgeImage);
                holder.badgeImage.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        } else {
            // Hidden when no URL was found, which includes every item with a non-positive id.
            holder.badgeImage.setVisibility(View.GONE);
        }

        // A new listener is made on each bind, so a recycled row always opens the item it
        // currently shows.
        final TicketClickListener listener = new TicketClickListener(this, type);
        holder.badgeLayout.setOnClickListener(listener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.tickets.size();
    }
}
