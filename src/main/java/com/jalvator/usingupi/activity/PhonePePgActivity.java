/*
 * Lets the user pick a wallet and an amount, asks the server for a PhonePe payment order, and
 * opens the returned payment page in a custom tab. onCreate wires up the amount field, the preset
 * buttons and the wallet radio group. onClick validates the amount and calls submitOrder, which
 * shows a blocking progress dialog and sends the session id, wallet type and amount. The reply is
 * handled in onResult, which hides the dialog and then opens the URL, shows a toast, or shows the
 * status in a warning dialog. walletType is the state shared between the radio group and
 * submitOrder.
 */
package com.jalvator.usingupi.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.jalvator.R;

import java.util.HashMap;
import java.util.Map;

import listener.ResultListener;

import session.SessionStore;

import org.json.JSONObject;

import report.ErrorReporter;
import config.AppConstants;
import config.AppSettings;
import config.NetworkUtils;
import dialog.MessageDialogBuilder;


public class PhonePePgActivity extends AppCompatActivity implements View.OnClickListener, ResultListener {

    public static final String TAG = PhonePePgActivity.class.getSimpleName();
    public Context context;
    public Toolbar toolbar;
    public SessionStore session;
    public AppSettings appSettings;
    public TextView errorInputAmount;
    public EditText inputAmount;
    /**
     * Holds either "main" or "dmr". It follows the checked radio button and is sent as the wallet
     * type of the order.
     */
    public String walletType = "main";
    public ResultListener resultListener;
    public ProgressDialog progressDialog;
    /**
     * Set from the "orderid" key of an ORDERID reply, and set to "" when that key is absent.
     */
    public String orderId = "0";
    /**
     * Set from the "url" key of an ORDERID reply; this is the page that is opened in the custom
     * tab.
     */
    public String paymentUrl = "0";
    public RadioGroup modeGroup;
    public RadioButton mainButton, dmrButton;

