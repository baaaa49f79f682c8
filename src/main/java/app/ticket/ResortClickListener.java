package app.ticket;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Resort tile of TicketHomeFragment: opens the resort app through its deep link, or its store
 * page when no app takes the link.
 */
public final class ResortClickListener implements View.OnClickListener {
    public final TicketHomeFragment fragment;

    public ResortClickListener(TicketHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.resortDeepLink)));
        } catch (Exception ignored) {
            try {
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.resortUrl)));
            } catch (Exception ignored2) {
            }
        }
    }
}
