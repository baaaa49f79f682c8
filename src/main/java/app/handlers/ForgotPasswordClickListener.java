/*
 * Opens the forgot-password prompt. It is a custom dialog inflated from alert_dialog_input, with
 * translated title, message and button labels and an email field. The field is pre-filled with the
 * session user's email when that user is logged in. Cancel is wired to DialogCancelListener and OK
 * to ForgotPasswordSendListener, and both hold the same AlertDialog, so either one can close it.
 */
package app.handlers;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.booking.Translator;
import core.AppSession;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.profile.ProfileLoginActivity;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    private final ProfileLoginActivity activity;

    public ForgotPasswordClickListener(ProfileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final ProfileLoginActivity activity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        // The view is inflated against the content view for layout parameters but not attached to
        // it, because the builder adopts it through setView.
        View dialogView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.alert_dialog_input, viewGroup, false);
        TextView title = dialogView.findViewById(R.id.txtAlertTitle);
        TextView message = dialogView.findViewById(R.id.txtAlertMessage);
        EditText data = dialogView.findViewById(R.id.txtInput);
        Button cancel = dialogView.findViewById(R.id.buttonCancel);
        Button ok = dialogView.findViewById(R.id.buttonOk);

        final Translator translator = new Translator(activity);

        // Each label is set in its own try block, so a failed lookup leaves only that one view
        // unchanged.
        try {
            title.setText(activity.forgotPasswordTitle);
        } catch (Exception e) { }

        try {
            final String dialogMessage = translator.translate("dialog", "lblContentForgotPassword");
            message.setText(dialogMessage);
        } catch (Exception e) { }

        try {
            InputFilter[] filterArray = new InputFilter[1];
            // setFilters replaces any filters declared in the layout, so 254 characters becomes
            // the only length cap on the field.
            filterArray[0] = new InputFilter.LengthFilter(254);
            data.setFilters(filterArray);

            String defaultUserText = "";
            final UserModel user = AppSession.instance.user;
            // A null session user, or one who is not logged in, leaves the field empty.
            final boolean userLogged = user != null ? user.loggedIn : false;
            final String userEmail = user != null ? user.email : "";
            if (userLogged)
                defaultUserText = userEmail;
            data.setText(defaultUserText);
        } catch(Exception e) { }

        try {
            final String lblCancel = translator.translate("dialog", "btnCancel");
            cancel.setText(lblCancel);
        } catch (Exception e) { }

        try {
            final String lblOk = translator.translate("dialog", "btnSend");
            ok.setText(lblOk);
        } catch (Exception e) { }

        builder.setView(dialogView);
        // The dialog must exist before the button listeners are built, because both of them keep a
        // reference to it.
        final AlertDialog dialog = builder.create();

        cancel.setOnClickListener(new DialogCancelListener(dialog));
        ok.setOnClickListener(new ForgotPasswordSendListener(activity, data, dialog));
        dialog.show();
    }
}
