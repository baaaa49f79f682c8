/*
 * Ticket home screen: it builds the badge list from the customer JSON cached in the app's private
 * preferences, fills every label from the Translator, and wires the action tiles to their screens.
 * onCreate runs first and forwards any pending media code to the ticket-adding screen. onAttach
 * stores the host activity used by the badge adapter and the transfer listener. onCreateView then
 * inflates the layout, decides the buy button from the token's roles, calls populateTicketList,
 * and sets visibility and listeners from the resulting list and from the session's subscription
 * count.
 */
package app.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.auth0.android.jwt.JWT;
import com.google.gson.Gson;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.adapters.BadgeAdapter;
import com.jallazo.gardalandexpress.adapters.BookingFilterPredicate;
import com.jallazo.gardalandexpress.models.AttractionItem;
import com.jallazo.gardalandexpress.models.AttractionItemList;
import com.jallazo.gardalandexpress.ui.commerce.ProductsActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;

import app.booking.AppUtils;
import app.booking.Translator;
import filters.CustomerSortKey;
import core.AppSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class TicketHomeFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public ViewPager2 badgePager;
    public RecyclerView recyclerView;
    public Button buyButton;

    /**
     * Holds the badges shown in the RecyclerView; replaced wholesale by populateTicketList and
     * read by onCreateView to choose between the scan tile and the badge area.
     */
    public ArrayList ticketList = new ArrayList<>();
    /**
     * Set in onAttach only when the context is an Activity; null until then.
     */
    public Activity activity;

    /**
     * Flag given to the placeholder badge added when only one ticket is listed.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Filled from translations in onCreateView; an empty resortUrl leaves the resort tile without
     * a click listener.
     */
    public String resortUrl = "";
    public String resortDeepLink = "";

    public long lastRefreshTime = 0;
    public ProgressBar loadingBar;
    /**
     * Translated generic update error text, loaded in onCreateView.
     */
    public String genericErrorMessage;

    /**
     * Rebuilds ticketList from the stored customer JSON and attaches a new BadgeAdapter to the
     * RecyclerView, so recyclerView and activity must already be set; onCreateView calls it after
     * finding the views.
     */
    public final void populateTicketList() {
        Context ctx = getContext();
        Collection<AttractionItem> list = new ArrayList<AttractionItem>();
        List<AttractionItem> attractionItems = new ArrayList<AttractionItem>();
        // Missing, empty or unparseable JSON is swallowed and leaves an empty list, which yields
        // an empty badge list.
        try {
            SharedPreferences preferences = ctx.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
            String customersJson = preferences.getString("CUSTOMERS", "");
            if (customersJson!=null && customersJson.length()>0) {
                Gson gson = new Gson();
                AttractionItemList customersResponse = gson.fromJson(customersJson, AttractionItemList.class);
                if (customersResponse!=null) {
                    attractionItems = customersResponse.attractionItems;
                }
            }
        } catch(Exception ex) { }

        // The stored JSON is parsed again into list, which is what the badges are built from; if
        // the first pass gave null items this step is skipped and list stays empty.
        if(attractionItems!=null) {
            list = new ArrayList<AttractionItem>();
            try {
                SharedPreferences preferences = ctx.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
                String customersJson = preferences.getString("CUSTOMERS", "");
                if (customersJson!=null && customersJson.length()>0) {
                    Gson gson = new Gson();
                    AttractionItemList customersResponse = gson.fromJson(customersJson, AttractionItemList.class);
                    if (customersResponse!=null) {
                        list = customersResponse.attractionItems;
                    }
                }
            } catch(Exception ex) { }


        }


        ArrayList elements = new ArrayList<>();
        // A null list, from JSON without the items field, gives an empty badge list.
        if(list!=null) {
            // Filtered items come first, ordered by CustomerSortKey(0) keys; the first item that
            // BookingFilterPredicate(1) rejects is appended after them, so it is always last.
            elements.addAll((List) list.stream().filter(new BookingFilterPredicate(1)).sorted(Comparator.comparing(new CustomerSortKey(0))).collect(Collectors.toList()));

            // Only the first rejected item is kept; any further rejected items are dropped.
            Optional<AttractionItem> _entrance = list.stream().filter(new BookingFilterPredicate(1).negate()).findFirst();
            if(_entrance.isPresent()) {
                elements.add(_entrance.get());
            }
        }
        ticketList = elements;

        if(ticketList.size()==0) {
            ticketList = new ArrayList<>();
        }
        // One real item gets a placeholder badge after it, so the list has two entries; an empty
        // list stays empty and shows the scan tile instead.
        if(ticketList.size()==1) {
            // badge empty
            String txtEmpty = new Translator(getContext()).translate("ticket", "btnHomeScan");
            ticketList.add(new AttractionItem(DEFAULT_FLAG, "-1", txtEmpty));
        }
        // Construct the adapter using the list of badges
        BadgeAdapter adapter = new BadgeAdapter(activity, ticketList);
        // Attach the adapter to the RecyclerView to populate badges
        recyclerView.setAdapter(adapter);
    }

    public TicketHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // A non-empty mediaCode stored in preferences opens the ticket-adding screen with that
        // code as the mediaCode extra, then the key is removed so the screen opens only once for
        // it.
        Context host = getActivity();
        String mediaCode = host.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("mediaCode", "");
        if (mediaCode != null && !mediaCode.isEmpty()) {
            Intent i = new Intent(getActivity(), TicketAddActivity.class);
            String extraCode = host.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("mediaCode", "");
            i.putExtra("mediaCode", extraCode != null && extraCode.length() > 0 ? extraCode : "");
            startActivity(i);

            SharedPreferences settings = host.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.remove("mediaCode");
            // commit writes synchronously, so the key is gone before any later fragment creation
            // reads it.
            editor.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_ticket_home, container, false);
        badgePager = rootView.findViewById(R.id.lvBadges);

        loadingBar = (ProgressBar)rootView.findViewById(R.id.loading);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The vertical manager set first is replaced right away; the horizontal one is the one the
        // list uses.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager2);
        buyButton = rootView.findViewById(R.id.btBuy);
        buyButton.setVisibility(View.GONE);

        // Roles come from the role claim of the session JWT; a missing or unparseable token is
        // swallowed and leaves the list empty, so the button stays hidden unless the stored
        // minimum enables it.
        List<String> roles = new ArrayList<>();
        try {
            final String token = AppSession.instance.getToken();
            final JWT jwt = new JWT(token);
            roles = jwt.getClaim("http://schemas.microsoft.com/ws/2008/06/identity/claims/role").asList(String.class);
        } catch (Exception e) { }
        boolean isDebugger = false;
        for(String role : roles) {
            if(role.equals("Debugger")) {
                isDebugger = true;
            }
        }
        // Read from the same private preferences; an empty value skips the check entirely.
        String minDebugVersion = getContext().getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("minDebugVersion", "");
        // For example, a stored "0" with no Debugger role keeps the button hidden, while "2" shows
        // it to any user.
        if(minDebugVersion != null && minDebugVersion.length() > 0) {
            Integer minVersion = Integer.valueOf(minDebugVersion);
            // the buy button is shown to everyone while the stored minimum is at least 1
            if (isDebugger || 1 <= minVersion) {
                isDebugger = true;
            }
        }
        buyButton.setVisibility(!isDebugger?View.GONE:View.VISIBLE);
        // Hide Progress Bar
        loadingBar.setVisibility(View.GONE);

        TextView txtTitle = (TextView)rootView.findViewById(R.id.txtTitle);
        TextView txtSubtitle = (TextView)rootView.findViewById(R.id.txtSubtitle);
        TextView txtScanTicket = (TextView)rootView.findViewById(R.id.txtScanTicket);

        TextView lblTransferTitle = (TextView)rootView.findViewById(R.id.lblTransferTitle);
        TextView lblTransferContent = (TextView)rootView.findViewById(R.id.lblTransferContent);
        TextView lblRefreshTitle = (TextView)rootView.findViewById(R.id.lblRefreshTitle);
        TextView lblRefreshContent = (TextView)rootView.findViewById(R.id.lblRefreshContent);
        TextView lblResortTitle = (TextView)rootView.findViewById(R.id.lblResortTitle);
        TextView lblResortContent = (TextView)rootView.findViewById(R.id.lblResortContent);
        TextView lblInfoTitle = (TextView)rootView.findViewById(R.id.lblInfoTitle);
        TextView lblInfoContent = (TextView)rootView.findViewById(R.id.lblInfoContent);
        TextView btnAdd = (Button)rootView.findViewById(R.id.btnAdd);

        Context ctx = getContext();
        Translator translator = new Translator(ctx);

        // Each label is set in its own try, so a failing lookup leaves that view's layout text and
        // the rest still load.
        try {txtTitle.setText(translator.translate("ticket", "lblTitleHome"));} catch(Exception ex) { }
        try {txtSubtitle.setText(translator.translate("ticket", "lblSubtitleHome"));} catch(Exception ex) { }
        // The second text overwrites the first, so lblTitleAdd is what appears.
        try {
            txtScanTicket.setText(translator.translate("ticket", "lblTitleOtherTicketsBadge"));
            txtScanTicket.setText(translator.translate("ticket", "lblTitleAdd"));
        } catch(Exception ex) { }

        try {lblTransferTitle.setText(translator.translate("ticket", "btnTransfer"));} catch(Exception ex) { }
        try {lblTransferContent.setText(translator.translate("ticket", "btnTransfer2"));} catch(Exception ex) { }
        try {lblRefreshTitle.setText(translator.translate("ticket", "btnRefresh"));} catch(Exception ex) { }
        try {lblRefreshContent.setText(translator.translate("ticket", "btnRefresh2"));} catch(Exception ex) { }
        try {lblResortTitle.setText(translator.translate("ticket", "btnResort"));} catch(Exception ex) { }
        try {lblResortContent.setText(translator.translate("ticket", "btnResort2"));} catch(Exception ex) { }
        try {lblInfoTitle.setText(translator.translate("ticket", "btnHow"));} catch(Exception ex) { }
        try {lblInfoContent.setText(translator.translate("ticket", "btnHow2"));} catch(Exception ex) { }

        try {btnAdd.setText(translator.translate("ticket", "btnHomeScan"));} catch(Exception ex) { }
        try {buyButton.setText(translator.translate("commerce", "buy"));} catch(Exception ex) { }

        resortUrl = translator.translate("ticket", "urlAndroidResortApp");
        resortDeepLink = translator.translate("ticket", "deepResortAndr");

        genericErrorMessage = translator.translate("dialog", "lblGenericErrorUpdate");

        // Must run after recyclerView is found above, because it attaches the adapter to it.
        populateTicketList();

        LinearLayout btnScan = rootView.findViewById(R.id.itemBadgeScan);
        LinearLayout pagerBadge = rootView.findViewById(R.id.pagerBadge);
        Button btnAdd2 = rootView.findViewById(R.id.btnAdd);

        RelativeLayout btnTransfer = rootView.findViewById(R.id.btnTransfer);
        RelativeLayout btnRefresh = rootView.findViewById(R.id.btnRefresh);

        // The ViewPager2 is hidden in every case; badges show through the RecyclerView.
        badgePager.setVisibility(View.GONE);
        try {
            // Any badge, including the placeholder pair, shows the badge area and add button; an
            // empty list shows only the scan tile.
            if(ticketList!=null && ticketList.size()>0) {
                btnScan.setVisibility(View.GONE);
                pagerBadge.setVisibility(View.VISIBLE);
                btnAdd2.setVisibility(View.VISIBLE);
            } else {
                btnScan.setVisibility(View.VISIBLE);
                pagerBadge.setVisibility(View.GONE);
                btnAdd2.setVisibility(View.GONE);
            }
        } catch(Exception ex) { }
        try {
            // With no subscriptions the transfer and refresh tiles are dimmed to half opacity, and
            // below they also get no click listener.
            if (AppSession.instance.getSubscriptions().size() == 0) {
                btnTransfer.setAlpha(.5f);
                btnRefresh.setAlpha(.5f);
            } else {
                btnTransfer.setAlpha(1f);
                btnRefresh.setAlpha(1f);
            }
        } catch(Exception ex) { }


        LinearLayout btnScanTicket = rootView.findViewById(R.id.itemBadgeScan);
        btnTransfer = rootView.findViewById(R.id.btnTransfer);
        btnRefresh = rootView.findViewById(R.id.btnRefresh);
        RelativeLayout btnResort = rootView.findViewById(R.id.btnResort);
        RelativeLayout btnInfo = rootView.findViewById(R.id.btnInfo);
        Button btnAdd3 = rootView.findViewById(R.id.btnAdd);

        // Only the scan tile, info and add button are always wired; transfer and refresh need at
        // least one subscription and resort needs a non-empty URL.
        btnScanTicket.setOnClickListener(new AddTicketClickListener(this));
        if (AppSession.instance.getSubscriptions().size() > 0) {
            btnTransfer.setOnClickListener(new TransferClickListener(this));
            btnRefresh.setOnClickListener(new RefreshClickListener(this));
        }
        if(!resortUrl.equals("")) {
            btnResort.setOnClickListener(new ResortClickListener(this));
        }
        btnInfo.setOnClickListener(new InfoClickListener(this));
        btnAdd3.setOnClickListener(new OpenTicketAddListener(this));

        // Keeps the progress bar drawn above the other views when it is shown.
        loadingBar.bringToFront();

        badgePager.setPageTransformer(new CompositePageTransformer());
        // The buy button opens the products screen; it is visible only under the role or
        // stored-minimum check above.
        buyButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), ProductsActivity.class));
                    }
                }
        );
        return rootView;
    }

    /**
     * Shows a one-button alert, replacing an empty title with the translated generic error title
     * and an empty message with the translated add-ticket error; both arguments must be non-null
     * because equals is called on them.
     */
    public final void showErrorDialog(Context context, String errorTitle, String errorMessage) {
        Translator t = new Translator(context);
        String titleGenericError = t.translate("dialog", "lblTitleGenericError");
        String contentGenericError = t.translate("dialog", "lblGenericErrorAddTicket");
        String btnCancel = t.translate("dialog", "btnCancel");

        if(errorTitle.equals("")) {
            errorTitle = titleGenericError;
        }
        if(errorMessage.equals("")) {
            errorMessage = contentGenericError;
        }

        AppUtils.buildAlertDialog(context, errorTitle, errorMessage, "", btnCancel).create().show();
    }

    // Store a reference to the Activity
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // A non-Activity context leaves activity null, which BadgeAdapter and
        // TransferClickListener would then receive.
        if(context instanceof Activity)
            this.activity = (Activity) context;
    }
}
