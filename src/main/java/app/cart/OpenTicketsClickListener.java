/*
 * Opens TicketListActivity from SuccessActivity when clicked, passing fromOrder as true and
 * ticket05 as an empty string. It uses startActivity, so no result comes back, and SuccessActivity
 * is not finished.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.commerce.SuccessActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;

public final class OpenTicketsClickListener implements View.OnClickListener {
    public final SuccessActivity activity;

    @Override
    public final void onClick(View view) {
        Intent tickets = new Intent(activity, TicketListActivity.class);
        tickets.putExtra("ticket05", "");
        tickets.putExtra("fromOrder", true);
        activity.startActivity(tickets);
    }

    public OpenTicketsClickListener(SuccessActivity activity) {
        this.activity = activity;
    }
}
