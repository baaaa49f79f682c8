/*
 * Shows the park's attractions in a searchable list, with a spinner until data is ready. On view
 * creation it either requests fresh waiting times or, when offline, unavailable or disabled for
 * the session user, lists the attractions already held in AppSession. WaitingTimeCallback writes
 * new times into the session and then calls refreshAttractions, which builds the adapter and hides
 * the spinner, or opens SplashActivity if there are no attractions. While the fragment is resumed,
 * an UPDATE_ATTRACTION_TIMES local broadcast also reloads the list. The adapter field is shared
 * with SearchTextWatcher, which filters it as the user types.
 */
package com.jallazo.gardalandexpress.ui.attraction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.adapters.AttractionAdapter;
import com.jallazo.gardalandexpress.api.WaitingTimeService;
import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import connectivity.ConnectivityHelper;
import network.ServiceFactory;
import core.AppSession;
import app.booking.AppUtils;
import app.booking.Translator;

public class AttractionListFragment extends Fragment {
    ListView listView;
    /**
     * Starts empty and is replaced by the session's list on every refreshAttractions call.
     */
    List<Attraction> attractions = new ArrayList<>();
    /**
     * Stays null until refreshAttractions finds at least one attraction; SearchTextWatcher and the
     * receiver both check for that.
     */
    AttractionAdapter adapter;
    ProgressBar progressBar;

    /**
     * The same instance must be passed to both register and unregister, so it is created once per
     * fragment.
     */
    private final AttractionTimesReceiver updateReceiver = new AttractionTimesReceiver();

    public AttractionListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }

        // The waitingTimeStarted flag makes the screen log happen once per session, however often
        // the fragment is recreated.
        if (MainActivity.instance != null && !AppSession.instance.waitingTimeStarted && AppSession.instance.user != null && AppSession.instance.user.waitingTimeEnabled) {
            MainActivity.instance.logScreen("gardalandexpress/waitingtime");
            AppSession.instance.waitingTimeStarted = Boolean.TRUE;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("UPDATE_ATTRACTION_TIMES");
        // Registered in onResume and removed in onPause, so broadcasts sent while the fragment is
        // paused are not received.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_attraction_list, container, false);
        listView = v.findViewById(R.id.lvAttractions);

        progressBar = v.findViewById(R.id.loading);
        // Hidden only by refreshAttractions, so it stays up while the request runs, and for good
        // if the session has no attractions.
        progressBar.setVisibility(View.VISIBLE);

        TextView lblTitle = v.findViewById(R.id.lblTitle);
        EditText txtSearch = v.findViewById(R.id.txtSearch);

        Translator translator = new Translator(getContext());

        try {
            lblTitle.setText(translator.translate("waitingtimes", "lblTitleHome"));
        } catch (Exception e) {
        }

        try {
            txtSearch.setHint(translator.translate("waitingtimes", "lblSearch"));
        } catch (Exception e) {
        }

        try {
            txtSearch.clearFocus();
            txtSearch.setFilters(new InputFilter[]{AppUtils.surrogateCharFilter});
        } catch (Exception e) {
        }

        String networkStatus = ConnectivityHelper.getNetworkStatus(getContext());
        // An empty status, one ending in "ERROR", or a missing or disabled user skips the request
        // and shows the session list straight away.
        if (!networkStatus.isEmpty() && !networkStatus.endsWith("ERROR") && AppSession.instance.user != null && AppSession.instance.user.waitingTimeEnabled) {
            // Both callback paths, success and failure, end in refreshAttractions, so the spinner
            // is resolved either way.
            ServiceFactory.create(WaitingTimeService.class).getWaitingTimes().enqueue(new WaitingTimeCallback(this));
        } else {
            refreshAttractions();
        }

        // Same view id as txtSearch, so the listeners go on the same EditText.
        EditText txtAttractionSearch = v.findViewById(R.id.txtSearch);
        txtAttractionSearch.addTextChangedListener(new SearchTextWatcher(this));

        txtAttractionSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
        progressBar.bringToFront();
        return v;
    }

    /**
     * With a null or empty session list no adapter is set and SplashActivity is started instead.
     */
    public final void refreshAttractions() {
        attractions = AppSession.instance.getAttractions();
        if (attractions != null && attractions.size() > 0) {
            adapter = new AttractionAdapter(getActivity(), attractions);
            listView.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);
        } else {
            startActivity(new Intent(getContext(), SplashActivity.class));
        }
    }

    /**
     * Recarga la lista de atracciones al recibir el broadcast de actualización de tiempos
     */
    private final class AttractionTimesReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // refreshAttractions already swaps in a new adapter built from the session list, so
            // the notify below acts on that new adapter.
            refreshAttractions();
            // No adapter is set while the session has no attractions.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
