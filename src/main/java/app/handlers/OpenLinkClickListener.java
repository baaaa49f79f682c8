/*
 * Opens the fragment's resort link, trying deepResortLink first and falling back to
 * androidResortUrl.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenLinkClickListener implements View.OnClickListener
{
    public final ProfileFragment fragment;

    public OpenLinkClickListener(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view)
    {
        Intent intent;
        try
        {
            // startActivity throws ActivityNotFoundException when no installed app handles this
            // link, and that exception is what leads to the fallback.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.deepResortLink));
            fragment.startActivity(intent);
        }
        catch (Exception ignored)
        {
            // Fall back to the second link when the first one can't be opened
            try
            {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.androidResortUrl));
                // If the second link fails as well, the exception is swallowed and the click does
                // nothing.
                fragment.startActivity(intent);
            }
            catch (Exception ignored2)
            {
            }
        }
    }
}
