/*
 * Fills one subscription card view. bindCard sets the cover image, name and media code, and
 * bindTicketLabels sets translated captions. updateButtonVisibility uses the subscription's status
 * and customer name to choose between the validity dates and an action block. All view lookups go
 * through rootView, so it must be the inflated card layout that holds these ids. Most setters sit
 * in try blocks, so a missing view or translation leaves just that element untouched.
 */
package app.booking;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.booking.listeners.FilterPredicate;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.models.FastTrack;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.picasso.RoundedCornersTransformation;
import core.AppFlags;
import core.AppSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;

public final class SubscriptionCardView {

    public final Context context;
    public final View rootView;
    public final Subscription subscription;

    public SubscriptionCardView(Context context, View rootView, Subscription subscription) {
        this.context = context;
        this.rootView = rootView;
        this.subscription = subscription;
    }

    /**
     * Image loading is skipped when no fast track matches or its thumbnail URL is empty.
     */
    public void bindCard(boolean showCustomerName) {
        String coverImage;
        TextView txtName = rootView.findViewById(R.id.txtName);
        TextView txtMediaCode = rootView.findViewById(R.id.txtMediaCode);

        coverImage = "";
        AppSession session = AppSession.instance;

        Collection<FastTrack> fastTracks = session.fastTracks;

        // A null collection is treated as empty, which leaves the cover unset.
        if(fastTracks == null){
            fastTracks = new ArrayList<>();
        }

        // The first fast track accepted by FilterPredicate(1, this) supplies the thumbnail URL.
        Optional<FastTrack> fastTrack = fastTracks.stream().filter(new FilterPredicate(1, this)).findFirst();

        if(fastTrack.isPresent()){
            coverImage = fastTrack.get().getThumbImage();
        }

        if(coverImage != null && !coverImage.isEmpty()){
            try {
                ImageView imgCover = rootView.findViewById(R.id.imgCover);
                // Picasso loads asynchronously and rounds the corners before filling imgCover; an
                // exception while starting the load is swallowed and leaves the view as it was.
                RequestCreator image = Picasso.get().load(coverImage);
                image.transform(new RoundedCornersTransformation());
                image.into(imgCover);

            } catch (Exception e) {

            }
        }

        try {
            String name = "";
            // showCustomerName puts the customer name in the title instead of the subscription
            // name.
            if(showCustomerName) {
                name = subscription.getCustomerName();
            } else {
                name = subscription.getName();
            }

            txtName.setText(name);
        } catch (Exception e) {

        }

        try {
            txtMediaCode.setText(subscription.getMediaCode());
        } catch (Exception e) {

        }
    }

    public void bindTicketLabels(){
        TextView txtIsValidToday = rootView.findViewById(R.id.txtIsValidToday);
        TextView txtValidFrom = rootView.findViewById(R.id.txtValidFrom);
        TextView txtValidTo = rootView.findViewById(R.id.txtValidTo);
        Button btnActivate = rootView.findViewById(R.id.btnActivate);
        Button btnUpdate = rootView.findViewById(R.id.btnUpdate);
        Button bnShowCustomers = rootView.findViewById(R.id.bnShowCustomers);
        Button bnShowSubscriptions = rootView.findViewById(R.id.bnShowSubscriptions);
        Button btnAssociate = rootView.findViewById(R.id.bnAssociate);

        Translator tr = new Translator(context);

        // Each label has its own try, so one failing translation or missing view does not stop the
        // others.
        try{
            txtIsValidToday.setText(tr.translate("ticket", "lblIsValidToday"));
        }catch (Exception e){

        }

        try{
            txtValidFrom.setText(tr.translate("ticket", "lblValidFrom"));
        }catch (Exception e){

        }

        try{
            txtValidTo.setText(tr.translate("ticket", "lblValidTo"));
        }catch (Exception e){

        }

        try{
            btnActivate.setText(tr.translate("ticket", "btnActivate"));
        }catch (Exception e){

        }

        try{
            btnUpdate.setText(tr.translate("ticket", "btnRefresh"));
        }catch (Exception e){

        }

        // All three association buttons share the btnAssociate caption.
        try{
            bnShowCustomers.setText(tr.translate("ticket", "btnAssociate"));
        }catch (Exception e){

        }

        try{
            bnShowSubscriptions.setText(tr.translate("ticket", "btnAssociate"));
        }catch (Exception e){

        }

        try{
            btnAssociate.setText(tr.translate("ticket", "btnAssociate"));
        }catch (Exception e){

        }
    }

