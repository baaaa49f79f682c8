/*
 * Click handler that opens HelpActivity: the intent uses the fragment's host activity as context
 * and is started through the fragment itself.
 */
package app.ticket;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.shared.HelpActivity;

/**
 * Info ("how it works") tile of TicketHomeFragment: opens HelpActivity.
 */
public final class InfoClickListener implements View.OnClickListener {
    public final TicketHomeFragment fragment;

    public InfoClickListener(TicketHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), HelpActivity.class));
    }
}
