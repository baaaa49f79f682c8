/*
 * Click handler that opens the transfer selection screen, using the activity the fragment stored
 * in onAttach rather than getActivity() as the Intent context.
 */
package app.ticket;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.shared.TransferSelectionActivity;

public final class TransferClickListener implements View.OnClickListener {
    public final TicketHomeFragment fragment;

    public TransferClickListener(TicketHomeFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.activity, TransferSelectionActivity.class));
    }
}
