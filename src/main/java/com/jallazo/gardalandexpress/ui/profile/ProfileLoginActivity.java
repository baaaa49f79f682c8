/*
 * Builds the login screen. It translates the labels, the email hint and the login button, adds an
 * input filter to the email and password fields, and wires three click targets to listeners that
 * each receive this activity. The login button's listener also gets the email and password fields,
 * and the register-now and forgot-password texts get their own listeners. The translated
 * forgot-password dialog strings and the fromCommerce intent flag are stored in public fields
 * during onCreate, so they hold real values only after it runs. The instance showErrorDialog
 * substitutes generic error text for empty arguments, while the static showDialog shows its title
 * and message as given.
 */
package com.jallazo.gardalandexpress.ui.profile;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jallazo.gardalandexpress.R;

import app.booking.AppUtils;
import app.booking.Translator;
import app.compat.BaseActivity;
import app.handlers.DialogDismissListener;
import app.handlers.ForgotPasswordClickListener;
import app.handlers.LoginClickListener;
import app.handlers.RegisterClickListener;

public class ProfileLoginActivity extends BaseActivity {
    /**
     * Both are set from the "dialog" translation group near the end of onCreate and are empty
     * strings before that.
     */
    public String forgotPasswordTitle = "";
    public String forgotPasswordError = "";
    /**
     * Stays false unless the launching intent carries a true "fromCommerce" extra.
     */
    public boolean fromCommerce = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_login);

        TextView lblTitle = findViewById(R.id.lblTitle);
        TextView lblSubtitle = findViewById(R.id.lblSubtitle);
        TextView lblMissingAccount = findViewById(R.id.lblMissingAccount);
        TextView lblRegisterNow = findViewById(R.id.lblRegisterNow);
        TextView lblEmail = findViewById(R.id.lblEmail);
        TextView lblPassword = findViewById(R.id.lblPassword);
        EditText txtEmail = findViewById(R.id.txtEmail);
        TextView lblForgotPassword = findViewById(R.id.lblForgotPassword);
        Button btnLogin = findViewById(R.id.btnLogin);

        Translator translator = new Translator(this);
        try {
            lblTitle.setText(translator.translate("profile", "lblLoginTitle"));
        } catch (Exception ignored) { }

        try {
            lblSubtitle.setText(translator.translate("profile", "lblLoginSubtitle"));
        } catch (Exception ignored) { }

        try {
            lblMissingAccount.setText(translator.translate("profile", "lblRegister"));
        } catch (Exception ignored) { }

        try {
            lblRegisterNow.setText(translator.translate("profile", "btnRegister"));
        } catch (Exception ignored) { }

        try {
            lblEmail.setText(translator.translate("profile", "lblEmail"));
        } catch (Exception ignored) { }
        // The hint and both input filters share one try block, so an exception while setting the
        // hint also skips both filters.
        try {
            txtEmail.setHint(translator.translate("profile", "lblEmailPlaceholder"));
            // setFilters replaces any filters the layout declared on the field with this single
            // one.
            txtEmail.setFilters(new InputFilter[] { AppUtils.surrogateCharFilter });

            EditText txtPassword = findViewById(R.id.txtPassword);
            txtPassword.setFilters(new InputFilter[] { AppUtils.surrogateCharFilter });
        } catch (Exception ignored) { }
        try {
            lblPassword.setText(translator.translate("profile", "lblPassword"));
        } catch (Exception ignored) { }

        try {
            lblForgotPassword.setText(translator.translate("profile", "lblForgotPassword"));
        } catch (Exception ignored) { }
        try {
            btnLogin.setText(translator.translate("profile", "btnLogin"));
        } catch (Exception ignored) { }

        // These two translations sit outside try blocks, so an exception from translate here
        // propagates out of onCreate.
        forgotPasswordTitle = translator.translate("dialog", "lblTitleForgotPassword");
        forgotPasswordError = translator.translate("dialog", "lblGenericErrorForgotPassword");

        final Button login = findViewById(R.id.btnLogin);
        final TextView register = findViewById(R.id.lblRegisterNow);
        // Same view as txtEmail above; a fresh final reference is taken for the listener.
        final EditText txtEmailPhone = findViewById(R.id.txtEmail);
        final EditText txtPassword = findViewById(R.id.txtPassword);
        final TextView forgotPassword = findViewById(R.id.lblForgotPassword);

        // Each listener gets this activity, so the login listener can reach the public fields and
        // dialog helpers, alongside the two input fields it reads.
        login.setOnClickListener(new LoginClickListener(this, txtEmailPhone, txtPassword));
        register.setOnClickListener(new RegisterClickListener(this));
        forgotPassword.setOnClickListener(new ForgotPasswordClickListener(this));

        final Toolbar toolbar = findViewById(R.id.myToolbar);
        this.setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        try {
            // getBooleanExtra returns false when the extra is absent, and the catch leaves the
            // field false on any exception.
            fromCommerce = this.getIntent().getBooleanExtra("fromCommerce", false);
        } catch (Exception ignored) {}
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

    /**
     * An empty title or message is replaced by the generic error title or the generic add-ticket
     * error text. For example, ("", "") shows both generic strings with the translated cancel
     * button, built through AppUtils.buildAlertDialog with this activity as context.
     */
    public final void showErrorDialog(String title, String message) {
        Translator translator = new Translator(this);
        String dialogTitle = translator.translate("dialog", "lblTitleGenericError");
        String dialogMessage = translator.translate("dialog", "lblGenericErrorAddTicket");
        String dialogBtn = translator.translate("dialog", "btnCancel");

        AlertDialog.Builder dialog = AppUtils.buildAlertDialog(this, title.equals("") ? dialogTitle : title, message.equals("") ? dialogMessage : message, "", dialogBtn);
        dialog.create().show();
    }

    public static final int defaultCode = 0x00;

    /**
     * Static and given the activity, so callers need only a reference to this screen. The title
     * and message are shown unchanged, even when empty.
     */
    public static void showDialog(ProfileLoginActivity context, String title, String message) {
        Translator translator = new Translator(context);
        String dialogMessage = translator.translate("dialog", "btnClose");

        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(context);
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(message);
        // The close button is added only when its translation is non-empty; otherwise the dialog
        // is built with no button.
        if (!"".equals(dialogMessage)) confirmDialog.setPositiveButton(dialogMessage, new DialogDismissListener());

        confirmDialog.create().show();
    }
}