    static {
        // Lets AppCompat load vector drawables referenced from resources. It runs once, when the
        // class is loaded, before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onResult(String status, String response) {
        try {
            // The dialog is hidden first, so it never stays up whatever status arrives, even if
            // parsing throws below.
            dismissProgress();
            if (status.equals("ORDERID")) {
                // The bodies "null", "" and "[]" count as no order and lead to the generic retry
                // toast.
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    JSONObject jsonObject = new JSONObject(response);
                    orderId = jsonObject.has("orderid") ?

                            jsonObject.getString("orderid") : "";
                    // A missing "url" key falls back to a non-empty address, so the toast below
                    // appears only when the server sends the key with an empty value.
                    paymentUrl = jsonObject.has("url") ?

                            jsonObject.getString("url") : "https://www.phonepe.com/";
                    if (paymentUrl.length() > 0) {
                        // Open the payment page in a Chrome custom tab
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setShowTitle(false).setUrlBarHidingEnabled(false).setShareState(CustomTabsIntent.SHARE_STATE_OFF).setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));

                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        builder.build().launchUrl(context, Uri.parse(paymentUrl));
                    } else {
                        Toast toast = Toast.makeText(context,
                                R.string.something_try, Toast.LENGTH_LONG);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(context,
                            R.string.something_try, Toast.LENGTH_LONG);
                    toast.show();
                }
            } else if (!status.equals("SUCCESS")) {
                // Any status other than ORDERID or SUCCESS becomes the dialog title, with the
                // response body as its text. SUCCESS shows nothing here.
                new MessageDialogBuilder(context, MessageDialogBuilder.WARNING_TYPE)
                        .setTitleText(status)
                        .setContentText(response)
                        .show();
            }
            // This runs for every status that did not throw, so the amount is cleared even after
            // an error dialog.
            inputAmount.setText("");
        } catch (Exception e) {
            // Failures such as malformed JSON or a null status are reported, and the amount is
            // left as typed because the clearing line above was skipped.
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard closed when the screen opens. focusInput switches it to visible when
        // validation fails.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_pgphonepe);


        context = this;
        resultListener = this;
        session = new SessionStore(getApplicationContext());

        appSettings = new AppSettings(getApplicationContext());

        progressDialog = new ProgressDialog(context);
        // The dialog is not cancelable, so the user can't dismiss it while an order request runs;
        // only dismissProgress closes it.
        progressDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.addmoney));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        inputAmount = findViewById(R.id.input_amount);
        errorInputAmount = findViewById(R.id.errorinputAmount);
        modeGroup = findViewById(R.id.radiogroupdmr);
        modeGroup.check(R.id.main);
        mainButton = findViewById(R.id.main);
        dmrButton = findViewById(R.id.dmr);
        mainButton.setText(AppConstants.MAIN_WALLET_NAME);
        dmrButton.setText(AppConstants.DMR_WALLET_NAME);

        // Session flags are compared as text, so only the exact string "true" enables a wallet.
        // The DMR check runs second and wins: with both flags off the group ends on main and
        // walletType is "main"; with main off and DMR on, it ends on dmr.
        if ((session.getMainWalletEnabled()).equals("true")) {
            mainButton.setVisibility(View.VISIBLE);
        } else {
            mainButton.setVisibility(View.INVISIBLE);
            modeGroup.check(R.id.dmr);
            walletType = "dmr";
        }
        if ((session.getDmrWalletEnabled()).equals("true")) {
            dmrButton.setVisibility(View.VISIBLE);
        } else {
            dmrButton.setVisibility(View.INVISIBLE);
            modeGroup.check(R.id.main);
            walletType = "main";
        }
        // The selector row is hidden only when both wallets are off. With just one off, the row
        // stays and the disabled button is invisible but keeps its space.
        if ((session.getMainWalletEnabled()).equals("false") && (session.getDmrWalletEnabled()).equals("false")) {
            findViewById(R.id.dmr_view).setVisibility(View.GONE);
        }

        // This listener is attached only after the initial check() calls, so those calls set
        // walletType themselves, and a tap on a button changes it here.
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.main) {
                    walletType = "main";

                } else if (checkedId == R.id.dmr) {
                    walletType = "dmr";
                }

            }
        });

        // The six preset buttons and the add button all share onClick, which tells them apart by
        // view id.
        findViewById(R.id.five_hundred).setOnClickListener(this);
        findViewById(R.id.one_thousand).setOnClickListener(this);
        findViewById(R.id.two_thousand).setOnClickListener(this);
        findViewById(R.id.five_thousand).setOnClickListener(this);
        findViewById(R.id.ten_thousand).setOnClickListener(this);
        findViewById(R.id.twenty_thousand).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_add:
                    // The amount is passed as trimmed text, so " 500 " is sent as "500".
                    if (validateAmount()) {
                        submitOrder(walletType,
                                inputAmount.getText().toString().trim());
                    }
                    break;
                case R.id.five_hundred:
                    inputAmount.setText("500");
                    // Puts the cursor after the preset value, for example at position 5 for
                    // "20000", so further typing continues at the end.
                    inputAmount.setSelection(inputAmount.length());
                    break;
                case R.id.one_thousand:
                    inputAmount.setText("1000");
                    inputAmount.setSelection(inputAmount.length());
                    break;
                case R.id.two_thousand:
                    inputAmount.setText("2000");
                    inputAmount.setSelection(inputAmount.length());
                    break;
                case R.id.five_thousand:
                    inputAmount.setText("5000");
                    inputAmount.setSelection(inputAmount.length());
                    break;
                case R.id.ten_thousand:
                    inputAmount.setText("10000");
                    inputAmount.setSelection(inputAmount.length());
                    break;
                case R.id.twenty_thousand:
                    inputAmount.setText("20000");
                    inputAmount.setSelection(inputAmount.length());
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    public final void submitOrder(String mode, String priceString) {
        // Handle send action
        try {
            // With no connection nothing is sent and no progress dialog is shown; only the network
            // warning appears.
            if (NetworkUtils.Companion.isConnected(context)) {

                progressDialog.setMessage(getString(R.string.please_wait));
                showProgress();

                // Keys come from AppConstants. The client type is a constant sent with every
                // order.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
                params.put(AppConstants.WALLET_TYPE, mode);
                params.put(AppConstants.AMOUNT, priceString);
                params.put(AppConstants.PARAM_CLIENT, AppConstants.CLIENT_TYPE);

                // This activity is passed as the listener, and onResult's ORDERID branch is
                // written to read the order reply.
                s6.AddMoneyRequest.getInstance(context).request(
                        resultListener,
                        AppConstants.PHONEPE_ORDER_URL,
                        params
                );

            } else {
                new MessageDialogBuilder(context, MessageDialogBuilder.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void dismissProgress() {
        // The isShowing checks make repeated calls harmless, for example when onResult calls
        // dismissProgress while nothing is showing.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void focusInput(View view) {
        if (view.requestFocus()) {
            // The keyboard is switched on only when the view actually took focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final boolean validateAmount() {
        try {
            // Only blank input is rejected. "  " trims to length 0 and fails, while any non-blank
            // text, for example "0", passes and hides the error label.
            if (inputAmount.getText().toString().trim().length() < 1) {
                errorInputAmount.setText(getString(R.string.err_msg_rbl_amt));
                errorInputAmount.setVisibility(View.VISIBLE);
                focusInput(inputAmount);
                return false;
            } else {
                errorInputAmount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            // A failure during the check counts as invalid, so no order is sent.
            return false;
        }

        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only passes the result on to the superclass, with any exception reported instead of
            // ending the screen.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
