/*
 * Shows the second certification step, with five number fields and a send-again button whose
 * clicks go to SendAgainClickListener.
 */
package com.jallazo.gardalandexpress.ui.commerce;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cart.SendAgainClickListener;

import com.jallazo.gardalandexpress.R;

public class CertifyStep2Activity extends AppCompatActivity {

    // OVERRIDE

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set interface

        setContentView(R.layout.activity_certify_step2);

        // get interface references

        TextView lbTitle = (TextView) findViewById(R.id.lbTitle);
        TextView lbSubtitle = (TextView) findViewById(R.id.lbSubtitle);
        TextView lbCode = (TextView) findViewById(R.id.lbCode);

        Button btSendAgain = (Button) findViewById(R.id.btSendAgain);
        // The listener is created without arguments, so it gets no reference to this activity or
        // its number fields.
        btSendAgain.setOnClickListener(new SendAgainClickListener());

        // The five number fields are only looked up here; onCreate sets no text, limits or focus
        // handling on them.
        EditText txtNumber1 = (EditText) findViewById(R.id.txtNumber1);
        EditText txtNumber2 = (EditText) findViewById(R.id.txtNumber2);
        EditText txtNumber3 = (EditText) findViewById(R.id.txtNumber3);
        EditText txtNumber4 = (EditText) findViewById(R.id.txtNumber4);

        EditText txtNumber5 = (EditText) findViewById(R.id.txtNumber5);

    }
}
