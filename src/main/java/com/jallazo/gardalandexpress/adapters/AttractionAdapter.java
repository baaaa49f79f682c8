/*
 * Shows attractions in two modes picked by the hosting context: on the products screen a row shows
 * only its name and a selected or unselected border, and elsewhere it also shows the wait time and
 * thumbnail. getFilter replaces shown, which all list calls read, and clicks change the selection
 * and redraw the rows.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.ui.attraction.AttractionDetailActivity;
import com.jallazo.gardalandexpress.ui.commerce.ProductsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import app.booking.AppUtils;
import app.booking.Translator;
import core.AppSession;

/**
 * Attraction rows (item_attraction), filtered by name through getFilter. On the products screen a
 * row toggles its id in selectedAttractionIds and the first row ("all") clears the selection;
 * elsewhere a row opens the attraction's detail screen.
 */
public final class AttractionAdapter extends BaseAdapter implements Filterable {
    public final Context context;
    public final List<Attraction> attractions;
    /**
     * Starts as the same list as attractions and is replaced by each filter result; getCount,
     * getItem and getView all read it.
     */
    public List<Attraction> shown;
    /**
     * Insertion-ordered and free of duplicates; an empty set means the "all" row is the one
     * marked.
     */
    public final Collection<Integer> selectedAttractionIds = new LinkedHashSet<>();

    public AttractionAdapter(Context context, List<Attraction> attractions) {
        this.context = context;
        this.attractions = attractions;
        this.shown = attractions;
    }

    @Override
    public final int getCount() {
        return shown.size();
    }

    @Override
    public final Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the filter changes shown.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? LayoutInflater.from(context).inflate(R.layout.item_attraction, parent, false) : convertView;
        Attraction attraction = shown.get(position);
        // The mode depends only on the context's type, so the same adapter behaves differently per
        // screen.
        boolean filterRow = context instanceof ProductsActivity;

        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtTime = view.findViewById(R.id.txtTime);
        ImageView imgAttraction = view.findViewById(R.id.imgAttraction);
        try { txtTitle.setText(attraction.getName()); } catch (Exception ignored) { }

        if (filterRow) {
            // The "all" row is selected while no attraction is.
            boolean selected = attraction.getId() < 0 ? selectedAttractionIds.isEmpty() : selectedAttractionIds.contains(attraction.getId());
            txtTime.setVisibility(View.GONE);
            imgAttraction.setVisibility(View.GONE);
            view.setBackgroundResource(selected ? R.drawable.round_border_green_view : R.drawable.round_border_white_view);
        } else {
            Translator translator = new Translator(context);
            String time = "---";
            if (attraction.isClosed()) {
                time = translator.translate("waitingtimes", "lblAttractionClosed");
            } else if (AppSession.instance.settings.timesEnabled) {
                int minutes = attraction.getStandardTime();
                // For example, 1 minute uses the lblMinute text and 5 uses lblMinutes, with the
                // number filled into its placeholder.
                time = AppUtils.formatPlaceholders(translator.translate("waitingtimes", minutes == 1 ? "lblMinute" : "lblMinutes"), new String[]{String.valueOf(minutes)});
            }
            txtTime.setText(time);
            try {
                // Thumbnails load only for a non-empty URL, and any exception thrown while
                // starting the load is ignored.
                if (attraction.getThumbImage() != null && !attraction.getThumbImage().isEmpty()) {
                    Picasso.get().load(attraction.getThumbImage()).into(imgAttraction);
                }
            } catch (Exception ignored) { }
        }
        // A new listener is set on every bind so a reused view acts on the row's current
        // attraction.
        view.setOnClickListener(new RowClickListener(attraction, filterRow));
        return view;
    }

    @Override
    public final Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // Null text matches everything; otherwise the text is trimmed and lower-cased in
                // the root locale, so "  Ride " finds "Space Ride".
                String search = text == null ? "" : text.toString().trim().toLowerCase(Locale.ROOT);
                List<Attraction> found = new ArrayList<>();
                // Filtering always starts from the full list, so a shorter query widens the result
                // again.
                for (Attraction attraction : attractions) {
                    if (search.isEmpty() || (attraction.getName() != null && attraction.getName().toLowerCase(Locale.ROOT).contains(search))) {
                        found.add(attraction);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence text, FilterResults results) {
                // Runs on the UI thread after performFiltering, which Filter runs on a worker
                // thread.
                shown = (List<Attraction>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private final class RowClickListener implements View.OnClickListener {
        private final Attraction attraction;
        private final boolean filterRow;

        RowClickListener(Attraction attraction, boolean filterRow) {
            this.attraction = attraction;
            this.filterRow = filterRow;
        }

        @Override
        public void onClick(View v) {
            if (!filterRow) {
                Intent intent = new Intent(context, AttractionDetailActivity.class);
                intent.putExtra("attraction01", attraction.getId());
                context.startActivity(intent);
                return;
            }
            Integer id = attraction.getId();
            if (id < 0) {
                selectedAttractionIds.clear();
            } else if (!selectedAttractionIds.remove(id)) {
                selectedAttractionIds.add(id);
            }
            // Redraws all rows so the borders, including the "all" row's, match the new selection.
            notifyDataSetChanged();
        }
    }
}
