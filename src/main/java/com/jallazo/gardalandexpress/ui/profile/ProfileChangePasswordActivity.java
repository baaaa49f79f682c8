/*
 * Builds the change-password screen. It loads the layout, fills each label and the button from the
 * "profile" translation group, and adds an input filter to the three password fields. Those fields
 * and this activity go to a ChangePasswordClickListener on the reset button. The flow's dialog
 * title is translated into the public title field and the progress bar is kept in a public field,
 * so code holding this activity can read both once onCreate has run. The static showErrorDialog
 * shows a translated alert, and the toolbar's home arrow returns to the previous screen.
 */
package com.jallazo.gardalandexpress.ui.profile;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jallazo.gardalandexpress.R;

import app.booking.AppUtils;
import app.booking.Translator;
import app.compat.BaseActivity;
import app.handlers.ChangePasswordClickListener;

public class ProfileChangePasswordActivity extends BaseActivity {
    /**
     * Empty until onCreate stores the translated "dialog"/"lblTitleChangePassword" text here.
     */
    public String title = "";
    /**
     * Assigned from R.id.loading in onCreate, so it is null before that runs.
     */
    public ProgressBar progressBar;

    /**
     * Static and given the activity, so it can be called by code that only holds a reference to
     * this screen. An empty title or message is replaced by the generic error title or the generic
     * add-ticket error text. For example, ("", "Bad password") shows the generic title over "Bad
     * password", with one button labelled with the translated cancel text.
     */
    public static void showErrorDialog(ProfileChangePasswordActivity context, String title, String message) {
        Translator translator = new Translator(context);
        String dialogTitle = translator.translate("dialog", "lblTitleGenericError");
        String dialogMessage = translator.translate("dialog", "lblGenericErrorAddTicket");
        String dialogBtn = translator.translate("dialog", "btnCancel");

        AppUtils.buildAlertDialog(context, title.equals("") ? dialogTitle : title, message.equals("") ? dialogMessage : message, "", dialogBtn).create().show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_change_password);

        progressBar = findViewById(R.id.loading);
        TextView lblTitle = findViewById(R.id.lblTitle);
        TextView lblSubtitle = findViewById(R.id.lblSubtitle);
        TextView lblPassword = findViewById(R.id.lblPassword);
        TextView lblNewPassword = findViewById(R.id.lblNewPassword);
        TextView lblConfirmPassword = findViewById(R.id.lblConfirmPassword);
        Button btnReset = findViewById(R.id.btnReset);

        Translator translator = new Translator(this);
        // Each label is set in its own try block, so one failed lookup or translation leaves that
        // view's layout text and the remaining labels are still set.
        try {
            lblTitle.setText(translator.translate("profile", "lblChangePasswordTitle"));
        } catch (Exception ignored) { }

        try {
            lblSubtitle.setText(translator.translate("profile", "lblChangePasswordSubtitle"));
        } catch (Exception ignored) { }

        try {
            lblPassword.setText(translator.translate("profile", "lblPassword"));
        } catch (Exception ignored) { }
        try {
            lblNewPassword.setText(translator.translate("profile", "lblNewPassword"));
        } catch (Exception ignored) { }
        try {
            lblConfirmPassword.setText(translator.translate("profile", "lblConfirmNewPassword"));
        } catch (Exception ignored) { }

        try {
            btnReset.setText(translator.translate("profile", "btnChangePassword"));
        } catch (Exception ignored) { }

        try {
            EditText txtPassword = findViewById(R.id.txtPassword);
            EditText txtNewPassword = findViewById(R.id.txtNewPassword);
            EditText txtConfirmPassword = findViewById(R.id.txtConfirmPassword);

            // setFilters replaces any filters the layout declared with this single one.
            txtPassword.setFilters(new InputFilter[] { AppUtils.surrogateCharFilter });
            txtNewPassword.setFilters(new InputFilter[] { AppUtils.surrogateCharFilter });
            txtConfirmPassword.setFilters(new InputFilter[] { AppUtils.surrogateCharFilter });
        } catch (Exception ignored) { }

        // Unlike the labels, this translation is outside any try block, so an exception here
        // propagates out of onCreate.
        title = translator.translate("dialog", "lblTitleChangePassword");

        // Looked up again because the earlier references were scoped inside the try block;
        // findViewById returns the same view objects.
        final Button reset = findViewById(R.id.btnReset);
        final EditText txtPassword = findViewById(R.id.txtPassword);
        final EditText txtNewPassword = findViewById(R.id.txtNewPassword);
        final EditText txtConfirmPassword = findViewById(R.id.txtConfirmPassword);

        // The listener receives this activity along with the three fields, which gives it access
        // to the public title and progressBar.
        reset.setOnClickListener(new ChangePasswordClickListener(this, txtPassword, txtNewPassword, txtConfirmPassword));

        final Toolbar toolbar = findViewById(R.id.myToolbar);
        this.setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the toolbar title is hidden and the up arrow
        // shown only when an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Moves the progress bar to the top of its parent's drawing order so it appears over the
        // form.
        progressBar.bringToFront();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {

        // Home is the toolbar's up arrow: it triggers a back press, and the call still falls
        // through to super and returns its result.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public static final int defaultCode = 0x00;
}
