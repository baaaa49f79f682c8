/*
 * Click listener that starts TicketAddActivity from the ticket home fragment, using the fragment's
 * host activity as the intent context and adding no extras.
 */
package app.ticket;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;

public final class OpenTicketAddListener implements View.OnClickListener {
    public final TicketHomeFragment fragment;

    public OpenTicketAddListener(TicketHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), TicketAddActivity.class);
        fragment.startActivity(intent);
    }
}
