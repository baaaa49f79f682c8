/*
 * Starts the transfer selection screen from the profile fragment with an explicit intent and no
 * extras. It is launched through the fragment, so the host activity starts it.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.shared.TransferSelectionActivity;

public final class OpenTransferClickListener implements View.OnClickListener
{
    public final ProfileFragment fragment;

    public OpenTransferClickListener(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view)
    {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, TransferSelectionActivity.class);
        fragment.startActivity(intent);
    }
}
