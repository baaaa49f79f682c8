/*
 * Fills the privacy screen from a translations response: six keys set the title, two link texts,
 * their two URLs and the accept label on the activity's fields, then the views are updated from
 * those fields and click listeners are attached. The view updates run whether or not the response
 * succeeded, using whatever the fields already hold. The accept button is shown, and wired to
 * AcceptPrivacyClickListener, only when both link texts and both URLs are non-empty.
 */
package app.callbacks;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.dto.translation.PrivacyTranslationsResponse;
import com.jallazo.gardalandexpress.dto.translation.TranslationEntry;
import com.jallazo.gardalandexpress.ui.PrivacyActivity;

import app.booking.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PrivacyDataCallback implements Callback<PrivacyTranslationsResponse> {
    public final PrivacyActivity activity;

    public PrivacyDataCallback(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PrivacyTranslationsResponse> call, Response<PrivacyTranslationsResponse> response) {
        if(response.isSuccessful() && response.body().isSuccess()
                && response.body().getData() != null) {
            for(TranslationEntry item : response.body().getData())
            {
                // Keys are compared in lower case, so any casing of a key matches; unknown keys
                // are skipped and a repeated key keeps its last value.
                switch (item.getKey().toLowerCase()) {
                    case "lblprivacystartup1":
                        activity.line01Text = item.getValue();
                        break;
                    case "lblprivacystartup2":
                        activity.line01Url = item.getValue();
                        break;
                    case "lblprivacystartup3":
                        activity.line02Text = item.getValue();
                        break;
                    case "lblprivacystartup4":
                        activity.line02Url = item.getValue();
                        break;
                    case "lblprivacystartup5":
                        activity.titleText = item.getValue();
                        break;
                    case "lblprivacystartup6":
                        activity.acceptText = item.getValue();
                        break;
                }
            }
        }

        TextView txtTitle = activity.findViewById(R.id.txtTitlePrivacy);
        TextView txtLine01 = activity.findViewById(R.id.txtPrivacyLine01);
        TextView txtLine02 = activity.findViewById(R.id.txtPrivacyLine02);
        Button btnAccept = activity.findViewById(R.id.btnAccept);

        // Each view update has its own try block, so a missing view or a failing update does not
        // stop the later ones; errors are discarded.
        try {
            txtTitle.setText(activity.titleText);
        } catch (Exception ex) {

        }

        try {
            txtLine01.setText(AppUtils.underlineTag(activity.line01Text));
        } catch (Exception ex) {

        }

        try {
            txtLine02.setText(AppUtils.underlineTag(activity.line02Text));
        } catch (Exception ex) {

        }
        try {
            btnAccept.setText(activity.acceptText);
        } catch (Exception ex) {

        }
        try {
            // Hidden when any of the four strings is empty; a null field makes equals throw, and
            // the visibility is then left unchanged.
            btnAccept.setVisibility(activity.line01Text.equals("") || activity.line01Url.equals("") || activity.line02Text.equals("") || activity.line02Url.equals("") ? View.GONE : View.VISIBLE);
        } catch (Exception ex) {

        }

        View btnAccept2 = activity.findViewById(R.id.btnAccept);
        // Attaching only when visible ties acceptance to all four texts and URLs being present.
        if (btnAccept2 != null && btnAccept2.getVisibility() == View.VISIBLE) {
            btnAccept2.setOnClickListener(new AcceptPrivacyClickListener(activity));
        }

        View txtLine012 = activity.findViewById(R.id.txtPrivacyLine01);
        if (txtLine012 != null) {
            // The link listeners read their URL when clicked, so they are attached even while the
            // URLs are still empty.
            txtLine012.setOnClickListener(new PrivacyLine01ClickListener(activity));
        }

        View txtLine022 = activity.findViewById(R.id.txtPrivacyLine02);
        if (txtLine022 != null) {
            txtLine022.setOnClickListener(new PrivacyLine02ClickListener(activity));
        }
    }

    @Override
    public void onFailure(Call<PrivacyTranslationsResponse> call, Throwable t) {
        AppUtils.logError("getPrivacyData", "onFailure: "+t);
    }
}
