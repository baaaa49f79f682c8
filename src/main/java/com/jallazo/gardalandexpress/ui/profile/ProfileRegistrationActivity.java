/*
 * Builds the sign-up screen. It translates the labels, hints and signup button, filters the two
 * email inputs, and starts with both consent checkboxes unchecked and the signup button disabled
 * and dimmed. The public onCheckboxClicked takes a clicked view and sets the button's state from
 * that box. The submit listener gets both email fields, both password fields and both checkboxes,
 * each underlined text gets its own listener, and the already-registered text gets a
 * LoginNavigationClickListener. Translated privacy strings, the fromCommerce intent flag and the
 * progress bar are stored in public fields during onCreate for code that holds this activity.
 */
package com.jallazo.gardalandexpress.ui.profile;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jallazo.gardalandexpress.R;

import app.booking.AppUtils;
import app.booking.Translator;
import app.compat.BaseActivity;
import app.handlers.OpenUrlClickListener;
import app.handlers.OpenConditionsClickListener;
import app.handlers.LoginNavigationClickListener;
import app.handlers.RegistrationSubmitListener;

public class ProfileRegistrationActivity extends BaseActivity {
    /**
     * Filled in onCreate from the "privacy" translation group and empty before that.
     */
    public String privacyTitle = "";
    public String privacyMessage = "";
    public boolean fromCommerce = false;
    /**
     * Assigned from R.id.loading in onCreate, so it is null until then; it is raised above the
     * form at the end of onCreate.
     */
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_registration);

        progressBar = findViewById(R.id.loading);

        // Kept in a local so both email fields below get the same filter instance.
        InputFilter surrogateFilter = AppUtils.surrogateCharFilter;

        TextView lblTitle = findViewById(R.id.lblTitle);
        TextView lblSubtitle = findViewById(R.id.lblSubtitle);
        TextView lblAlreadyRegister = findViewById(R.id.lblAlreadyRegister);
        TextView lblLogin = findViewById(R.id.lblLogin);
        TextView lblEmail = findViewById(R.id.lblEmail);
        TextView lblEmailConfirm = findViewById(R.id.lblEmailConfirm);
        EditText txtEmail = findViewById(R.id.txtEmail);
        EditText txtEmailConfirm = findViewById(R.id.txtEmailConfirm);
        TextView lblPassword = findViewById(R.id.lblPassword);
        TextView lblConfirmPassword = findViewById(R.id.lblConfirmPassword);
        // The checkbox texts are cleared further down, and the TextViews beside them carry the
        // underlined, clickable wording.
        CheckBox chkPrivacy = findViewById(R.id.chkPrivacy);
        TextView lblConditions = findViewById(R.id.lblConditions);
        CheckBox chkNewsLetter = findViewById(R.id.chkNewsletter);
        TextView lblNewsLetter = findViewById(R.id.lblNewsletter);
        Button btnSignup = findViewById(R.id.btnSignup);

        Translator translator = new Translator(this);
        try {
            lblTitle.setText(translator.translate("profile", "lblSignupTitle"));
        } catch (Exception ignored) { }

        try {
            lblSubtitle.setText(translator.translate("profile", "lblSignupSubtitle"));
        } catch (Exception ignored) { }

        try {
            lblAlreadyRegister.setText(translator.translate("profile", "lblAlreadyRegistered"));
        } catch (Exception ignored) { }
        try {
            lblLogin.setText(translator.translate("profile", "lblAlreadyRegistered2"));
        } catch (Exception ignored) { }

        try {
            lblEmail.setText(translator.translate("profile", "lblEmail"));
        } catch (Exception ignored) { }
        try {
            lblEmailConfirm.setText(translator.translate("profile", "lblEmailConfirm"));
        } catch (Exception ignored) { }
        // Only the two email fields get a hint and the filter here; the password fields are not
        // filtered in this method.
        try {
            txtEmail.setHint(translator.translate("profile", "lblEmailPlaceholder"));
            txtEmail.setFilters(new InputFilter[]{surrogateFilter});
        } catch (Exception ignored) { }
        try {
            txtEmailConfirm.setHint(translator.translate("profile", "lblEmailPlaceholder"));
            txtEmailConfirm.setFilters(new InputFilter[]{surrogateFilter});
        } catch (Exception ignored) { }

        try {
            lblPassword.setText(translator.translate("profile", "lblPassword"));
        } catch (Exception ignored) { }
        try {
            lblConfirmPassword.setText(translator.translate("profile", "lblConfirm"));
        } catch (Exception ignored) { }

        // Emptied so that only the separate label next to each box shows text.
        try {
            chkPrivacy.setText("");
        } catch (Exception ignored) { }
        try {
            // The translated text passes through AppUtils.underlineTag before display, and this
            // same TextView later receives a click listener.
            lblConditions.setText(AppUtils.underlineTag(translator.translate("profile", "lblPrivacy1")));
        } catch (Exception ignored) { }

        try {
            chkNewsLetter.setText("");
        } catch (Exception ignored) { }
        try {
            lblNewsLetter.setText(AppUtils.underlineTag(translator.translate("profile", "lblPrivacy2")));
        } catch (Exception ignored) { }

        try {
            btnSignup.setText(translator.translate("profile", "btnSignup"));
        } catch (Exception ignored) { }

        // These translations are outside try blocks, so an exception from translate here
        // propagates out of onCreate.
        privacyTitle = translator.translate("privacy", "lblPrivacyStartUp4");
        privacyMessage = translator.translate("privacy", "lblPrivacyStartUp2");

        final CheckBox chkPrivacy2 = findViewById(R.id.chkPrivacy);
        final CheckBox chkNewsletter2 = findViewById(R.id.chkNewsletter);
        final Button signupBtn = findViewById(R.id.btnSignup);

        // Both boxes are explicitly unchecked, matching the disabled signup button set just below.
        try {
            chkPrivacy2.setChecked(false);
        } catch (Exception ignored) { }
        try {
            chkNewsletter2.setChecked(false);
        } catch (Exception ignored) { }
        try {
            // Starts disabled at half opacity until onCheckboxClicked receives a checked box.
            signupBtn.setEnabled(false);
            signupBtn.setAlpha(0.5f);
        } catch (Exception ignored) { }

        // Fresh final references to views already found above; findViewById returns the same
        // objects.
        final Button register = findViewById(R.id.btnSignup);
        final TextView login = findViewById(R.id.lblLogin);
        final EditText txtEmail2 = findViewById(R.id.txtEmail);
        final EditText txtEmailConfirm2 = findViewById(R.id.txtEmailConfirm);
        final EditText txtPassword = findViewById(R.id.txtPassword);
        final EditText txtConfirmPassword = findViewById(R.id.txtConfirmPassword);
        final CheckBox chkPrivacy3 = findViewById(R.id.chkPrivacy);
        final TextView linkPrivacy = findViewById(R.id.lblConditions);
        final CheckBox chkNewsletter3 = findViewById(R.id.chkNewsletter);
        final TextView linkCondition = findViewById(R.id.lblNewsletter);

        // The submit listener gets this activity plus every input it needs, including both
        // checkboxes, so it can read their checked state at click time.
        register.setOnClickListener(new RegistrationSubmitListener(this, txtEmail2, txtEmailConfirm2, txtPassword, txtConfirmPassword, chkPrivacy3, chkNewsletter3));
        // linkPrivacy is the lblConditions view, which shows lblPrivacy1 and gets
        // OpenUrlClickListener. linkCondition is the lblNewsletter view, which shows lblPrivacy2
        // and gets OpenConditionsClickListener.
        linkPrivacy.setOnClickListener(new OpenUrlClickListener(this));
        linkCondition.setOnClickListener(new OpenConditionsClickListener(this));
        login.setOnClickListener(new LoginNavigationClickListener(this));

        final Toolbar toolbar = findViewById(R.id.myToolbar);
        this.setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the title is hidden and the up arrow enabled
        // only when an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        progressBar.bringToFront();

        try {
            // Defaults to false when the extra is absent or reading the intent throws.
            fromCommerce = this.getIntent().getBooleanExtra("fromCommerce", false);
        } catch (Exception ignored) {}
    }

    /**
     * Casts the view to CheckBox, so it must only receive checkbox clicks. The button follows only
     * the clicked box: checked gives enabled at alpha 1, and unchecked gives disabled at 0.5. If
     * it serves more than one box, the most recent click decides, whatever the other box's state.
     */
    public void onCheckboxClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();

        final Button signupBtn = findViewById(R.id.btnSignup);

        try {
            signupBtn.setEnabled(checked);
            signupBtn.setAlpha(checked ? 1 : 0.5f);
        } catch (Exception ignored) { }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Home is the toolbar's up arrow: it triggers a back press, then falls through to super
        // and returns its result.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public static final int defaultCode = 0x00;

    /**
     * Takes no title, so the title is always the generic error title. An empty message falls back
     * to the generic add-ticket error text; for example, "" shows that text with the translated
     * cancel button.
     */
    public static void showErrorDialog(ProfileRegistrationActivity context, String message) {
        Translator translator = new Translator(context);
        String dialogTitle = translator.translate("dialog", "lblTitleGenericError");
        String dialogMessage = translator.translate("dialog", "lblGenericErrorAddTicket");
        String dialogBtn = translator.translate("dialog", "btnCancel");

        AppUtils.buildAlertDialog(context, dialogTitle, message.equals("") ? dialogMessage : message, "", dialogBtn).create().show();
    }
}
