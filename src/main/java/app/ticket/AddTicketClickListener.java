/*
 * Click handler that opens the ticket-adding screen from the ticket home fragment, using the
 * fragment's current host activity as the Intent context.
 */
package app.ticket;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;

public final class AddTicketClickListener implements View.OnClickListener {
    public final TicketHomeFragment fragment;

    public AddTicketClickListener(TicketHomeFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), TicketAddActivity.class));
    }
}