    /**
     * Only visibility and the date values change here; the captions come from bindTicketLabels.
     */
    public void updateButtonVisibility() {
        TextView txtIsValidToday = rootView.findViewById(R.id.txtIsValidToday);
        Button btnActivate = rootView.findViewById(R.id.btnActivate);
        Button btnUpdate = rootView.findViewById(R.id.btnUpdate);
        Button bnShowCustomers = rootView.findViewById(R.id.bnShowCustomers);
        Button bnShowSubscriptions = rootView.findViewById(R.id.bnShowSubscriptions);
        Button btnAssociate = rootView.findViewById(R.id.bnAssociate);

        LinearLayout blockActions = rootView.findViewById(R.id.blockActions);
        LinearLayout blockDate = rootView.findViewById(R.id.blockDate);
        TextView txtValidFromValue = rootView.findViewById(R.id.txtValidFromValue);
        TextView txtValidToValue = rootView.findViewById(R.id.txtValidToValue);

        ImageView imgIsValidToday = rootView.findViewById(R.id.imgIsValidToday);

        String mediaCodeTest = "MAU12345GG41";

        // the comparison result is not used
        subscription.getMediaCode().equals(mediaCodeTest);

        // For example, a status at or below STATUS_VALID with a non-empty customer name shows the
        // valid-today marker, while STATUS_TO_REFRESH always hides it.
        int status = subscription.getStatus();
        boolean validToday = status <= AppFlags.STATUS_VALID;

        // An empty customer name counts as no customer, and the name must not be null.
        boolean hasCustomer = !subscription.getCustomerName().equals("");
        boolean showValidToday = hasCustomer && validToday;

        boolean toRefresh = false;
        if(subscription.getStatus() == AppFlags.STATUS_TO_REFRESH){
            toRefresh = true;
            showValidToday = false;
        }

        // Dates are hidden only when the marker is hidden and the status is below
        // STATUS_DATES_LIMIT or equals STATUS_FORCE_ACTIONS; then the action block takes the date
        // block's place.
        boolean showDates = true;
        if(!showValidToday && (subscription.getStatus() < AppFlags.STATUS_DATES_LIMIT || subscription.getStatus() == AppFlags.STATUS_FORCE_ACTIONS)){
            showDates = false;
        }

        try {
            imgIsValidToday.setVisibility(View.GONE);
            txtIsValidToday.setVisibility(View.GONE);

            if(!showValidToday && !showDates){
                blockActions.setVisibility(View.VISIBLE);
                blockDate.setVisibility(View.GONE);
            } else {
                // For a one-day ticket both fields show the valid-from date, since validTo is
                // recomputed only for multi-day tickets.
                String validFrom = AppUtils.formatDate(subscription.getValidFromUnix());
                String validTo = validFrom;

                if(!subscription.getValidOneDay()) {
                    validTo = AppUtils.formatDate(subscription.getValidToUnix());
                }

                if(showValidToday){
                    imgIsValidToday.setVisibility(View.VISIBLE);
                    txtIsValidToday.setVisibility(View.VISIBLE);
                }

                txtValidFromValue.setText(validFrom);
                txtValidToValue.setText(validTo);

                blockActions.setVisibility(View.GONE);
                blockDate.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }

        // The action branch hides every button and then shows at most one, and only for statuses
        // up to STATUS_ACTIONS_LIMIT or equal to STATUS_FORCE_ACTIONS; above that the block stays
        // empty.
        if(!showValidToday && !showDates) {
            btnActivate.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);
            bnShowSubscriptions.setVisibility(View.GONE);
            bnShowCustomers.setVisibility(View.GONE);
            btnAssociate.setVisibility(View.GONE);

            if(subscription.getStatus() <= AppFlags.STATUS_ACTIONS_LIMIT || subscription.getStatus() == AppFlags.STATUS_FORCE_ACTIONS) {
                try {
                    // Checks run in priority order. A refresh shows bnShowSubscriptions; otherwise
                    // a missing customer shows bnShowCustomers; otherwise a ticket not valid today
                    // shows btnActivate for one-day tickets and btnUpdate for others. Example:
                    // STATUS_TO_REFRESH with no customer still shows only bnShowSubscriptions.
                    if(subscription.getStatus() == AppFlags.STATUS_TO_REFRESH || toRefresh) {
                        bnShowSubscriptions.setVisibility(View.VISIBLE);
                    } else if(!hasCustomer) {
                        bnShowCustomers.setVisibility(View.VISIBLE);
                    } else if(!validToday) {
                        if (subscription.getValidOneDay()) {
                            btnActivate.setVisibility(View.VISIBLE);
                        } else {
                            btnUpdate.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
