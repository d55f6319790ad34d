/*
 * Runs a two-step PIN reset. onCreate shows only the new-PIN field and its button. A tap on that
 * button validates the PIN and posts it with the session id through requestPinReset, and an
 * onResult code of "PIN" swaps in the OTP field and verify button. The verify button checks the
 * PIN and the OTP again and posts both through verifyPinAndOtp. A "PINV" result shows a success
 * dialog whose buttons close the screen, and any other code shows the response in an error dialog.
 * Both requests share one non-cancelable progress dialog, shown before sending and hidden first
 * thing in onResult.
 */
package com.jalvator.secure;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalvator.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import listener.ResultListener;

import session.SessionStore;

import requests.ForgotPinRequest;
import requests.VerifyPinOtpRequest;

import config.AppConstants;
import config.NetworkUtils;

import report.ErrorReporter;

/**
 * Screen for resetting the PIN in two steps: first submit a new PIN, then submit the same PIN with
 * the OTP the server sent. Both steps report back through onResult on this same instance.
 */
public class ForgotMpinActivity extends AppCompatActivity implements View.OnClickListener, ResultListener {

    /**
     * Stays null until onCreate assigns it, and both request methods pass it on unchanged, so
     * neither may run before onCreate.
     */
    public ResultListener responseCallback;
    public static final String TAG = ForgotMpinActivity.class.getSimpleName();
    public Context context;
    /**
     * Shared by both requests; setCancelable(false) in onCreate means back cannot dismiss it while
     * a request is out, so only hideProgress closes it.
     */
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public EditText pinInput,otpInput;
    public TextView pinErrorView, otpErrorView;
    /**
     * Built on the application context; it supplies the session id sent with both requests.
     */
    public SessionStore session;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the keyboard closed on entry; focusInput switches the mode to always visible only
        // when a validation check fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_mpinforgot);
        context = this;
        // Requests take a ResultListener; this activity passes itself so responses land in
        // onResult.
        responseCallback = this;
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.forgot_pin));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pinInput = findViewById(R.id.input_pin);
        pinErrorView = findViewById(R.id.errorinputpin);
        // Step two starts hidden and is revealed in onResult only after the first request returns
        // the code "PIN".
        findViewById(R.id.otp_verify).setVisibility(View.GONE);
        findViewById(R.id.btn_verify).setVisibility(View.GONE);

        otpInput = findViewById(R.id.input_otp);
        otpErrorView = findViewById(R.id.errorinputotp);

        findViewById(R.id.btn_forgot).setOnClickListener(this);
        // The verify button gets its listener now, while still hidden, so revealing it later needs
        // no further wiring.
        findViewById(R.id.btn_verify).setOnClickListener(this);

    }
    @Override
    public void onResult(String resultCode, String response) {
        try {
            // Runs before any branch, so the progress dialog closes for every result code,
            // including the error path and a throw further down.
            hideProgress();
            // A null resultCode makes equals throw; the catch below only reports it, and the
            // progress dialog has already been hidden.
            if (resultCode.equals("PIN")) {
                // Moves to step two by showing the OTP field and verify button and hiding the PIN
                // block and first button, so the first request cannot be sent again from this
                // screen.
                findViewById(R.id.otp_verify).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_verify).setVisibility(View.VISIBLE);
                findViewById(R.id.cr_pin).setVisibility(View.GONE);
                findViewById(R.id.btn_forgot).setVisibility(View.GONE);
                // Concatenating with "" turns a null response into the text "null" instead of
                // throwing.
                Toast.makeText(context, "" + response, Toast.LENGTH_LONG).show();
            } else if (resultCode.equals("PINV")) {
                // Reset confirmed: both buttons call finish, and setCancelable(false) leaves them
                // as the only way out of the dialog.
                new e5.IconAlertDialog.Builder(ForgotMpinActivity.this)
                        .setTitleColor(Color.parseColor(AppConstants.SUCCESS_COLOR))
                        .setTitle(getString(R.string.success))
                        .setMessage(response)
                        .setNegativeButtonText(getResources().getString(R.string.cancel))
                        .setNegativeButtonColor(Color.parseColor(AppConstants.CANCEL_COLOR))
                        .setPositiveButtonText(getResources().getString(R.string.ok))
                        .setPositiveButtonColor(Color.parseColor(AppConstants.OK_COLOR))
                        .setAnimation(e5.DialogAnimation.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_success), e5.IconVisibility.Visible)
                        .setNegativeButtonListener(new e5.DialogButtonListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        })
                        .setPositiveButtonListener(new e5.DialogButtonListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        })
                        .show();
            } else {
                // Any other code shows the server's response text; both button listeners are
                // empty, so the screen stays on whichever step it was showing and the user can try
                // again.
                new e5.IconAlertDialog.Builder(context)
                        .setTitleColor(Color.parseColor(AppConstants.ERROR_COLOR))
                        .setTitle(getString(R.string.oops))
                        .setMessage(response)
                        .setNegativeButtonText(getResources().getString(R.string.cancel))
                        .setNegativeButtonColor(Color.parseColor(AppConstants.CANCEL_COLOR))
                        .setPositiveButtonText(getResources().getString(R.string.ok))
                        .setPositiveButtonColor(Color.parseColor(AppConstants.ERROR_COLOR))
                        .setAnimation(e5.DialogAnimation.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), e5.IconVisibility.Visible)
                        .setNegativeButtonListener(new e5.DialogButtonListener() {
                            @Override
                            public void onClick() {

                            }
                        })
                        .setPositiveButtonListener(new e5.DialogButtonListener() {
                            @Override
                            public void onClick() {

                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            // The exception is logged with the class tag and then printed; the on-screen state is
            // left unchanged.
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Back closes the screen at either step, and nothing is saved, so opening it again starts
        // at step one.
        finish();
    }
    @Override
    public void onClick(View view) {
        try {
            // Both buttons share this listener, and the view id decides which step runs.
            int id = view.getId();
            if (id == R.id.btn_forgot) {
                if (!validatePin()) {
                    return;
                }
                // The trimmed text is sent, matching the trim validatePin used when it checked the
                // length.
                requestPinReset(pinInput.getText().toString().trim());
            } else if (id == R.id.btn_verify) {
                // The PIN is checked again because verifyPinAndOtp resends it with the OTP; a
                // failure in either check returns before any request is made.
                if (!validatePin()) {
                    return;
                }
                if (!validateOtp()) {
                    return;
                }
                verifyPinAndOtp(pinInput.getText().toString().trim(), otpInput.getText().toString().trim());
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Sends the new PIN with the session id. The result arrives in onResult; without a network
     * connection an error dialog is shown and nothing is sent.
     */
    public final void requestPinReset(final String pin) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                showProgress();
                // Body of session id, new PIN and client type; keys and values all come from
                // AppConstants.
                Map<String, String> map = new HashMap<>();
                map.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
                map.put(AppConstants.KEY_PIN, pin);
                map.put(AppConstants.PARAM_CLIENT, AppConstants.CLIENT_TYPE);
                ForgotPinRequest.getInstance(context).request(responseCallback, AppConstants.FORGOT_PIN_URL, map);
            } else {
                // No connection: nothing is sent and the progress dialog is never shown, so no
                // onResult call follows and the user can tap again.
                new e5.IconAlertDialog.Builder(context)
                        .setTitleColor(Color.parseColor(AppConstants.ERROR_COLOR))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_network))
                        .setNegativeButtonText(getResources().getString(R.string.cancel))
                        .setNegativeButtonColor(Color.parseColor(AppConstants.CANCEL_COLOR))
                        .setPositiveButtonText(getResources().getString(R.string.ok))
                        .setPositiveButtonColor(Color.parseColor(AppConstants.ERROR_COLOR))
                        .setAnimation(e5.DialogAnimation.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), e5.IconVisibility.Visible)
                        .setNegativeButtonListener(new e5.DialogButtonListener() {
                            @Override
                            public void onClick() {

                            }
                        })
                        .setPositiveButtonListener(new e5.DialogButtonListener() {
                            @Override
                            public void onClick() {

                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Checks isShowing first so it can run for every result, even one that arrives when no dialog
     * is up.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Only when the view actually takes focus is the mode switched to always visible, reversing
     * the hidden mode from onCreate; it is not switched back afterwards.
     */
    public final void focusInput(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    /**
     * The isShowing guard keeps repeated taps from calling show on a dialog that is already up.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    /**
     * Accepts a trimmed PIN of at least 4 characters; digits are not checked. Empty input and 1–3
     * characters get the same enter_new_pin message and focus the field. For example " 123 " trims
     * to length 3 and is rejected, while "1234" passes and hides the error view. An exception
     * counts as invalid.
     */
    public final boolean validatePin() {
        try {

            if (pinInput.getText().toString().trim().length() < 1) {
                pinErrorView.setText(getString(R.string.enter_new_pin));
                pinErrorView.setVisibility(View.VISIBLE);
                focusInput(pinInput);
                return false;
            } else if (pinInput.getText().toString().trim().length() <= 3) {
                pinErrorView.setText(getString(R.string.enter_new_pin));
                pinErrorView.setVisibility(View.VISIBLE);
                focusInput(pinInput);
                return false;
            } else {
                pinErrorView.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
        return false;
    }
    /**
     * Checks only that the trimmed OTP is not empty and leaves its length and content to the
     * server; an exception counts as invalid.
     */
    public final boolean validateOtp() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                otpErrorView.setText(getString(R.string.err_msg_rbl_otp));
                otpErrorView.setVisibility(View.VISIBLE);
                focusInput(otpInput);
                return false;
            } else {
                otpErrorView.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
        return false;
    }
    /**
     * Step two sends the same body as requestPinReset plus the OTP to the verify URL; the reply
     * reaches onResult, where "PINV" ends the flow.
     */
    public final void verifyPinAndOtp(final String pin, final String otp) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                showProgress();
                Map<String, String> map = new HashMap<>();
                map.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
                map.put(AppConstants.KEY_PIN, pin);
                map.put(AppConstants.PARAM_OTP, otp);
                map.put(AppConstants.PARAM_CLIENT, AppConstants.CLIENT_TYPE);
                VerifyPinOtpRequest.getInstance(context).request(responseCallback, AppConstants.VERIFY_PIN_OTP_URL, map);
            } else {
                // Offline path, as in requestPinReset: no request, no progress dialog, and the
                // user stays on step two.
                new e5.IconAlertDialog.Builder(context)
                        .setTitleColor(Color.parseColor(AppConstants.ERROR_COLOR))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_network))
                        .setNegativeButtonText(getResources().getString(R.string.cancel))
                        .setNegativeButtonColor(Color.parseColor(AppConstants.CANCEL_COLOR))
                        .setPositiveButtonText(getResources().getString(R.string.ok))
                        .setPositiveButtonColor(Color.parseColor(AppConstants.ERROR_COLOR))
                        .setAnimation(e5.DialogAnimation.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), e5.IconVisibility.Visible)
                        .setNegativeButtonListener(new e5.DialogButtonListener() {
                            @Override
                            public void onClick() {

                            }
                        })
                        .setPositiveButtonListener(new e5.DialogButtonListener() {
                            @Override
                            public void onClick() {

                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


}
