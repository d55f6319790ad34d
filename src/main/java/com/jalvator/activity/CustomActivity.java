package com.jalvator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvator.R;
import com.jalvator.model.RechargeBean;
import com.jalvator.usingupi.activity.PhonePePgActivity;
import com.jalvator.usingupi.activity.PhonePePgSdkActivity;

import app.home.HomeFragment;
import app.home.PaymentRequestFragment;
import config.AppConstants;
import listener.ActionListener;
import session.SessionStore;

/**
 * The main screen: the balance and the ways to KYC and to add money, above the home dashboard and
 * the payment-request list. It is the listener that the refreshes of the session are told to.
 */
public class CustomActivity extends AppCompatActivity implements ActionListener, View.OnClickListener {

    private TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before the fragments are created: HomeFragment reads ACTION_LISTENER once then.
        AppConstants.ACTION_LISTENER = this;
        AppConstants.BALANCE_LISTENER = this;
        AppConstants.UPDATE_LISTENER = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        balanceText = findViewById(R.id.balance);
        // onAction reads only the session, so the data, action and message passed here do not
        // matter.
        onAction(new SessionStore(this), null, "1", "2");
        findViewById(R.id.btn_kyc).setOnClickListener(this);
        findViewById(R.id.btn_add_money).setOnClickListener(this);
        findViewById(R.id.btn_add_money_phonepe).setOnClickListener(this);
        // Only on a fresh start. After recreation the fragment manager restores both fragments,
        // and adding them again would show each one twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, new HomeFragment())
                    .add(R.id.request_container, new PaymentRequestFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        // The three static listeners point at this screen until it is destroyed.
        if (AppConstants.ACTION_LISTENER == this) {
            AppConstants.ACTION_LISTENER = null;
            AppConstants.BALANCE_LISTENER = null;
            AppConstants.UPDATE_LISTENER = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAction(SessionStore session, RechargeBean data, String action, String message) {
        // Every refresh, whatever its action, only redraws the balance from the session.
        balanceText.setText(getString(R.string.balance, session.getBalance()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_kyc) {
            // The flow type is passed as the string "true", not as a boolean extra.
            startActivity(new Intent(this, KycActivity.class).putExtra(AppConstants.EXTRA_FLOW_TYPE, "true"));
        } else if (view.getId() == R.id.btn_add_money) {
            startActivity(new Intent(this, PhonePePgActivity.class));
        } else {
            startActivity(new Intent(this, PhonePePgSdkActivity.class));
        }
    }
}
