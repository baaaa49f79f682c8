package app.ticket;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAssociateToSubscriptionActivity;

/**
 * Opens TicketAddActivity to add the subscription this screen's ticket is to be linked to: the
 * ticket goes as "ticket01", so the add is followed by the association.
 */
public final class OpenAddTicketClickListener implements View.OnClickListener {
    public final TicketAssociateToSubscriptionActivity activity;

    public OpenAddTicketClickListener(TicketAssociateToSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TicketAddActivity.class);
        intent.putExtra("ticket01", activity.ticketCode);
        intent.putExtra("origin01", activity.origin);
        activity.startActivity(intent);
    }
}
