/*
 * Lock screen that gates entry with a PIN typed on an on-screen keypad. Before the layout is
 * built, onCreate checks stored session flags and may call requestOtp or send the user to
 * LoginActivity. The digit buttons feed codeView, delete removes one digit or clears all on a long
 * press, and Done posts a code of 4 or more characters through verifyPin. Both requests answer
 * through the same callback into onResult, which routes SUCCESS to CustomActivity or the KYC flow,
 * LOGINOTP and FAILED to login, and "PIN" by its response value, then clears the entered code. One
 * non-cancelable progress dialog covers every request.
 */
package com.jalvator.secure;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvator.R;
import com.jalvator.activity.AboutUsActivity;
import com.jalvator.activity.CustomActivity;
import com.jalvator.activity.KycActivity;
import com.jalvator.activity.LoginActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import api.BannerApi;

import java.util.HashMap;
import java.util.Map;

import listener.ResultListener;

import session.SessionStore;

import requests.ValidatePinRequest;

import config.AppConstants;
import config.NetworkUtils;

import report.ErrorReporter;

public class PinActivity extends AppCompatActivity implements View.OnClickListener, ResultListener {
    public static final String TAG = AboutUsActivity.class.getSimpleName();
    /**
     * Its appendDigit and deleteDigit return an int that updateDeleteVisibility treats as the
     * current code length.
     */
    public PinPFCodeView codeView;
    /**
     * Set to this activity in onCreate; verifyPin and requestOtp both pass it, so their replies
     * share onResult and are told apart only by result code.
     */
    public ResultListener callback;
    public Context context;
    public TextView welcomeText, titleView;
    public View deleteButton;
    public ProgressDialog progressDialog;
    public SessionStore session;

