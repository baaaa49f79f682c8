/*
 * Opens the fragment's privacyStartUp2 address with an ACTION_VIEW intent. Any exception, such as
 * no app to handle the link, is left uncaught here.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenSecondLinkClickListener implements View.OnClickListener
{
    public final ProfileFragment fragment;

    public OpenSecondLinkClickListener(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.privacyStartUp2));
        fragment.startActivity(intent);
    }
}
