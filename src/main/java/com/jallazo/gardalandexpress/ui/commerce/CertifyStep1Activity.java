/*
 * Shows the first certification step. The layout holds date of birth, phone prefix and mobile
 * fields, and clicks on the date of birth and send buttons go to DateBirthClickListener and
 * SendClickListener.
 */
package com.jallazo.gardalandexpress.ui.commerce;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cart.DateBirthClickListener;
import app.cart.SendClickListener;

import com.jallazo.gardalandexpress.R;

public class CertifyStep1Activity extends AppCompatActivity {

    // OVERRIDE

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set interface

        setContentView(R.layout.activity_certify_step1);

        // get interface references

        TextView lbTitle = (TextView) findViewById(R.id.lbTitle);
        TextView lbSubtitle = (TextView) findViewById(R.id.lbSubtitle);
        TextView lbDateBirth = (TextView) findViewById(R.id.lbDateBirth);
        TextView lbMobile = (TextView) findViewById(R.id.lbMobile);

        Button btDateBirth = (Button) findViewById(R.id.btDateBirth);

        // associate events

        btDateBirth.setOnClickListener(new DateBirthClickListener());

        Button btSend = (Button) findViewById(R.id.btSend);
        btSend.setOnClickListener(new SendClickListener());

        EditText txtPrefix = (EditText) findViewById(R.id.txtPrefix);

        // The prefix and mobile fields are only looked up; onCreate sets no text, limits or input
        // handling on them.
        EditText txtMobile = (EditText) findViewById(R.id.txtMobile);
    }
}
