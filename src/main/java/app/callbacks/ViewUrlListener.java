/*
 * Opens the stored URL through a view intent when the bound view is clicked.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jallazo.gardalandexpress.ui.SplashInfoActivity;

public final class ViewUrlListener implements View.OnClickListener {

    public final SplashInfoActivity activity;
    public final String url;

    public ViewUrlListener(SplashInfoActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
        // Any exception from startActivity, such as no app able to handle the URL, is swallowed,
        // so the click then does nothing.
        try {
            this.activity.startActivity(i);
        } catch (Exception e) {}
    }
}