    /**
     * Only single-character labels count as digits. The code is submitted with Done, so a PIN of
     * any length from four digits can be typed.
     */
    public final View.OnClickListener digitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                String key = ((TextView) v).getText().toString();
                if (key.length() != 1) {
                    return;
                }
                int size = codeView.appendDigit(key);
                updateDeleteVisibility(size);
            }
        }
    };

    /**
     * Removes one digit, and the returned count hides the delete button once it reaches 0.
     */
    public final View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int size = codeView.deleteDigit();
            updateDeleteVisibility(size);
        }
    };

    /**
     * Clears the whole code; returning true consumes the long press, so the plain click listener
     * does not also delete a digit.
     */
    public final View.OnLongClickListener deleteLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            codeView.clearCode();
            updateDeleteVisibility(0);
            return true;
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // context, callback, progressDialog and session are set before super.onCreate because the
        // session check just below may reach requestOtp, which uses all of them.
        context = this;
        callback = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        session = new SessionStore(getApplicationContext());
        // Without a usable PIN lock, re-check the session or go to login
        if (session.getSettings().isCreatepin() || !session.getPinEnabled().equals("true")
                || session.getSessionId().equals("00") || session.getLoginFlag().equals("false")) {
            // This runs before super.onCreate and setContentView, and in every case execution goes
            // on to build the layout after the call.
            checkSessionOrLogin();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        codeView = findViewById(R.id.code_view);

        bindDigitButtons();
        welcomeText = findViewById(R.id.text_wel);
        // Greets by stored display name when it is non-empty, else shows the generic welcome
        // string; a null name would throw on length.
        if (session.getDisplayName().length() > 0)
            welcomeText.setText("Hello, " + session.getDisplayName());
        else
            welcomeText.setText(getString(R.string.welcome));
        titleView = findViewById(R.id.title_text_view);
        titleView.setText(getString(R.string.lock_screen_title_pin));

        deleteButton = findViewById(R.id.button_delete);
        // Hidden while the code is empty; updateDeleteVisibility shows it after the first digit.
        deleteButton.setVisibility(View.GONE);
        deleteButton.setOnClickListener(deleteClickListener);
        deleteButton.setOnLongClickListener(deleteLongClickListener);

        findViewById(R.id.button_done).setOnClickListener(this);
        // Opens the reset screen without finishing this one; since that screen's back button calls
        // finish, the user returns here.
        findViewById(R.id.forgot_pin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ForgotMpinActivity.class));
            }
        });
    }
    /**
     * All ten digit buttons share digitClickListener, which takes the typed value from each
     * button's own label, so changing a label changes what is entered.
     */
    public final void bindDigitButtons() {
        findViewById(R.id.button_0).setOnClickListener(digitClickListener);
        findViewById(R.id.button_1).setOnClickListener(digitClickListener);
        findViewById(R.id.button_2).setOnClickListener(digitClickListener);
        findViewById(R.id.button_3).setOnClickListener(digitClickListener);
        findViewById(R.id.button_4).setOnClickListener(digitClickListener);
        findViewById(R.id.button_5).setOnClickListener(digitClickListener);
        findViewById(R.id.button_6).setOnClickListener(digitClickListener);
        findViewById(R.id.button_7).setOnClickListener(digitClickListener);
        findViewById(R.id.button_8).setOnClickListener(digitClickListener);
        findViewById(R.id.button_9).setOnClickListener(digitClickListener);
    }
    /**
     * The isShowing check lets onResult call this for every reply, even when no dialog is up.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * The guard keeps a second request from calling show on a dialog that is already showing.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    /**
     * A non-null session id other than "00" together with a login status other than "logout"
     * triggers requestOtp; any other case opens LoginActivity and finishes this screen. Errors
     * here are recorded without the TAG log line used elsewhere.
     */
    public final void checkSessionOrLogin() {
        try {
            if (session.getSessionId() != null && !session.getSessionId().equals("00") && !session.getLoginStatus().equals("logout")) {
                requestOtp();

            } else {
                Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(login);
                finish();
                // Called after finish to set the slide animation for the switch to login.
                overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Posts the entered PIN with the session id. The reply comes to onResult, which clears the
     * code whatever the result.
     */
    public final void verifyPin(final String pin) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                showProgress();
                Map<String, String> map = new HashMap<>();
                // Body of session id, typed PIN and client type, with keys from AppConstants.
                map.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
                map.put(AppConstants.KEY_PIN, pin);
                map.put(AppConstants.PARAM_CLIENT, AppConstants.CLIENT_TYPE);
                ValidatePinRequest.getInstance(context).request(callback, AppConstants.VALIDATE_PIN_URL, map);
            } else {
                // No connection: nothing is sent and onResult never runs, so the typed code stays
                // in place for another try.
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
    @Override
    public void onResult(String resultCode, String response) {
        try {
            // Hidden before routing, so every result code closes the progress dialog.
            hideProgress();
            if (resultCode.equals("SUCCESS")) {
                // SUCCESS goes to CustomActivity when KYC is not mandatory or the status is
                // "APPROVED". Otherwise an enabled KYC charge shows showKycChargeDialog first.
                // Without a charge, a defaultkyc of "offline" opens KycActivity with flow type
                // "JAI", and any other value goes to CustomActivity. For example: mandatory,
                // status "PENDING", charge off, default "offline" leads to KycActivity.
                if (session.getSettings().isKycmandatory()) {
                    if (!session.getSettings().getKycstatus().equals("APPROVED")) {
                        if (session.getSettings().isEnablekyccharge()) {
                            showKycChargeDialog();
                        } else {
                            if (session.getSettings().getDefaultkyc().equals("offline")) {
                                Intent intent = new Intent(context, KycActivity.class);
                                intent.putExtra(AppConstants.EXTRA_FLOW_TYPE, "JAI");
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                            } else {
                                Intent intent = new Intent(this, CustomActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        Intent intent = new Intent(this, CustomActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    Intent intent = new Intent(this, CustomActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else if (resultCode.equals("LOGINOTP")) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (resultCode.equals("FAILED")) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (resultCode.equals("PIN")) {
                // For code "PIN", response "1" reruns the session check, which may call requestOtp
                // and return here; "2" goes to login; any other value only shows a toast and
                // leaves the screen open.
                if (response.equals("1")) {
                    checkSessionOrLogin();
                } else if (response.equals("2")) {
                    Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(login);
                    finish();
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                } else {
                    Toast.makeText(PinActivity.this, "Pin validation error", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any other code shows the server's response; both button listeners are empty, so
                // the user stays on the lock screen.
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
            // Reached after every branch that does not throw, so the typed code is cleared even
            // after SUCCESS, and a rejected PIN must be typed again from the start.
            codeView.clearCode();

        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View view) {
        try {
            // Only the Done button is routed to this listener; digits and delete have their own
            // listeners.
            if (view.getId() == R.id.button_done) {
                // A PIN has at least 4 digits. Done with fewer digits only shows a toast.
                if (codeView.getCode().length() > 3) {
                    verifyPin(codeView.getCode());
                } else {
                    Toast.makeText(PinActivity.this, "Enter Pin", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * A positive size shows and enables the delete button, and 0 or less hides it; for example
     * deleting the last digit returns 0 and hides it.
     */
    public final void updateDeleteVisibility(int size) {
        try {
            if (size > 0) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
            if (0 < size) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable, untitled dialog holding the KYC charge message from settings. Cancel
     * dismisses it and finishes this screen. Submit routes like the no-charge path in onResult:
     * "offline" opens KycActivity with flow type "JAI", and anything else goes to CustomActivity.
     */
    public final void showKycChargeDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // A transparent window background lets the kyccharge layout draw its own shape.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.kyccharge);

            TextView text = dialog.findViewById(R.id.summary);
            text.setText(session.getSettings().getKycchargemsg());

            Button cancel = dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });

            Button btn_submit = dialog.findViewById(R.id.btn_submit);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (session.getSettings().getDefaultkyc().equals("offline")) {
                        Intent intent = new Intent(context, KycActivity.class);
                        intent.putExtra(AppConstants.EXTRA_FLOW_TYPE, "JAI");
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    } else {
                        Intent intent = new Intent(PinActivity.this, CustomActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Called only from checkSessionOrLogin. It sends the stored user id, the literal "1", true and
     * LOGIN_URL with an empty map through BannerApi, and the reply reaches onResult through the
     * same routing as a PIN check.
     */
    public final void requestOtp() {
        try {

            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                showProgress();
                HashMap<String, String> map = new HashMap<>();
                BannerApi.getInstance(context).request(callback, session.getUserId(), "1", true, AppConstants.LOGIN_URL, map);
            } else {
                // Offline: no request is made and the progress dialog stays hidden, so the lock
                // screen stays as built.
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
