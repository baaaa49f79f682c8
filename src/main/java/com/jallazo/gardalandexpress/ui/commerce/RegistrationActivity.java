/*
 * Sets up the registration screen: it looks up the title labels and the email and password fields,
 * then wires the login link and the register button to LoginClickListener and
 * RegisterClickListener.
 */
package com.jallazo.gardalandexpress.ui.commerce;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cart.LoginClickListener;
import app.cart.RegisterClickListener;

import com.jallazo.gardalandexpress.R;

public class RegistrationActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        TextView titleLabel = findViewById(R.id.lbTitle);
        TextView subtitleLabel = findViewById(R.id.lbSubtitle);
        TextView loginLabel = findViewById(R.id.lbAlreadyRegistered);

        TextView loginButton = findViewById(R.id.lbLogin);
        // The "login" text view acts as a button.
        loginButton.setOnClickListener(new LoginClickListener());

        EditText email = findViewById(R.id.txtEmail);
        EditText password = findViewById(R.id.txtPassword);
        EditText passwordConfirm = findViewById(R.id.txtPasswordConfirm);

        Button registerButton = findViewById(R.id.btRegister);
        // Neither listener is given this activity or the input fields when it is constructed.
        registerButton.setOnClickListener(new RegisterClickListener());
    }

    public void onCheckboxClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();
    }
}
