package app.ticket;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.ticket.TicketAssociateToCustomerActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketDetailActivity;

/**
 * Opens the customer-association screen for the ticket shown by TicketDetailActivity, with the same
 * extras as the list row's TicketAssociateToCustomerClickListener.
 */
public final class OpenAssociateCustomerClickListener implements View.OnClickListener {
    public final TicketDetailActivity activity;

    public OpenAssociateCustomerClickListener(TicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TicketAssociateToCustomerActivity.class);
        intent.putExtra("ticket03", activity.subscription.getId());
        intent.putExtra("ticket02", activity.subscription.getMediaCode());
        activity.startActivity(intent);
    }
}
