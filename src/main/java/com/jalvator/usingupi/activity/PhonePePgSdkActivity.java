/*
 * Offers the same add-money screen as the custom-tab variant, but here the order reply carries a
 * signed PhonePe request that is handed to the PhonePe SDK. onClick validates the amount and calls
 * submitOrder. When the status is ORDERID, onResult stores the order fields, initialises the SDK
 * for the named environment and launches its intent through paymentLauncher. When the SDK activity
 * returns, the launcher's callback fetches redirectUrl, shows the status on the main thread and
 * calls refreshBalance. The order fields are written by onResult and read later by that callback,
 * so the callback depends on an ORDERID reply having arrived first.
 */
package com.jalvator.usingupi.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.jalvator.R;
import com.phonepe.intent.sdk.api.B2BPGRequest;
import com.phonepe.intent.sdk.api.B2BPGRequestBuilder;
import com.phonepe.intent.sdk.api.PhonePe;
import com.phonepe.intent.sdk.api.models.PhonePeEnvironment;

import api.BannerApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import listener.ResultListener;

import session.SessionStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import report.ErrorReporter;
import config.AppConstants;
import config.AppSettings;
import config.NetworkUtils;
import dialog.MessageDialogBuilder;

public class PhonePePgSdkActivity extends AppCompatActivity implements View.OnClickListener, ResultListener {

    public static final String TAG = PhonePePgSdkActivity.class.getSimpleName();
    public Context context;
    public Toolbar toolbar;
    public SessionStore session;
    public AppSettings appSettings;
    public TextView errorInputAmount;
    public EditText inputAmount;
    /**
     * Holds "main" or "dmr", kept in step with the radio group and sent with the order.
     */
    public String walletType = "main";
    public ResultListener resultListener;
    public ProgressDialog progressDialog;

    public RadioGroup modeGroup;
    public RadioButton mainButton;
    public RadioButton dmrButton;

    public String orderId = "0";
    /**
     * This address is queried after the SDK returns. It defaults to a fixed address when the reply
     * has no "redirectUrl".
     */
    public String redirectUrl = "";
    public String apiEndpoint = "";
    /**
     * checksum and base64Body together make up the signed request given to B2BPGRequestBuilder. If
     * either is empty, nothing is launched.
     */
    public String checksum = "";
    public String base64Body = "";
    public String appId = "";
    public String merchantId = "";
    /**
     * Only "RELEASE" or "SANDBOX", in any letter case, selects an environment for PhonePe.init.
     */
    public String environment = "";

