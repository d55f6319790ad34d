package com.jalvator.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvator.R;

import app.home.HomeFragment;
import app.home.PaymentRequestFragment;

/**
 * The main screen: the home dashboard above the payment-request list.
 */
public class CustomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, new HomeFragment())
                    .add(R.id.request_container, new PaymentRequestFragment())
                    .commit();
        }
    }
}
