/*
 * Shows the change-user screen with an email label and two actions: the next button goes to
 * NextClickListener and the logout button to LogoutClickListener.
 */
package com.jallazo.gardalandexpress.ui.commerce;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cart.LogoutClickListener;
import app.cart.NextClickListener;

import com.jallazo.gardalandexpress.R;

public class ChangeUserActivity extends AppCompatActivity {

    // OVERRIDE

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set interface

        setContentView(R.layout.activity_change_user);

        // get interface references

        TextView lbTitle = (TextView) findViewById(R.id.lbTitle);
        TextView lbSubtitle = (TextView) findViewById(R.id.lbTitle);
        TextView lbEmail = (TextView) findViewById(R.id.lbEmail);
        TextView lbLogout = (TextView) findViewById(R.id.lbLogout);

        Button btNext = (Button) findViewById(R.id.btNext);
        // Both listeners are built without arguments and get no reference to this activity or its
        // labels.
        btNext.setOnClickListener(new NextClickListener());

        Button btLogout = (Button) findViewById(R.id.btLogout);
        btLogout.setOnClickListener(new LogoutClickListener());
    }
}
