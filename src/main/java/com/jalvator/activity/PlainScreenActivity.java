package com.jalvator.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import config.AppConstants;

/**
 * A screen that shows only its title: the EXTRA_TITLE it is given, else its label.
 */
public class PlainScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(AppConstants.EXTRA_TITLE);
        TextView titleView = new TextView(this);
        // A missing EXTRA_TITLE falls back to the activity's label. An empty one shows an empty
        // title.
        titleView.setText(title != null ? title : getTitle());
        setContentView(titleView);
    }
}
