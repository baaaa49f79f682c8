/*
 * Shows the login screen with email and password fields, links to register and to recover a
 * password, and one button; each clickable view gets its own listener from app.cart.
 */
package com.jallazo.gardalandexpress.ui.commerce;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cart.ForgotPasswordClickListener;
import app.cart.LoginLogoutClickListener;
import app.cart.RegisterNowClickListener;

import com.jallazo.gardalandexpress.R;

public class LoginActivity extends AppCompatActivity {

    // OVERRIDE

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set interface

        setContentView(R.layout.activity_login);

        // get interface references

        TextView lbTitle = (TextView) findViewById(R.id.lbTitle);
        TextView lbSubtitle = (TextView) findViewById(R.id.lbSubtitle);
        TextView lbMissingAccount = (TextView) findViewById(R.id.lbMissingAccount);

        TextView lbRegisterNow = (TextView) findViewById(R.id.lbRegisterNow);
        // Register and forgot-password are plain TextViews; setting a click listener makes them
        // clickable.
        lbRegisterNow.setOnClickListener(new RegisterNowClickListener());

        TextView lbForgotPassword = (TextView) findViewById(R.id.lbForgotPassword);
        lbForgotPassword.setOnClickListener(new ForgotPasswordClickListener());

        // onCreate reads nothing from the email and password fields, and the listeners are built
        // without arguments, so none of them is handed these views.
        EditText txtEmail = (EditText) findViewById(R.id.txtEmail);
        EditText txtPassword = (EditText) findViewById(R.id.txtPassword);

        Button btLogout = (Button) findViewById(R.id.btLogout);
        // The button with id btLogout is bound to LoginLogoutClickListener.
        btLogout.setOnClickListener(new LoginLogoutClickListener());
    }
}
