/*
 * Opens the fragment's privacyStartUp4 address with an ACTION_VIEW intent. Nothing catches a
 * failure here, unlike in OpenLinkClickListener.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenFirstLinkClickListener implements View.OnClickListener
{
    public final ProfileFragment fragment;

    public OpenFirstLinkClickListener(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.privacyStartUp4));
        fragment.startActivity(intent);
    }
}