    // Once the PhonePe flow returns, the payment status is fetched from the redirect URL
    public ActivityResultLauncher<Intent> paymentLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {

                        // Registering in a field initializer runs during construction, which meets
                        // the Activity Result API rule that launchers be registered before the
                        // activity starts. This callback runs for every outcome of the SDK
                        // activity and reads neither the result code nor the data, so the status
                        // always comes from the server.
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            Toast toast = Toast.makeText(PhonePePgSdkActivity.this,
                                    AppConstants.PAYMENT_STATUS_MESSAGE, Toast.LENGTH_LONG);
                            // A centred toast tells the user the status is being checked while the
                            // request runs.
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                            // The thread only enqueues the call. OkHttp's enqueue runs the request
                            // and its callbacks on its own worker threads, so this thread ends
                            // almost at once.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    // Uses redirectUrl from the last ORDERID reply, which must
                                    // have arrived before the SDK was launched.
                                    Call paymentStatusCall = u6.HttpClient.getInstance().newCall(redirectUrl, "");
                                    paymentStatusCall.enqueue(new Callback() {

                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            // Toasts and dialogs are shown on the main thread, so
                                            // this callback thread returns at once.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A network failure gives only this short toast; no
                                                    // dialog and no balance refresh follow.
                                                    Toast.makeText(PhonePePgSdkActivity.this, "failed......", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {

                                            // The body is read into a string here, on the callback
                                            // thread, because reading it is network I/O and must
                                            // stay off the main thread.
                                            final String responseString = response.body().string();
                                            if (AppConstants.DEBUG)
                                                Log.e("success........", "success" + responseString);

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The bodies "null", "" and "[]" end here silently,
                                                    // with no dialog and no balance refresh.
                                                    if (!responseString.equals("null") && !responseString.equals("") && !responseString.equals("[]")) {
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(responseString);
                                                            String statuscode = "";
                                                            String status = "";
                                                            if (jsonObject.has("statuscode")) {
                                                                statuscode = jsonObject.getString("statuscode");
                                                            }
                                                            if (jsonObject.has("status")) {
                                                                status = jsonObject.getString("status");
                                                            }

                                                            MessageDialogBuilder pDialog;
                                                            // SUCCESS and PENDING both get the success-style
                                                            // dialog. Any other code, including a missing one
                                                            // (""), gets the warning style. The title is
                                                            // statuscode and the text is status.
                                                            if (statuscode.equals("SUCCESS") || statuscode.equals("PENDING")) {
                                                                pDialog = new MessageDialogBuilder(context, MessageDialogBuilder.SUCCESS_TYPE);
                                                            } else {
                                                                pDialog = new MessageDialogBuilder(context, MessageDialogBuilder.WARNING_TYPE);
                                                            }

                                                            pDialog.setTitleText(statuscode)
                                                                    .setContentText(status)
                                                                    .show();
                                                            // The balance is refreshed only after a status reply
                                                            // that parsed. A JSONException skips both the dialog
                                                            // and the refresh.
                                                            refreshBalance();
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                }
                                            });
                                        }
                                    });

                                }
                            }).start();

                        }
                    });

    static {
        // Lets AppCompat load vector drawables from resources, once, when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Handles both the order request and the balance request started by refreshBalance.
     * "ORDERID" launches the SDK, "SUCCESS" updates the balance listener, and anything else is
     * shown as an error.
     */
    @Override
    public void onResult(String status, String response) {
        try {
            // The dialog is hidden at the start of every reply. This also covers the balance
            // reply, although refreshBalance never shows the dialog.
            dismissProgress();
            if (status.equals("ORDERID")) {
                // The bodies "null", "" and "[]" mean no order and lead to the retry toast.
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    JSONObject jsonObject = new JSONObject(response);
                    orderId = jsonObject.has("orderid") ?

                            jsonObject.getString("orderid") : "";
                    // A missing "redirectUrl" or "apiendpoint" falls back to a non-empty address,
                    // while every other missing field falls back to "".
                    redirectUrl = jsonObject.has("redirectUrl") ?

                            jsonObject.getString("redirectUrl") : "https://www.phonepe.com/";
                    apiEndpoint = jsonObject.has("apiendpoint") ?

                            jsonObject.getString("apiendpoint") : "https://www.phonepe.com/";
                    checksum = jsonObject.has("checksum") ?

                            jsonObject.getString("checksum") : "";
                    base64Body = jsonObject.has("base64body") ?

                            jsonObject.getString("base64body") : "";
                    appId = jsonObject.has("appid") ?

                            jsonObject.getString("appid") : "";
                    merchantId = jsonObject.has("mid") ?

                            jsonObject.getString("mid") : "";
                    environment = jsonObject.has("environment") ?

                            jsonObject.getString("environment") : "";
                    // apiEndpoint is empty only when the server sends it empty, so the launch
                    // mostly depends on checksum and base64Body. For example, a reply with
                    // "checksum" but no "base64body" ends in the toast.
                    if (apiEndpoint.length() > 0 && checksum.length() > 0 && base64Body.length() > 0) {

                        // Letter case is ignored, so "sandbox" picks SANDBOX. Any other value
                        // skips PhonePe.init, and the request is still built and launched.
                        if (environment.equalsIgnoreCase("RELEASE")) {
                            PhonePe.init(context, PhonePeEnvironment.RELEASE, merchantId, appId);
                        } else if (environment.equalsIgnoreCase("SANDBOX")) {
                            PhonePe.init(context, PhonePeEnvironment.SANDBOX, merchantId, appId);
                        }

                        // The signed body, checksum and endpoint from the server are passed to the
                        // SDK as received.
                        B2BPGRequest b2BPGRequest = new B2BPGRequestBuilder()
                                .setData(base64Body)
                                .setChecksum(checksum)
                                .setUrl(apiEndpoint)
                                .build();
                        Intent intent = PhonePe.getImplicitIntent(this, b2BPGRequest, "");
                        // Launching through the registered launcher is what makes its callback run
                        // when the SDK activity finishes.
                        paymentLauncher.launch(intent);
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
            } else if (status.equals("SUCCESS")) {
                // The static listener is checked for null; when it is unset, the balance reply is
                // ignored.
                if (AppConstants.BALANCE_LISTENER != null) {
                    AppConstants.BALANCE_LISTENER.onAction(session, null, "1", "2");
                }
            } else {
                // Every other status, including errors from the balance request, appears as a
                // warning dialog titled with the status.
                new MessageDialogBuilder(context, MessageDialogBuilder.WARNING_TYPE)
                        .setTitleText(status)
                        .setContentText(response)
                        .show();
            }
            // Runs after every handled status, including the balance reply, so the amount is
            // cleared after an order, a balance update or an error.
            inputAmount.setText("");
        } catch (Exception e) {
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

        // Keeps the keyboard closed at start. focusInput opens it when validation fails.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_pgphonepe);


        context = this;
        resultListener = this;
        session = new SessionStore(getApplicationContext());

        appSettings = new AppSettings(getApplicationContext());

        progressDialog = new ProgressDialog(context);
        // Not cancelable, so only dismissProgress closes it while an order request runs.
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

        // Only the exact text "true" enables a wallet. The DMR check runs second, so with both off
        // the group ends on main and walletType is "main".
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
        // Unlike the custom-tab screen, the selector row is shown only when both wallets are
        // enabled. With a single wallet, the row is gone.
        if ((session.getMainWalletEnabled()).equals("true") && (session.getDmrWalletEnabled()).equals("true")) {
            findViewById(R.id.dmr_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.dmr_view).setVisibility(View.GONE);
        }

        // As in the other screen, the initial check() calls run before this listener is attached,
        // so they set walletType themselves.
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

        // The preset buttons and the add button share onClick, which switches on view id.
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
                    if (validateAmount()) {
                        // Sends the trimmed amount, so " 500 " becomes "500".
                        submitOrder(walletType,
                                inputAmount.getText().toString().trim());
                    }
                    break;
                case R.id.five_hundred:
                    inputAmount.setText("500");
                    // Moves the cursor to the end of the preset, for example to position 3 for
                    // "500".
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
            // Without a connection nothing is sent and no progress dialog appears.
            if (NetworkUtils.Companion.isConnected(context)) {

                progressDialog.setMessage(getString(R.string.please_wait));
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
                params.put(AppConstants.WALLET_TYPE, mode);
                params.put(AppConstants.AMOUNT, priceString);
                params.put(AppConstants.PARAM_CLIENT, AppConstants.CLIENT_TYPE);

                // Sends the same parameters as the custom-tab screen, but to
                // PHONEPE_SDK_ORDER_URL; onResult expects that reply to hold the SDK fields.
                s6.AddMoneyRequest.getInstance(context).request(
                        resultListener,
                        AppConstants.PHONEPE_SDK_ORDER_URL,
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
        // The isShowing checks make repeated show or dismiss calls harmless.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void focusInput(View view) {
        // The keyboard is forced visible only when the view took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final boolean validateAmount() {
        try {
            // Only blank input fails, for example "  ". Any non-blank text passes and hides the
            // error label.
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

    /**
     * Requests the balance after a payment. The result comes back through onResult with this
     * activity as the listener. It is called on the main thread once the status is shown.
     */
    public final void refreshBalance() {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                // Sent with an empty parameter map; the user id is passed as its own argument.
                HashMap<String, String> paramsValue = new HashMap<String, String>();
                BannerApi.getInstance(getApplicationContext()).request(
                        resultListener,
                        session.getUserId(),
                        "1",
                        true,
                        AppConstants.BALANCE_URL,
                        paramsValue);
            } else {
                // Without a connection, this network dialog appears right after the payment status
                // dialog and the balance is not requested.
                new MessageDialogBuilder(context, MessageDialogBuilder.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }

    }

}
