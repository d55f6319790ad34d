/*
 * Runs the KYC screen. bindViews fills the form from SessionStore and shows, hides or locks each
 * field and document slot according to the stored KYC status and the per-field settings, then
 * routes clicks to onClick. Single fields are checked through verifyKycField, whose verifyType
 * returns as the apitype that onResult switches on. An OTP request such as "0" therefore leads to
 * showVerifyOtpDialog and then to a follow-up type such as "1". Picked images come back in
 * onActivityResult under request codes 101 to 108 and are held as Bitmap fields until submitKyc
 * encodes them and sends the whole form. onCreate must create session, pd and responseback before
 * bindViews and fetchKycStatus run, because both read them.
 */
package com.jalvator.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalvator.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import api.PaymentApi;
import h6.KycVerifyApi;
import h6.KycApi;
import api.BannerApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kf.ImageLoader;

import dialog.MessageDialogBuilder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import listener.ActionListener;
import listener.ResultListener;

import session.SessionStore;

import org.json.JSONObject;

import config.AppConstants;
import config.AppSettings;
import config.NetworkUtils;

import a5.MobileOtpApi;
import a5.VerifyOtpApi;

import ce.ImagePicker;

import t6.Validator;

import u4.ImageDisplay;

import report.ErrorReporter;

/**
 * Screen where the user fills in KYC details, verifies single fields by OTP or lookup, attaches
 * document images and submits them. Every network reply comes back through onResult, because
 * this activity passes itself as the ResultListener.
 */
public class KycActivity extends AppCompatActivity implements View.OnClickListener,
        ResultListener {
    /**
     * Tag passed to ErrorReporter.log in most catch blocks of this class, so recorded exceptions
     * can be traced to this screen.
     */
    public static final String TAG = KycActivity.class.getSimpleName();
    /**
     * Looked up once in onCreate from R.id.coordinatorprofile; nothing else in this class reads
     * it.
     */
    public CoordinatorLayout coordinatorlayout;
    /**
     * Set to this activity in onCreate. Dialogs, toasts, resource lookups and the API singletons
     * all use it, so it must be assigned before bindViews or any request runs.
     */
    public Context              context;
    /**
     * Holds this activity itself. Every API request in this class passes it as the listener, which
     * is how replies end up in onResult.
     */
    public ResultListener       responseback;
    /**
     * Shared progress dialog, made non-cancelable in onCreate. showProgress opens it before
     * submit, OTP verify and field-verify requests, and onResult closes it first thing. The back
     * key therefore cannot hide it while a request is pending.
     */
    public ProgressDialog       pd;
    public Toolbar              toolbar;
    /**
     * Copied from AppConstants.UPDATE_LISTENER in onCreate. It can be null, so onResult checks it
     * before calling onAction.
     */
    public ActionListener       updater;
    /**
     * Status icon at the top of the screen. bindViews swaps its drawable to a black, orange, red
     * or green fingerprint depending on the KYC status.
     */
    public ImageView       thumb;

    /**
     * Shows the localized "your KYC" text followed by the raw status word. For SCREENING, REJECTED
     * and APPROVED its colour is changed too.
     */
    public TextView kyc_status;
    /**
     * Shows the reason stored in the session for the current KYC status.
     */
    public TextView kyc_reason;

    /**
     * Form fields, all looked up in bindViews and prefilled from the session. The validators and
     * submitKyc read their trimmed text, so leading and trailing spaces are never sent.
     */
    public EditText input_firstname;
    public EditText input_middlename;
    public EditText input_lastname;
    public EditText input_outletname;
    public EditText input_mobile;
    public EditText input_email;
    /**
     * Gets a KycInputWatcher in bindViews, so its error state is updated on each keystroke.
     */
    public EditText input_aadharnumber;
    /**
     * Also watched by a KycInputWatcher, so PAN validation runs while the user types.
     */
    public EditText input_pan;
    public EditText input_gst_number;
    public EditText input_voter;
    /**
     * Not typeable: bindViews disables it, and its text is set from the session or by the date
     * picker.
     */
    public EditText input_dob;
    public EditText input_pincode;
    public EditText input_address;
    public EditText input_district;
    public EditText input_city;
    public EditText input_state;
    /**
     * Prefilled from Bankacverify.Number rather than a Value field like the other KYC items.
     */
    public EditText input_bank;
    public EditText input_ifsc;

    /**
     * Wrappers that show validation errors. setError shows a message under the field, and
     * setErrorEnabled(false) removes it once the input passes.
     */
    public TextInputLayout input_layout_firstname;
    public TextInputLayout input_layout_middlename;
    public TextInputLayout input_layout_lastname;
    public TextInputLayout input_layout_outletname;
    public TextInputLayout input_layout_mobile;
    public TextInputLayout input_layout_email;
    public TextInputLayout input_layout_aadhaar;
    public TextInputLayout input_layout_pan;
    public TextInputLayout input_layout_gst;
    public TextInputLayout input_layout_dob;
    public TextInputLayout input_layout_pincode;
    public TextInputLayout input_layout_address;
    public TextInputLayout input_layout_district;
    public TextInputLayout input_layout_city;
    public TextInputLayout input_layout_state;
    public TextInputLayout input_layout_bank;
    public TextInputLayout input_layout_ifsc;
    public TextInputLayout input_layout_voter;
    /**
     * One preview per document slot. Slots 1 to 8 match camera1..camera8, text1..text8 and request
     * codes 101..108, in the order aadhaar front, aadhaar back, profile, pan, shop, gst, bank
     * passbook, passport.
     */
    public ImageView aadhaar_front_img;
    public ImageView aadhaar_back_img;
    public ImageView pan_img;
    public ImageView profile_img;
    public ImageView shop_img;
    public ImageView gst_img;
    public ImageView bankpassbook_img;
    public ImageView passport_img;
    /**
     * Bitmaps taken from the previews after a pick, null until the user picks an image for that
     * slot. The picture validators treat null as missing, and encodeBitmap turns null into an
     * empty string, so unpicked optional slots are sent as "".
     */
    public Bitmap    aadharbackbitmap    = null;
    public Bitmap    aadharfrontbitmap   = null;
    public Bitmap    panbitmap           = null;
    public Bitmap    profilebitmap       = null;
    public Bitmap gstbitmap = null;
    public Bitmap shopbitmap = null;
    public Bitmap bankbitmap = null;
    public Bitmap passportbitmap = null;

    /**
     * Rebuilt on each showDatePicker call, so it always opens on the current mYear, mMonth and
     * mDay.
     */
    public DatePickerDialog datePickerDialog;
    /**
     * Set to "now" in bindViews; only used to seed the date fields below.
     */
    public Calendar         calendar;
    /**
     * Camera icons drawn over each slot. bindViews replaces one with a PDF icon when the stored
     * document for that slot ends in ".pdf".
     */
    public ImageView camera1;
    public ImageView camera2;
    public ImageView camera3;
    public ImageView camera4;
    public ImageView camera5;
    public ImageView camera6;
    public ImageView camera7;
    public ImageView camera8;
    /**
     * Captions for the eight slots. text1 and text2 take their names from the session settings,
     * and any of them becomes the localized "view pdf" text when the stored file is a PDF.
     */
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView text4;
    public TextView text5;
    public TextView text6;
    public TextView text7;
    public TextView text8;

    /**
     * URI of the most recent pick, whatever slot it was for; each pick overwrites it.
     */
    public Uri selectedImageUri;
    /**
     * Source of every prefilled value, the KYC field configuration (Enabled, Verify, Isverified,
     * Ismandatory, Minlength, Maxlength, Title) and the stored document paths.
     */
    public SessionStore session;
    /**
     * Date picker seed. bindViews replaces these start values with today's date before the picker
     * can be opened, and onDateSet stores the chosen date so the picker reopens there. mMonth is
     * zero-based, like Calendar.MONTH and DatePicker.
     */
    public int                 mDay           = 1;
    public int                 mMonth         = 1;
    public int                 mYear          = 2022;
    /**
     * Defaults to "false" and is replaced in onCreate by the EXTRA_FLOW_TYPE intent extra. "JAI"
     * shows the logout button and drives navigation after an UPDATE reply. "true" can trigger an
     * e-KYC OTP request at start.
     */
    public String flowType = "false";
    /**
     * Created in onCreate from the application context.
     */
    public AppSettings localStore;

    static {
        // Lets AppCompat inflate vector drawables from resources on older platform versions. It
        // runs once, when the class loads, before any instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Single callback for every request this screen makes. The apitype label selects the branch;
     * for field checks it is the verifyType that was sent. Replies that carry JSON are parsed
     * here. Any exception, including a malformed or partial JSON reply, is recorded and swallowed,
     * so the screen stays open with whatever was shown before.
     */
    @Override
    public void onResult(String apitype, String response) {

        try {
            // The progress dialog is closed before any branch runs, so early returns and
            // dialog-less branches do not leave the spinner up.
            if (pd.isShowing()) {
                pd.dismiss();
            }

            // Branches that build a dialog leave it here, and the shared show at the end displays
            // it. Branches that handle the reply themselves leave it null.
            MessageDialogBuilder dialogBuilder = null;
            Toast                toast         = null;
            // UPDATE is the reply to the full KYC submit. The status is fetched again right away,
            // so session values and views move to the new state while the success dialog shows the
            // server's text.
            if(apitype.equals("UPDATE")) {
                fetchKycStatus();
                dialogBuilder = new MessageDialogBuilder(context, MessageDialogBuilder.SUCCESS_TYPE).setTitleText(context.getResources().getString(R.string.success)).setContentText(response).setConfirmText(context.getResources().getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        // Closing the dialog happens for every flow type; the navigation below
                        // runs only for the JAI flow.
                        dialog.dismissWithAnimation();
                        if(flowType.equals("JAI")){
                            // The status is read when OK is tapped, not when the reply arrived. If
                            // the fetch started above has already updated the session, the new
                            // status decides the route: APPROVED goes on to CustomActivity, any
                            // other value reopens this screen.
                            if(session.getKycStatus().equals("APPROVED")){
                                startActivity(new Intent(context, CustomActivity.class));
                                finish();

                            }else {
                                // A fresh KycActivity with the JAI flow type replaces the current
                                // one. finish removes this instance so the back stack does not
                                // hold two copies of the screen.
                                Intent i = new Intent(context, KycActivity.class);
                                i.putExtra(AppConstants.EXTRA_FLOW_TYPE,
                                        "JAI");

                                startActivity(i);
                                finish();
                                overridePendingTransition(
                                        R.anim.slide_right,
                                        R.anim.abc_anim);
                            }

                        }
                    }
                });
            }else if (apitype.equals("LOGOUT")) {
                // The stored login is overwritten with the logout constants before LoginActivity
                // opens. finish then removes this screen, so back does not return to it.
                session.setLogin(AppConstants.LOGOUT_FLAG,
                        AppConstants.LOGOUT_VALUE,
                        AppConstants.LOGOUT_VALUE);
                context.startActivity(
                        new Intent(context,
                                LoginActivity.class));
                finish();
                overridePendingTransition(
                        R.anim.slide_right,
                        R.anim.abc_anim);

                // Concatenating with "" turns a null response into the text "null" instead of
                // failing inside makeText.
                toast = Toast.makeText(context,
                        "" + response,
                        Toast.LENGTH_LONG);
                toast.show();
            } else if (apitype.equals("SUCCESS")) {

                // updater is optional. When set, it gets the session, a null second argument and
                // the fixed strings "1" and "2".
                if (updater != null) {
                    updater.onAction(session,
                            null,
                            "1",
                            "2");
                }
                // Rebuilding the views re-reads every value from the session. A fresh status reply
                // therefore relocks or unlocks fields and reloads stored documents.
                bindViews();


            }else if (apitype.equals("1317")) {
                // This apitype ends handling here with no dialog and no toast.
                return;
             } else if (apitype.equals("1282")) {

                // Opens the plain OTP dialog with the reply as its message. What the user types
                // there goes to verifyOtp, not to verifyKycField.
                showOtpDialog(response);


            } else if (apitype.equals("876")) {

                // Short toast centred on screen instead of the usual dialog.
                toast = Toast.makeText(context,
                        response,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,
                        0,
                        0);
                toast.show();

            } else if (apitype.equals("302")) {

                // Handled the same way as "1282": the OTP dialog with the reply text.
                showOtpDialog(response);

            } else if (apitype.equals("0")) {
                // Reply to the mobile OTP request sent as type "0". The literal strings "null", ""
                // and "[]" are treated as no reply and ignored without a dialog.
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    JSONObject serverResponse = new JSONObject(response);

                    // statuscode holds the outcome word compared with SUCCESS below, and status
                    // holds the message shown to the user.
                    String serverStatus = serverResponse.getString("statuscode");
                    String message = serverResponse.getString("status");
                    if (serverStatus.equals("SUCCESS")) {
                        // A SUCCESS without a data member ends silently, with no OTP dialog and no
                        // message.
                        if (!serverResponse.has("data")) {
                            return;
                        }
                        // data arrives as a JSON string and is parsed a second time. If
                        // otpreference or hash is missing, getString throws, the catch records it
                        // and no dialog appears.
                        String responseData = serverResponse.getString("data");
                        JSONObject jsonData = new JSONObject(responseData);
                        String otpreference = jsonData.getString("otpreference");
                        String hash = jsonData.getString("hash");
                        // The reference and hash ride along in the dialog's closure, so the
                        // follow-up type "1" can send them back with the OTP.
                        showVerifyOtpDialog(apitype, message, otpreference, hash);

                    }
                    else {

                        // On failure the server's statuscode becomes the title and its status
                        // message the body. It is shown by the shared show at the end.
                        dialogBuilder = new MessageDialogBuilder(context, MessageDialogBuilder.WARNING_TYPE).setTitleText(serverStatus).setContentText(message);
                    }

                }
            } else if (apitype.equals("2")) {
                // Reply to the email OTP request, type "2". The check here skips only "null" and
                // "", not "[]".
                if (!response.equals("null") && !response.equals("")) {
                    JSONObject serverResponse = new JSONObject(response);

                    String serverStatus = serverResponse.getString("statuscode");
                    String message = serverResponse.getString("status");
                    if (serverStatus.equals("SUCCESS")) {

                       // Email needs no reference or hash, so empty strings are passed and the
                       // follow-up type "3" sends only the OTP.
                       showVerifyOtpDialog(apitype, message, "", "");

                    }
                    else {

                        dialogBuilder = new MessageDialogBuilder(context, MessageDialogBuilder.WARNING_TYPE).setTitleText(serverStatus).setContentText(message);
                    }

                }
            }else if (apitype.equals("4")) {
                // Reply to the aadhaar OTP request, type "4". It is parsed like type "0", and its
                // OTP dialog continues as type "5" with the returned reference and hash.
                if (!response.equals("null") && !response.equals("") ) {
                    JSONObject serverResponse = new JSONObject(response);

                    String serverStatus = serverResponse.getString("statuscode");
                    String message = serverResponse.getString("status");
                    if (serverStatus.equals("SUCCESS")) {
                        if (!serverResponse.has("data")) {
                            return;
                        }
                        String responseData = serverResponse.getString("data");
                        JSONObject jsonData = new JSONObject(responseData);
                        String otpreference = jsonData.getString("otpreference");
                        String hash = jsonData.getString("hash");
                        showVerifyOtpDialog(apitype, message, otpreference, hash);

                        }

                    else {
                        dialogBuilder = new MessageDialogBuilder(context, MessageDialogBuilder.WARNING_TYPE).setTitleText(serverStatus).setContentText(message);

                    }

                }
            }else if (apitype.equals("1") || apitype.equals("3") || apitype.equals("5") ||
                    apitype.equals("6") || apitype.equals("7") || apitype.equals("8") || apitype.equals("9")){

                // Final replies of each verification: OTP checks "1", "3", "5" and direct checks
                // "6" to "9". The outcome is shown, then the status is fetched again so the verify
                // buttons and verified badges refresh from the session.
                if (!response.equals("null") && !response.equals("")) {
                    JSONObject serverResponse = new JSONObject(response);

                    String serverStatus = serverResponse.getString("statuscode");
                    String message = serverResponse.getString("status");
                    if (serverStatus.equals("SUCCESS")) {
                        dialogBuilder = new MessageDialogBuilder(context, MessageDialogBuilder.SUCCESS_TYPE).setTitleText(serverStatus).setContentText(message);
                    }
                    else {

                        dialogBuilder = new MessageDialogBuilder(context, MessageDialogBuilder.WARNING_TYPE).setTitleText(serverStatus).setContentText(message);
                    }

                    // Shown here because the return below skips the shared show at the end;
                    // otherwise the dialog would not appear at all.
                    dialogBuilder.show();
                    fetchKycStatus();
                }
                // Returns even for an empty reply, so no fallback warning appears for these types.
                return;
            }
            else if (apitype.equals("FAILED")) {
                // FAILED uses the error style, while ERROR and any unknown apitype use the warning
                // style. All three use the localized "oops" title and the raw response as the
                // body.
                dialogBuilder = new MessageDialogBuilder(context,
                        MessageDialogBuilder.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(response);

            } else if (apitype.equals("ERROR")) {
                dialogBuilder = new MessageDialogBuilder(context,
                        MessageDialogBuilder.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(response);

            } else {
                dialogBuilder = new MessageDialogBuilder(context,
                        MessageDialogBuilder.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(response);
            }

            // branches that already handled the response leave no dialog to show
            if (dialogBuilder != null) {
                dialogBuilder.show();
            }
        } catch (Exception e) {
            // Anything thrown while parsing or showing a reply ends up here. The user gets no
            // message, and the progress dialog was already closed above.
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Fails only when the trimmed text is empty, so a name made of spaces counts as missing. On
     * failure the field gets focus and the keyboard is forced open through focusView.
     */
    public final boolean validateFirstName() {
        try {
            if (input_firstname.getText().toString().trim().length() < 1) {
                input_layout_firstname.setError(getString(R.string.err_msg_first_name));
                focusView(input_firstname);
                return false;
            } else {
                input_layout_firstname.setErrorEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            // An exception, for example from a field not yet bound, counts as a failed check.
            return false;
        }

        return true;
    }

    /**
     * Turns a picked bitmap into the form value sent by submitKyc. It compresses to JPEG at
     * quality 80, then Base64-encodes with NO_WRAP so the value has no line breaks. Base64 emits 4
     * characters per 3 bytes, so a 30,000-byte JPEG becomes 40,000 characters. A null bitmap or
     * any failure yields "".
     */
    public String encodeBitmap(Bitmap bitmap) {
        String encodedwallpaper = "";
        try {

            if(bitmap != null) {
                ByteArrayOutputStream baos     = new ByteArrayOutputStream();
                // Re-encodes whatever the bitmap holds, so a PNG or screenshot is sent as lossy
                // JPEG too.
                bitmap.compress(Bitmap.CompressFormat.JPEG,
                        80,
                        baos);
                byte[] imageBytes = baos.toByteArray();
                encodedwallpaper = Base64.encodeToString(imageBytes,Base64.NO_WRAP).toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }

        return encodedwallpaper;
    }


    /**
     * Same guard as showProgress. Calling it when nothing is showing does nothing.
     */
    public final void dismissProgress() {
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }


    /**
     * Same rule as validateFirstName: trimmed text must not be empty, with focus and keyboard on
     * failure.
     */
    public final boolean validatelastName() {
        try {
            if (input_lastname.getText().toString().trim().length() < 1) {
                input_layout_lastname.setError(getString(R.string.err_msg_last_name));
                focusView(input_lastname);
                return false;
            } else {
                input_layout_lastname.setErrorEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Requires a non-empty trimmed outlet name and uses the shop error string.
     */
    public final boolean validateOutletname() {
        try {
            if (input_outletname.getText().toString().trim().length() < 1) {
                input_layout_outletname.setError(getString(R.string.error_shop));
                focusView(input_outletname);
                return false;
            } else {
                input_layout_outletname.setErrorEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Starts the image picker for one document slot. requestId comes back unchanged as requestCode
     * in onActivityResult, which uses it to know which preview and bitmap to fill. The onClick
     * mapping 101..108 and the onActivityResult branches must therefore stay in step.
     */
    public void pickImage(int requestId) {

        try {
            // The session setting decides the source. When gallery picks are allowed, the picker
            // offers its source options; otherwise cameraOnly restricts it to the camera.
            if (session.getSettings().isKycfilesshowgallery()) {
                ImagePicker.with(this)
                        .sourceOptions()
                        .maxSize(1024)
                        .crop(1080, 1080)
                        .addDirectory(getExternalFilesDir(null))
                        .addDirectory(getExternalFilesDir(Environment.DIRECTORY_DCIM))
                        .addDirectory(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                        .addDirectory(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                        .addDirectory(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                        .addDirectory(getExternalFilesDir("ImagePicker"))
                        .addDirectory(new File(getExternalCacheDir(), "ImagePicker"))
                        .addDirectory(new File(getCacheDir(), "ImagePicker"))
                        .addDirectory(new File(getFilesDir(), "ImagePicker")).start(requestId);


            } else {
                // Camera-only variant, used when the session settings do not allow gallery picks.
                ImagePicker.with(this)
                        .sourceOptions()
                        .cameraOnly()
                        .maxSize(1024)
                        .crop(1080, 1080)
                        .addDirectory(getExternalFilesDir(null))
                        .addDirectory(getExternalFilesDir(Environment.DIRECTORY_DCIM))
                        .addDirectory(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                        .addDirectory(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                        .addDirectory(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                        .addDirectory(getExternalFilesDir("ImagePicker"))
                        .addDirectory(new File(getExternalCacheDir(), "ImagePicker"))
                        .addDirectory(new File(getCacheDir(), "ImagePicker"))
                        .addDirectory(new File(getFilesDir(), "ImagePicker")).start(requestId);

            }
        }catch (Exception e){
            // A picker failure is only recorded. The slot keeps its previous image and bitmap.
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }

    }

    /**
     * Looks up every view, prefills it from the session and sets visibility, editability and click
     * handlers for the current status. It runs from onCreate and again on a SUCCESS reply, so each
     * run must rebuild all state from the session rather than depend on an earlier pass.
     */
    public final void bindViews() {
        try {
            // The logout button appears only in the JAI flow. On the first call from onCreate,
            // flowType is still its "false" default, because the intent extra is read after
            // bindViews.
            if (flowType.equals("JAI")) {
                ((View) findViewById(R.id.logout)).setVisibility(
                        View.VISIBLE);

            } else {
                ((View) findViewById(R.id.logout)).setVisibility(
                        View.GONE);
            }
            ((View) findViewById(R.id.logout)).setOnClickListener(
                    this);
            // The status icon and texts are filled at the end of this method, by the status
            // branches.
            thumb = (ImageView) findViewById(R.id.thumb);
            kyc_status = (TextView) findViewById(R.id.kyc_status);

            kyc_reason = (TextView) findViewById(R.id.kyc_reason);
            input_layout_firstname = (TextInputLayout) findViewById(R.id.input_layout_firstname);
            input_firstname = (EditText) findViewById(R.id.input_firstname);
            // Names come from dedicated session getters, while middle name and address parts come
            // from the session's user object.
            input_firstname.setText(session.getFirstName());
            input_layout_middlename = (TextInputLayout) findViewById(R.id.input_layout_middlename);
            input_middlename = (EditText) findViewById(R.id.input_middlename);
            input_middlename.setText(session.getUser().getMiddlename());
            input_layout_lastname = (TextInputLayout) findViewById(R.id.input_layout_lastname);
            input_lastname = (EditText) findViewById(R.id.input_lastname);
            input_lastname.setText(session.getLastName());
            input_layout_outletname = (TextInputLayout) findViewById(R.id.input_layout_outletname);
            input_outletname = (EditText) findViewById(R.id.input_outletname);
            input_outletname.setText(session.getOutletName());
            input_layout_dob = (TextInputLayout) findViewById(R.id.input_layout_dob);
            input_dob = (EditText) findViewById(R.id.input_dob);
            input_dob.setText(session.getDob());
            // The date of birth cannot be typed. It changes only through the date picker opened by
            // the calender view.
            input_dob.setFocusable(false);
            input_dob.setEnabled(false);
            // Seeds the picker with today's date. Each rebind resets it, so a later rebind drops
            // the last date picked in the dialog.
            calendar = Calendar.getInstance();
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            mMonth = calendar.get(Calendar.MONTH);
            mYear = calendar.get(Calendar.YEAR);

            input_layout_pincode = (TextInputLayout) findViewById(R.id.input_layout_pincode);
            input_pincode = (EditText) findViewById(R.id.input_pincode);
            input_pincode.setText(session.getUser().getPincode());

            input_layout_address = (TextInputLayout) findViewById(R.id.input_layout_address);
            input_address = (EditText) findViewById(R.id.input_address);
            input_address.setText(session.getUser().getAddress());

            input_layout_district = (TextInputLayout) findViewById(R.id.input_layout_district);
            input_district = (EditText) findViewById(R.id.input_district);
            input_district.setText(session.getUser().getDistrict());

            input_layout_city = (TextInputLayout) findViewById(R.id.input_layout_city);
            input_city = (EditText) findViewById(R.id.input_city);
            input_city.setText(session.getUser().getCity());

            input_layout_state = (TextInputLayout) findViewById(R.id.input_layout_state);
            input_state = (EditText) findViewById(R.id.input_state);
            input_state.setText(session.getUser().getState());

            // Enabled shows or hides the whole mobile row. The input is still looked up and filled
            // below, so validateMobile can read it even when hidden.
            if(session.getUser().getKyc().Mobileverify.Enabled){
                ((View) findViewById(R.id.mobileverify)).setVisibility(View.VISIBLE);
            }else{
                ((View) findViewById(R.id.mobileverify)).setVisibility(View.GONE);
            }
            input_layout_mobile = (TextInputLayout) findViewById(R.id.input_layout_mobile);
            input_mobile = (EditText) findViewById(R.id.input_mobile);
            // The hint comes from the server-side Title, so the label follows the KYC
            // configuration rather than a string resource.
            input_layout_mobile.setHint(session.getUser().getKyc().Mobileverify.Title);
            input_mobile.setText(session.getUser().getKyc().Mobileverify.Value);
            // Mobile is locked here whatever its verify state. Focus, enabled state and key
            // listener are all removed and the underline hidden, so the number verified is the one
            // stored in the session.
            input_mobile.setSelection(input_mobile.length());
            input_mobile.setFocusable(false);
            input_mobile.setEnabled(false);
            input_mobile.setCursorVisible(false);
            input_mobile.setKeyListener(null);
            input_mobile.setBackgroundColor(Color.TRANSPARENT);

            // Three states: a verify button when Verify is set and the item is not yet verified, a
            // verified badge when it is verified, neither when no verification applies. Verify
            // false with Isverified true matches no branch, and both views keep the visibility
            // they already had.
            if (session.getUser().getKyc().Mobileverify.Verify && !session.getUser().getKyc().Mobileverify.Isverified) {
                ((View) findViewById(R.id.verify_mob)).setVisibility(View.VISIBLE);
                ((View) findViewById(R.id.mob_verify)).setVisibility(View.GONE);

            }  else if (session.getUser().getKyc().Mobileverify.Verify && session.getUser().getKyc().Mobileverify.Isverified) {
                ((View) findViewById(R.id.verify_mob)).setVisibility(View.GONE);
                ((View) findViewById(R.id.mob_verify)).setVisibility(View.VISIBLE);

                // Repeats the lock applied just above; mobile is locked in every state.
                input_mobile.setSelection(input_mobile.length());
                input_mobile.setFocusable(false);
                input_mobile.setEnabled(false);
                input_mobile.setCursorVisible(false);
                input_mobile.setKeyListener(null);
                input_mobile.setBackgroundColor(Color.TRANSPARENT);

            }
            else if(!session.getUser().getKyc().Mobileverify.Verify && !session.getUser().getKyc().Mobileverify.Isverified){
                ((View) findViewById(R.id.verify_mob)).setVisibility(View.GONE);
                ((View) findViewById(R.id.mob_verify)).setVisibility(View.GONE);
            }


            // Email follows the same row and three-state pattern as mobile. Unlike mobile, it
            // stays editable until it is verified.
            if(session.getUser().getKyc().Emailidverify.Enabled){
                ((View) findViewById(R.id.emailverify)).setVisibility(View.VISIBLE);
            }else{
                ((View) findViewById(R.id.emailverify)).setVisibility(View.GONE);
            }
            input_layout_email = (TextInputLayout) findViewById(R.id.input_layout_email);
            input_email = (EditText) findViewById(R.id.input_email);
            input_layout_email.setHint(session.getUser().getKyc().Emailidverify.Title);
            input_email.setText(session.getUser().getKyc().Emailidverify.Value);

            if (session.getUser().getKyc().Emailidverify.Verify && !session.getUser().getKyc().Emailidverify.Isverified) {
                ((View) findViewById(R.id.verify_email)).setVisibility(View.VISIBLE);
                ((View) findViewById(R.id.email_verify)).setVisibility(View.GONE);

            } else if (session.getUser().getKyc().Emailidverify.Verify && session.getUser().getKyc().Emailidverify.Isverified) {
                ((View) findViewById(R.id.verify_email)).setVisibility(View.GONE);
                ((View) findViewById(R.id.email_verify)).setVisibility(View.VISIBLE);

                // Once verified, the email field is locked in the same way as mobile, so the value
                // that passed verification cannot be changed before submit.
                input_email.setSelection(input_email.length());
                input_email.setFocusable(false);
                input_email.setEnabled(false);
                input_email.setCursorVisible(false);
                input_email.setKeyListener(null);
                input_email.setBackgroundColor(Color.TRANSPARENT);


            } else if (!session.getUser().getKyc().Emailidverify.Verify && !session.getUser().getKyc().Emailidverify.Isverified) {
                ((View) findViewById(R.id.verify_email)).setVisibility(View.GONE);
                ((View) findViewById(R.id.email_verify)).setVisibility(View.GONE);

            }

            // Aadhaar row. When it is verified, the number is locked below; otherwise it stays
            // editable and checked live by its text watcher.
            if(session.getUser().getKyc().Aadhaarverify.Enabled){
                ((View) findViewById(R.id.aadhaarverify)).setVisibility(View.VISIBLE);
            }else{
                ((View) findViewById(R.id.aadhaarverify)).setVisibility(View.GONE);
            }
            input_layout_aadhaar = (TextInputLayout) findViewById(R.id.input_layout_aadhaar);
            input_aadharnumber = (EditText) findViewById(R.id.input_aadhaarnumber);
            input_layout_aadhaar.setHint(session.getUser().getKyc().Aadhaarverify.Title);
            input_aadharnumber.setText(session.getUser().getKyc().Aadhaarverify.Value);

            if (session.getUser().getKyc().Aadhaarverify.Verify && !session.getUser().getKyc().Aadhaarverify.Isverified) {
                ((View) findViewById(R.id.verify_aadhaar)).setVisibility(View.VISIBLE);
                ((View) findViewById(R.id.aadhaar_verify)).setVisibility(View.GONE);

            } else if (session.getUser().getKyc().Aadhaarverify.Verify && session.getUser().getKyc().Aadhaarverify.Isverified) {
                ((View) findViewById(R.id.verify_aadhaar)).setVisibility(View.GONE);
                ((View) findViewById(R.id.aadhaar_verify)).setVisibility(View.VISIBLE);
                input_aadharnumber.setSelection(input_aadharnumber.length());
                input_aadharnumber.setFocusable(false);
                input_aadharnumber.setEnabled(false);
                input_aadharnumber.setCursorVisible(false);
                input_aadharnumber.setKeyListener(null);
                input_aadharnumber.setBackgroundColor(Color.TRANSPARENT);


            } else if (!session.getUser().getKyc().Aadhaarverify.Verify && !session.getUser().getKyc().Aadhaarverify.Isverified) {
                ((View) findViewById(R.id.verify_aadhaar)).setVisibility(View.GONE);
                ((View) findViewById(R.id.aadhaar_verify)).setVisibility(View.GONE);

            }

            // PAN row, same visibility and lock rules as aadhaar.
            if(session.getUser().getKyc().Pancardverify.Enabled){
                ((View) findViewById(R.id.panverify)).setVisibility(View.VISIBLE);
            }else{
                ((View) findViewById(R.id.panverify)).setVisibility(View.GONE);
            }
            input_layout_pan = (TextInputLayout) findViewById(R.id.input_layout_pan);
            input_pan = (EditText) findViewById(R.id.input_pan);
            input_layout_pan.setHint(session.getUser().getKyc().Pancardverify.Title);
            input_pan.setText(session.getUser().getKyc().Pancardverify.Value);

            if (session.getUser().getKyc().Pancardverify.Verify && !session.getUser().getKyc().Pancardverify.Isverified) {
                ((View) findViewById(R.id.verify_pan)).setVisibility(View.VISIBLE);
                ((View) findViewById(R.id.pan_verify)).setVisibility(View.GONE);

            } else if (session.getUser().getKyc().Pancardverify.Verify && session.getUser().getKyc().Pancardverify.Isverified) {
                ((View) findViewById(R.id.verify_pan)).setVisibility(View.GONE);
                ((View) findViewById(R.id.pan_verify)).setVisibility(View.VISIBLE);
                input_pan.setSelection(input_pan.length());
                input_pan.setFocusable(false);
                input_pan.setEnabled(false);
                input_pan.setCursorVisible(false);
                input_pan.setKeyListener(null);
                input_pan.setBackgroundColor(Color.TRANSPARENT);


            } else if (!session.getUser().getKyc().Pancardverify.Verify && !session.getUser().getKyc().Pancardverify.Isverified) {
                ((View) findViewById(R.id.verify_pan)).setVisibility(View.GONE);
                ((View) findViewById(R.id.pan_verify)).setVisibility(View.GONE);

            }

            // GST row. Its value is checked against Minlength and Maxlength only when the item is
            // mandatory.
            if(session.getUser().getKyc().Gstinverify.Enabled){
                ((View) findViewById(R.id.gstverify)).setVisibility(View.VISIBLE);
            }else{
                ((View) findViewById(R.id.gstverify)).setVisibility(View.GONE);
            }
            input_layout_gst = (TextInputLayout) findViewById(R.id.input_layout_gst);
            input_gst_number = (EditText) findViewById(R.id.input_gst);
            input_layout_gst.setHint(session.getUser().getKyc().Gstinverify.Title);
            input_gst_number.setText(session.getUser().getKyc().Gstinverify.Value);

            if (session.getUser().getKyc().Gstinverify.Verify && !session.getUser().getKyc().Gstinverify.Isverified) {
                ((View) findViewById(R.id.verify_gst)).setVisibility(View.VISIBLE);
                ((View) findViewById(R.id.gst_verify)).setVisibility(View.GONE);

            } else if (session.getUser().getKyc().Gstinverify.Verify && session.getUser().getKyc().Gstinverify.Isverified) {
                ((View) findViewById(R.id.verify_gst)).setVisibility(View.GONE);
                ((View) findViewById(R.id.gst_verify)).setVisibility(View.VISIBLE);
                input_gst_number.setSelection(input_gst_number.length());
                input_gst_number.setFocusable(false);
                input_gst_number.setEnabled(false);
                input_gst_number.setCursorVisible(false);
                input_gst_number.setKeyListener(null);
                input_gst_number.setBackgroundColor(Color.TRANSPARENT);


            } else if (!session.getUser().getKyc().Gstinverify.Verify && !session.getUser().getKyc().Gstinverify.Isverified) {
                ((View) findViewById(R.id.verify_gst)).setVisibility(View.GONE);
                ((View) findViewById(R.id.gst_verify)).setVisibility(View.GONE);

            }

            // The bank row and the separate IFSC row are shown or hidden together, since
            // verify_bank sends both values.
            if(session.getUser().getKyc().Bankacverify.Enabled){
                ((View) findViewById(R.id.bankverify)).setVisibility(View.VISIBLE);
                ((View) findViewById(R.id.bank_ifsc)).setVisibility(View.VISIBLE);
            }else{
                ((View) findViewById(R.id.bankverify)).setVisibility(View.GONE);
                ((View) findViewById(R.id.bank_ifsc)).setVisibility(View.GONE);

            }
            input_layout_bank = (TextInputLayout) findViewById(R.id.input_layout_bank);
            input_bank = (EditText) findViewById(R.id.input_bank);
            input_layout_bank.setHint(session.getUser().getKyc().Bankacverify.Title);
            input_bank.setText(session.getUser().getKyc().Bankacverify.Number);

            input_layout_ifsc = (TextInputLayout) findViewById(R.id.input_layout_ifsc);
            input_ifsc = (EditText) findViewById(R.id.input_ifsc);
            // IFSC has no hint from the configuration; only its value is prefilled.
            input_ifsc.setText(session.getUser().getKyc().Bankacverify.Ifsc);

            if (session.getUser().getKyc().Bankacverify.Verify && !session.getUser().getKyc().Bankacverify.Isverified) {
                ((View) findViewById(R.id.verify_bank)).setVisibility(View.VISIBLE);
                ((View) findViewById(R.id.bank_verify)).setVisibility(View.GONE);

            } else if (session.getUser().getKyc().Bankacverify.Verify && session.getUser().getKyc().Bankacverify.Isverified) {
                ((View) findViewById(R.id.verify_bank)).setVisibility(View.GONE);
                ((View) findViewById(R.id.bank_verify)).setVisibility(View.VISIBLE);
                // A verified bank account locks both the account number and the IFSC, since the
                // pair was verified together.
                input_bank.setSelection(input_bank.length());
                input_bank.setFocusable(false);
                input_bank.setEnabled(false);
                input_bank.setCursorVisible(false);
                input_bank.setKeyListener(null);
                input_bank.setBackgroundColor(Color.TRANSPARENT);
                input_ifsc.setSelection(input_ifsc.length());
                input_ifsc.setFocusable(false);
                input_ifsc.setEnabled(false);
                input_ifsc.setCursorVisible(false);
                input_ifsc.setKeyListener(null);
                input_ifsc.setBackgroundColor(Color.TRANSPARENT);


            } else if (!session.getUser().getKyc().Bankacverify.Verify && !session.getUser().getKyc().Bankacverify.Isverified) {
                ((View) findViewById(R.id.verify_bank)).setVisibility(View.GONE);
                ((View) findViewById(R.id.bank_verify)).setVisibility(View.GONE);

            }

            // Voter ID row, same three-state handling.
            if(session.getUser().getKyc().Voteridverify.Enabled){
                ((View) findViewById(R.id.voterverify)).setVisibility(View.VISIBLE);
            }else{
                ((View) findViewById(R.id.voterverify)).setVisibility(View.GONE);
            }
            input_layout_voter = (TextInputLayout) findViewById(R.id.input_layout_voter);
            input_voter = (EditText) findViewById(R.id.input_voter);
            input_layout_voter.setHint(session.getUser().getKyc().Voteridverify.Title);
            input_voter.setText(session.getUser().getKyc().Voteridverify.Value);

            if (session.getUser().getKyc().Voteridverify.Verify && !session.getUser().getKyc().Voteridverify.Isverified) {
                ((View) findViewById(R.id.verify_voter)).setVisibility(View.VISIBLE);
                ((View) findViewById(R.id.voter_verify)).setVisibility(View.GONE);

            } else if (session.getUser().getKyc().Voteridverify.Verify && session.getUser().getKyc().Voteridverify.Isverified) {
                ((View) findViewById(R.id.verify_voter)).setVisibility(View.GONE);
                ((View) findViewById(R.id.voter_verify)).setVisibility(View.VISIBLE);
                input_voter.setSelection(input_voter.length());
                input_voter.setFocusable(false);
                input_voter.setEnabled(false);
                input_voter.setCursorVisible(false);
                input_voter.setKeyListener(null);
                input_voter.setBackgroundColor(Color.TRANSPARENT);


            } else if (!session.getUser().getKyc().Voteridverify.Verify && !session.getUser().getKyc().Voteridverify.Isverified) {
                ((View) findViewById(R.id.verify_voter)).setVisibility(View.GONE);
                ((View) findViewById(R.id.voter_verify)).setVisibility(View.GONE);

            }

            ((View) findViewById(R.id.verify_mob)).setOnClickListener(this);

            ((View) findViewById(R.id.verify_email)).setOnClickListener(this);

            ((View) findViewById(R.id.verify_aadhaar)).setOnClickListener(this);

            ((View) findViewById(R.id.verify_pan)).setOnClickListener(this);

            ((View) findViewById(R.id.verify_gst)).setOnClickListener(this);

            ((View) findViewById(R.id.verify_bank)).setOnClickListener(this);

            ((View) findViewById(R.id.verify_voter)).setOnClickListener(this);


            // Previews, camera icons and captions are re-looked-up on each bind so later code
            // always holds the views of the current layout.
            aadhaar_front_img = (ImageView) findViewById(R.id.aadhaar_front_img);
            aadhaar_back_img = (ImageView) findViewById(R.id.aadhaar_back_img);
            profile_img = (ImageView) findViewById(R.id.profile_img);
            pan_img = (ImageView) findViewById(R.id.pan_img);
            shop_img = (ImageView) findViewById(R.id.shop_img);
            gst_img = (ImageView) findViewById(R.id.gst_img);
            bankpassbook_img = (ImageView) findViewById(R.id.bankpassbook_img);
            passport_img = (ImageView) findViewById(R.id.passport_img);
            camera1 = (ImageView) findViewById(R.id.camera1);
            camera2 = (ImageView) findViewById(R.id.camera2);
            camera3 = (ImageView) findViewById(R.id.camera3);
            camera4= (ImageView) findViewById(R.id.camera4);
            camera5 = (ImageView) findViewById(R.id.camera5);
            camera6 = (ImageView) findViewById(R.id.camera6);
            camera7 = (ImageView) findViewById(R.id.camera7);
            camera8 = (ImageView) findViewById(R.id.camera8);

            text1 = (TextView) findViewById(R.id.text1);
            text2 = (TextView) findViewById(R.id.text2);
            text3 = (TextView) findViewById(R.id.text3);
            text4= (TextView) findViewById(R.id.text4);
            text5 = (TextView) findViewById(R.id.text5);
            text6 = (TextView) findViewById(R.id.text6);
            text7 = (TextView) findViewById(R.id.text7);
            text8 = (TextView) findViewById(R.id.text8);

            ((View) findViewById(R.id.aadhaar_front_click)).setOnClickListener(this);
            ((View) findViewById(R.id.aadhaar_back_click)).setOnClickListener(this);
            ((View) findViewById(R.id.profile_click)).setOnClickListener(this);
            ((View) findViewById(R.id.pan_click)).setOnClickListener(this);
            ((View) findViewById(R.id.shop_click)).setOnClickListener(this);
            ((View) findViewById(R.id.gst_click)).setOnClickListener(this);
            ((View) findViewById(R.id.bankpassbook_click)).setOnClickListener(this);
            ((View) findViewById(R.id.passport_click)).setOnClickListener(this);

            // The aadhaar front slot is shown only when the settings enable it, and its caption
            // comes from the configured name.
            text1 = (TextView) findViewById(R.id.text1);
            if (session.getSettings().isEnablekycaadhaarcopy()) {
                ((View) findViewById(R.id.aadhaar_front_click)).setVisibility(View.VISIBLE);
                text1.setText(session.getSettings().getKycaadhaarcopyname());
            }else{
                ((View) findViewById(R.id.aadhaar_front_click)).setVisibility(View.GONE);
            }

            text2 = (TextView) findViewById(R.id.text2);
            // The second slot's visibility and caption come from the business-proof settings, even
            // though its ids say aadhaar back.
            if (session.getSettings().isEnablekyckycbusinessproof()) {
                ((View) findViewById(R.id.aadhaar_back_click)).setVisibility(View.VISIBLE);
                text2.setText(session.getSettings().getKycbusinessproofname());
            }else{
                ((View) findViewById(R.id.aadhaar_back_click)).setVisibility(View.GONE);
            }



            // The remaining six slots have visibility toggles only; their captions come from the
            // layout.
            if (session.getSettings().isEnablekycselfie()) {
                ((View) findViewById(R.id.profile_click)).setVisibility(View.VISIBLE);
            }else{
                ((View) findViewById(R.id.profile_click)).setVisibility(View.GONE);
            }

            if (session.getSettings().isEnablekycpancardcopy()) {
                ((View) findViewById(R.id.pan_click)).setVisibility(View.VISIBLE);
            }else{
                ((View) findViewById(R.id.pan_click)).setVisibility(View.GONE);
            }

            if (session.getSettings().isEnablekycphotoatshop()) {
                ((View) findViewById(R.id.shop_click)).setVisibility(View.VISIBLE);
            }else{
                ((View) findViewById(R.id.shop_click)).setVisibility(View.GONE);
            }

            if (session.getSettings().isEnablekycgstcertificate()) {
                ((View) findViewById(R.id.gst_click)).setVisibility(View.VISIBLE);
            }else{
                ((View) findViewById(R.id.gst_click)).setVisibility(View.GONE);
            }

            if (session.getSettings().isEnablebankpassbook()) {
                ((View) findViewById(R.id.bankpassbook_click)).setVisibility(View.VISIBLE);
            }else{
                ((View) findViewById(R.id.bankpassbook_click)).setVisibility(View.GONE);
            }

            if (session.getSettings().isEnablekycpassportphoto()) {
                ((View) findViewById(R.id.passport_click)).setVisibility(View.VISIBLE);
            }else{
                ((View) findViewById(R.id.passport_click)).setVisibility(View.GONE);
            }

            ((View) findViewById(R.id.btn_upload)).setOnClickListener(
                    this);

            ((View) findViewById(R.id.calender)).setOnClickListener(
                    this);

            // Live validation: each keystroke in these two fields reruns their validator through
            // KycInputWatcher.
            input_aadharnumber.addTextChangedListener(new KycInputWatcher(
                    input_aadharnumber));

            input_pan.addTextChangedListener(new KycInputWatcher(input_pan));

            // REQUIRED: black icon, fields left as prefilled and the upload button shown. Fields
            // locked earlier in this method, such as mobile, date of birth and verified items,
            // stay locked.
            if (session.getKycStatus().equals("REQUIRED")) {
                thumb.setImageResource(R.drawable.ic_fingerprint_black);
                kyc_status.setText(context.getResources().getString(
                        R.string.your_kyc) + " " + session.getKycStatus());

                kyc_reason.setText(session.getKycReason());

                ((View) findViewById(R.id.btn_upload)).setVisibility(
                        View.VISIBLE);

            } else if (session.getKycStatus().equals("SCREENING")) {
                // SCREENING: the submission is under review, so every text field is locked, stored
                // documents are shown read-only and the upload button is hidden.
                thumb.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.ic_fingerprint_orange));
                kyc_status.setText(context.getResources().getString(
                        R.string.your_kyc) + " " + session.getKycStatus());
                kyc_status.setTextColor(Color.parseColor("#FF9900"));
                kyc_reason.setText(session.getKycReason());

                // Each lock uses the same steps. Disabling focus, the enabled state and the key
                // listener together stop any typing, the cursor is hidden, and the transparent
                // background removes the edit underline so the value reads as plain text.
                input_firstname.setText(session.getFirstName());
                input_firstname.setSelection(input_firstname.length());
                input_firstname.setFocusable(false);
                input_firstname.setEnabled(false);
                input_firstname.setCursorVisible(false);
                input_firstname.setKeyListener(null);
                input_firstname.setBackgroundColor(Color.TRANSPARENT);

                input_middlename.setText(session.getUser().getMiddlename());
                input_middlename.setSelection(input_middlename.length());
                input_middlename.setFocusable(false);
                input_middlename.setEnabled(false);
                input_middlename.setCursorVisible(false);
                input_middlename.setKeyListener(null);
                input_middlename.setBackgroundColor(Color.TRANSPARENT);

                input_lastname.setText(session.getLastName());
                input_lastname.setSelection(input_lastname.length());
                input_lastname.setFocusable(false);
                input_lastname.setEnabled(false);
                input_lastname.setCursorVisible(false);
                input_lastname.setKeyListener(null);
                input_lastname.setBackgroundColor(Color.TRANSPARENT);
                input_outletname.setText(session.getOutletName());
                input_outletname.setSelection(input_outletname.length());
                input_outletname.setFocusable(false);
                input_outletname.setEnabled(false);
                input_outletname.setCursorVisible(false);
                input_outletname.setKeyListener(null);
                input_outletname.setBackgroundColor(Color.TRANSPARENT);
                input_dob.setText(session.getDob());
                input_dob.setSelection(input_dob.length());
                input_dob.setFocusable(false);
                input_dob.setEnabled(false);
                input_dob.setCursorVisible(false);
                input_dob.setKeyListener(null);
                input_dob.setBackgroundColor(Color.TRANSPARENT);
                input_pincode.setText(session.getUser().getPincode());
                input_pincode.setSelection(input_pincode.length());
                input_pincode.setFocusable(false);
                input_pincode.setEnabled(false);
                input_pincode.setCursorVisible(false);
                input_pincode.setKeyListener(null);
                input_pincode.setBackgroundColor(Color.TRANSPARENT);
                input_address.setText(session.getUser().getAddress());
                input_address.setSelection(input_address.length());
                input_address.setFocusable(false);
                input_address.setEnabled(false);
                input_address.setCursorVisible(false);
                input_address.setKeyListener(null);
                input_address.setBackgroundColor(Color.TRANSPARENT);
                input_district.setText(session.getUser().getDistrict());
                input_district.setSelection(input_district.length());
                input_district.setFocusable(false);
                input_district.setEnabled(false);
                input_district.setCursorVisible(false);
                input_district.setKeyListener(null);
                input_district.setBackgroundColor(Color.TRANSPARENT);
                input_city.setText(session.getUser().getCity());
                input_city.setSelection(input_city.length());
                input_city.setFocusable(false);
                input_city.setEnabled(false);
                input_city.setCursorVisible(false);
                input_city.setKeyListener(null);
                input_city.setBackgroundColor(Color.TRANSPARENT);
                input_state.setText(session.getUser().getState());
                input_state.setSelection(input_state.length());
                input_state.setFocusable(false);
                input_state.setEnabled(false);
                input_state.setCursorVisible(false);
                input_state.setKeyListener(null);
                input_state.setBackgroundColor(Color.TRANSPARENT);
                input_email.setText(session.getUser().getKyc().Emailidverify.Value);
                input_email.setSelection(input_email.length());
                input_email.setFocusable(false);
                input_email.setEnabled(false);
                input_email.setCursorVisible(false);
                input_email.setKeyListener(null);
                input_email.setBackgroundColor(Color.TRANSPARENT);

                input_aadharnumber.setText(session.getUser().getKyc().Aadhaarverify.Value);
                input_aadharnumber.setSelection(input_aadharnumber.length());
                input_aadharnumber.setFocusable(false);
                input_aadharnumber.setEnabled(false);
                input_aadharnumber.setCursorVisible(false);
                input_aadharnumber.setKeyListener(null);
                input_aadharnumber.setBackgroundColor(Color.TRANSPARENT);
                input_pan.setText(session.getUser().getKyc().Pancardverify.Value);
                input_pan.setFocusable(false);
                input_pan.setEnabled(false);
                input_pan.setCursorVisible(false);
                input_pan.setKeyListener(null);
                input_pan.setBackgroundColor(Color.TRANSPARENT);
                input_gst_number.setText(session.getUser().getKyc().Gstinverify.Value);
                input_gst_number.setFocusable(false);
                input_gst_number.setEnabled(false);
                input_gst_number.setCursorVisible(false);
                input_gst_number.setKeyListener(null);
                input_gst_number.setBackgroundColor(Color.TRANSPARENT);

                // Stored documents are shown only when a path exists. The URL is FILE_BASE_URL
                // plus the stored path, and the extension is everything after the last dot. For a
                // path "kyc/front.pdf" the extension is "pdf". A path with no dot gives
                // lastIndexOf -1, so substring(0) returns the whole URL and the file is treated as
                // an image.
                if (session.getAadhaarFrontPath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getAadhaarFrontPath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    // A PDF cannot be drawn in the ImageView, so the slot shows a PDF icon and
                    // caption, and tapping the preview opens the URL with an ACTION_VIEW intent
                    // for an outside app to display.
                    if (ext.equals("pdf")) {
                        camera1.setImageResource(R.drawable.ic_pdf);
                        text1.setText(getResources().getString(R.string.view_pdf));
                        aadhaar_front_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        // An image is loaded into the preview. The slot's click area is made
                        // unclickable so a new file cannot be picked while the submission is under
                        // review, and the hide overlay is removed so the loaded image is visible.
                        findViewById(R.id.aadhaar_front_click).setClickable(false);
                        findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(aadhaar_front_img);

                    }
                }
                if (session.getAadhaarBackPath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getAadhaarBackPath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera2.setImageResource(R.drawable.ic_pdf);
                        text2.setText(getResources().getString(R.string.view_pdf));
                        aadhaar_back_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(R.id.aadhaar_back_click).setClickable(false);
                        findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(aadhaar_back_img);

                    }
                }
                if (session.getProfilePhotoPath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getProfilePhotoPath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera3.setImageResource(R.drawable.ic_pdf);
                        text3.setText(getResources().getString(R.string.view_pdf));
                        profile_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(R.id.profile_click).setClickable(false);
                        findViewById(R.id.profile_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(profile_img);

                    }
                }
                if (session.getPanCardPath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getPanCardPath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera4.setImageResource(R.drawable.ic_pdf);
                        text4.setText(getResources().getString(R.string.view_pdf));
                        pan_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(R.id.pan_click).setClickable(false);
                        findViewById(R.id.pan_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(pan_img);

                    }
                }
                if (session.getShopPhotoPath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getShopPhotoPath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera5.setImageResource(R.drawable.ic_pdf);
                        text5.setText(getResources().getString(R.string.view_pdf));
                        shop_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(R.id.shop_click).setClickable(false);
                        findViewById(R.id.shop_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(shop_img);

                    }
                }

                // The last three document paths are read from the user's kyc object instead of
                // dedicated session getters; the display rules are the same.
                if (session.getUser().getKyc().getGstfilepath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getUser().getKyc().getGstfilepath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera6.setImageResource(R.drawable.ic_pdf);
                        text6.setText(getResources().getString(R.string.view_pdf));
                        gst_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(R.id.gst_click).setClickable(false);
                        findViewById(R.id.gst_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(gst_img);

                    }
                }
                if (session.getUser().getKyc().getBankpassbookfilepath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getUser().getKyc().getBankpassbookfilepath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera7.setImageResource(R.drawable.ic_pdf);
                        text7.setText(getResources().getString(R.string.view_pdf));
                        bankpassbook_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(R.id.bankpassbook_click).setClickable(false);
                        findViewById(R.id.bankpassbook_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(bankpassbook_img);

                    }
                }
                if (session.getUser().getKyc().getPassportphotofilepath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getUser().getKyc().getPassportphotofilepath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera8.setImageResource(R.drawable.ic_pdf);
                        text8.setText(getResources().getString(R.string.view_pdf));
                        passport_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(R.id.passport_click).setClickable(false);
                        findViewById(R.id.passport_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(passport_img);

                    }
                }

                ((View) findViewById(R.id.btn_upload)).setVisibility(
                        View.INVISIBLE);

            } else if (session.getKycStatus().equals("REJECTED")) {
                // REJECTED: red icon and the rejection reason. Fields are refilled with cursors
                // hidden but not locked, so the user can correct them and submit again.
                thumb.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.ic_fingerprint_red));
                kyc_status.setText(context.getResources().getString(
                        R.string.your_kyc) + " " + session.getKycStatus());
                kyc_status.setTextColor(Color.parseColor(AppConstants.COLOR_REJECTED));
                kyc_reason.setText(session.getKycReason());

                // Only the text and cursor change here. Focus, enabled state and key listeners
                // remain as the earlier part of this method left them.
                input_firstname.setText(session.getFirstName());
                input_firstname.setSelection(input_firstname.length());
                input_firstname.setCursorVisible(false);
                input_middlename.setText(session.getUser().getMiddlename());
                input_middlename.setSelection(input_middlename.length());
                input_middlename.setCursorVisible(false);
                input_lastname.setText(session.getLastName());
                input_lastname.setSelection(input_lastname.length());
                input_lastname.setCursorVisible(false);
                input_outletname.setText(session.getOutletName());
                input_outletname.setSelection(input_outletname.length());
                input_outletname.setCursorVisible(false);
                input_dob.setText(session.getDob());
                input_dob.setSelection(input_dob.length());
                input_dob.setCursorVisible(false);
                input_pincode.setText(session.getUser().getPincode());
                input_pincode.setSelection(input_pincode.length());
                input_pincode.setCursorVisible(false);
                input_address.setText(session.getUser().getAddress());
                input_address.setSelection(input_address.length());
                input_address.setCursorVisible(false);
                input_city.setText(session.getUser().getCity());
                input_city.setSelection(input_city.length());
                input_city.setCursorVisible(false);
                input_state.setText(session.getUser().getState());
                input_state.setSelection(input_state.length());
                input_state.setCursorVisible(false);
                input_email.setText(session.getUser().getKyc().Emailidverify.Value);
                input_email.setSelection(input_email.length());
                input_email.setCursorVisible(false);
                input_aadharnumber.setText(session.getUser().getKyc().Aadhaarverify.Value);
                input_aadharnumber.setSelection(input_aadharnumber.length());
                input_aadharnumber.setCursorVisible(false);
                input_district.setText(session.getUser().getDistrict());
                input_district.setSelection(input_district.length());
                input_district.setCursorVisible(false);
                input_pan.setText(session.getUser().getKyc().Pancardverify.Value);
                input_pan.setSelection(input_pan.length());
                input_pan.setCursorVisible(false);
                input_gst_number.setText(session.getUser().getKyc().Gstinverify.Value);
                input_gst_number.setSelection(input_gst_number.length());
                input_gst_number.setCursorVisible(false);



                // Stored documents are shown as in SCREENING, but the slots stay clickable, so the
                // user can pick a replacement image for each one.
                if (session.getAadhaarFrontPath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getAadhaarFrontPath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera1.setImageResource(R.drawable.ic_pdf);
                        text1.setText(getResources().getString(R.string.view_pdf));
                        aadhaar_front_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {

                        findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(aadhaar_front_img);

                    }
                }
                if (session.getAadhaarBackPath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getAadhaarBackPath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera2.setImageResource(R.drawable.ic_pdf);
                        text2.setText(getResources().getString(R.string.view_pdf));
                        aadhaar_back_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {

                        findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(aadhaar_back_img);

                    }
                }

                if (session.getProfilePhotoPath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getProfilePhotoPath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera3.setImageResource(R.drawable.ic_pdf);
                        text3.setText(getResources().getString(R.string.view_pdf));
                        profile_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {

                        findViewById(R.id.profile_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(profile_img);

                    }
                }

                if (session.getPanCardPath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getPanCardPath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera4.setImageResource(R.drawable.ic_pdf);
                        text4.setText(getResources().getString(R.string.view_pdf));
                        pan_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {

                        findViewById(R.id.pan_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(pan_img);

                    }
                }

                if (session.getShopPhotoPath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getShopPhotoPath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera5.setImageResource(R.drawable.ic_pdf);
                        text5.setText(getResources().getString(R.string.view_pdf));
                        shop_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {

                        findViewById(R.id.shop_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(shop_img);

                    }
                }

                if (session.getUser().getKyc().getGstfilepath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getUser().getKyc().getGstfilepath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera6.setImageResource(R.drawable.ic_pdf);
                        text6.setText(getResources().getString(R.string.view_pdf));
                        gst_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {

                        findViewById(R.id.gst_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(gst_img);

                    }
                }

                if (session.getUser().getKyc().getBankpassbookfilepath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getUser().getKyc().getBankpassbookfilepath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera7.setImageResource(R.drawable.ic_pdf);
                        text7.setText(getResources().getString(R.string.view_pdf));
                        bankpassbook_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {

                        findViewById(R.id.bankpassbook_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(bankpassbook_img);

                    }
                }

                if (session.getUser().getKyc().getPassportphotofilepath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getUser().getKyc().getPassportphotofilepath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera8.setImageResource(R.drawable.ic_pdf);
                        text8.setText(getResources().getString(R.string.view_pdf));
                        passport_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {

                        findViewById(R.id.passport_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(passport_img);

                    }
                }

                ((View) findViewById(R.id.btn_upload)).setVisibility(
                        View.VISIBLE);

            } else if (session.getKycStatus().equals("APPROVED")) {
                // APPROVED: green icon, all text fields locked and stored documents shown
                // read-only. The upload button is hidden, as in SCREENING.
                thumb.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.ic_fingerprint_green));
                kyc_status.setText(context.getResources().getString(
                        R.string.your_kyc) + " " + session.getKycStatus());
                kyc_status.setTextColor(Color.parseColor(AppConstants.COLOR_APPROVED));
                kyc_reason.setText(session.getKycReason());
                // Same lock steps as in SCREENING, a few fields without moving the selection to
                // the end.
                input_firstname.setText(session.getFirstName());
                input_firstname.setFocusable(false);
                input_firstname.setEnabled(false);
                input_firstname.setCursorVisible(false);
                input_firstname.setKeyListener(null);
                input_firstname.setBackgroundColor(Color.TRANSPARENT);
                input_middlename.setText(session.getUser().getMiddlename());
                input_middlename.setSelection(input_middlename.length());
                input_middlename.setFocusable(false);
                input_middlename.setEnabled(false);
                input_middlename.setCursorVisible(false);
                input_middlename.setKeyListener(null);
                input_middlename.setBackgroundColor(Color.TRANSPARENT);
                input_lastname.setText(session.getLastName());
                input_lastname.setSelection(input_lastname.length());
                input_lastname.setFocusable(false);
                input_lastname.setEnabled(false);
                input_lastname.setCursorVisible(false);
                input_lastname.setKeyListener(null);
                input_lastname.setBackgroundColor(Color.TRANSPARENT);
                input_outletname.setText(session.getOutletName());

                input_outletname.setFocusable(false);
                input_outletname.setEnabled(false);
                input_outletname.setCursorVisible(false);
                input_outletname.setKeyListener(null);
                input_outletname.setBackgroundColor(Color.TRANSPARENT);
                input_dob.setText(session.getDob());

                input_dob.setFocusable(false);
                input_dob.setEnabled(false);
                input_dob.setCursorVisible(false);
                input_dob.setKeyListener(null);
                input_dob.setBackgroundColor(Color.TRANSPARENT);
                input_pincode.setText(session.getUser().getPincode());

                input_pincode.setFocusable(false);
                input_pincode.setEnabled(false);
                input_pincode.setCursorVisible(false);
                input_pincode.setKeyListener(null);
                input_pincode.setBackgroundColor(Color.TRANSPARENT);
                input_address.setText(session.getUser().getAddress());

                input_address.setFocusable(false);
                input_address.setEnabled(false);
                input_address.setCursorVisible(false);
                input_address.setKeyListener(null);
                input_address.setBackgroundColor(Color.TRANSPARENT);
                input_district.setText(session.getUser().getDistrict());
                input_district.setSelection(input_district.length());
                input_district.setFocusable(false);
                input_district.setEnabled(false);
                input_district.setCursorVisible(false);
                input_district.setKeyListener(null);
                input_district.setBackgroundColor(Color.TRANSPARENT);
                input_city.setText(session.getUser().getCity());

                input_city.setFocusable(false);
                input_city.setEnabled(false);
                input_city.setCursorVisible(false);
                input_city.setKeyListener(null);
                input_city.setBackgroundColor(Color.TRANSPARENT);
                input_state.setText(session.getUser().getState());

                input_state.setFocusable(false);
                input_state.setEnabled(false);
                input_state.setCursorVisible(false);
                input_state.setKeyListener(null);
                input_state.setBackgroundColor(Color.TRANSPARENT);
                input_email.setText(session.getUser().getKyc().Emailidverify.Value);

                input_email.setFocusable(false);
                input_email.setEnabled(false);
                input_email.setCursorVisible(false);
                input_email.setKeyListener(null);
                input_email.setBackgroundColor(Color.TRANSPARENT);

                input_aadharnumber.setText(session.getUser().getKyc().Aadhaarverify.Value);
                input_aadharnumber.setFocusable(false);
                input_aadharnumber.setEnabled(false);
                input_aadharnumber.setCursorVisible(false);
                input_aadharnumber.setKeyListener(null);
                input_aadharnumber.setBackgroundColor(Color.TRANSPARENT);
                input_pan.setText(session.getUser().getKyc().Pancardverify.Value);
                input_pan.setFocusable(false);
                input_pan.setEnabled(false);
                input_pan.setCursorVisible(false);
                input_pan.setKeyListener(null);
                input_pan.setBackgroundColor(Color.TRANSPARENT);
                input_gst_number.setText(session.getUser().getKyc().Gstinverify.Value);
                input_gst_number.setFocusable(false);
                input_gst_number.setEnabled(false);
                input_gst_number.setCursorVisible(false);
                input_gst_number.setKeyListener(null);
                input_gst_number.setBackgroundColor(Color.TRANSPARENT);


                // Same display rules as SCREENING: PDFs open externally and images load with their
                // slot made unclickable.
                if (session.getAadhaarFrontPath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getAadhaarFrontPath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera1.setImageResource(R.drawable.ic_pdf);
                        text1.setText(getResources().getString(R.string.view_pdf));
                        aadhaar_front_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(R.id.aadhaar_front_click).setClickable(false);
                        findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(aadhaar_front_img);

                    }
                }
                if (session.getAadhaarBackPath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getAadhaarBackPath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera2.setImageResource(R.drawable.ic_pdf);
                        text2.setText(getResources().getString(R.string.view_pdf));
                        aadhaar_back_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(R.id.aadhaar_back_click).setClickable(false);
                        findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(aadhaar_back_img);

                    }
                }
                if (session.getProfilePhotoPath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getProfilePhotoPath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera3.setImageResource(R.drawable.ic_pdf);
                        text3.setText(getResources().getString(R.string.view_pdf));
                        profile_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(R.id.profile_click).setClickable(false);
                        findViewById(R.id.profile_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(profile_img);

                    }
                }
                if (session.getPanCardPath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getPanCardPath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera4.setImageResource(R.drawable.ic_pdf);
                        text4.setText(getResources().getString(R.string.view_pdf));
                        pan_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(R.id.pan_click).setClickable(false);
                        findViewById(R.id.pan_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(pan_img);

                    }
                }
                if (session.getShopPhotoPath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getShopPhotoPath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera5.setImageResource(R.drawable.ic_pdf);
                        text5.setText(getResources().getString(R.string.view_pdf));
                        shop_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(R.id.shop_click).setClickable(false);
                        findViewById(R.id.shop_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(shop_img);

                    }
                }

                if (session.getUser().getKyc().getGstfilepath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getUser().getKyc().getGstfilepath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera6.setImageResource(R.drawable.ic_pdf);
                        text6.setText(getResources().getString(R.string.view_pdf));
                        gst_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(R.id.gst_click).setClickable(false);
                        findViewById(R.id.gst_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(gst_img);

                    }
                }

                if (session.getUser().getKyc().getBankpassbookfilepath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getUser().getKyc().getBankpassbookfilepath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera7.setImageResource(R.drawable.ic_pdf);
                        text7.setText(getResources().getString(R.string.view_pdf));
                        bankpassbook_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(R.id.bankpassbook_click).setClickable(false);
                        findViewById(R.id.bankpassbook_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(bankpassbook_img);

                    }
                }

                if (session.getUser().getKyc().getPassportphotofilepath().length() > 0) {
                    String fileurl = AppConstants.FILE_BASE_URL + session.getUser().getKyc().getPassportphotofilepath();
                    String ext = fileurl.substring(fileurl.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        camera8.setImageResource(R.drawable.ic_pdf);
                        text8.setText(getResources().getString(R.string.view_pdf));
                        passport_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(fileurl));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(R.id.passport_click).setClickable(false);
                        findViewById(R.id.passport_hide).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(fileurl).into(passport_img);

                    }
                }
                ((View) findViewById(R.id.btn_upload)).setVisibility(
                        View.INVISIBLE);

            }
        } catch (Exception e) {
            // Any exception stops binding midway, so views after the failing step keep their
            // layout defaults and may lack click handlers.
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * Focus is requested first, and the keyboard is forced visible only if the view actually took
     * focus. A disabled or non-focusable field, such as a locked one, gets no keyboard.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }


    /**
     * Opens a date dialog seeded with mYear, mMonth and mDay. The chosen date is written into the
     * date-of-birth field in AppConstants.DATE_FORMAT.
     */
    public final void showDatePicker() {
        try {
            datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        /**
                         * Updates the date of birth field with the selected date
                         */
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                int monthOfYear, int dayOfMonth) {

                            // The picker reports a zero-based month, hence the +1 before building
                            // a "M/d/yyyy" string for the Date(String) parser. For 5 March 1990
                            // the picker passes 2, the string becomes "3/5/1990", and the result
                            // is then formatted with DATE_FORMAT in the English locale.
                            Date ch_date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                            input_dob.setText(new SimpleDateFormat(
                                    AppConstants.DATE_FORMAT,
                                    Locale.ENGLISH).format(ch_date));
                            // Kept so the next showDatePicker opens on the date just chosen.
                            mYear = year;
                            mMonth = monthOfYear;
                            mDay = dayOfMonth;

                        }
                    },
                    mYear,
                    mMonth,
                    mDay);

            // Caps the selectable date at the current moment, so a future birth date cannot be
            // picked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    /**
     * Guarded so nested requests do not call show on a dialog already showing.
     */
    public final void showProgress() {
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Asks for the current KYC status under request type "1". Its reply reaches onResult and,
     * on "SUCCESS", rebinds the views. With no network, only an error dialog is shown and the
     * screen keeps the session values.
     */
    public final void fetchKycStatus() {
        try {
            // Without a connection nothing is sent and only the warning dialog appears. The views
            // keep their session values.
            if (NetworkUtils.Companion.isConnected(context)) {
                HashMap<String, String> kycdata = new HashMap<>();
                // The status request sends an empty body and passes the session user id, the type
                // "1" and true to BannerApi, along with KYC_STATUS_URL.
                BannerApi.getInstance(context).request(responseback,session.getUserId(),"1",  true,AppConstants.KYC_STATUS_URL,kycdata);



            } else {
                MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(context, MessageDialogBuilder.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
                dialogBuilder.show();
            }
        }catch(Exception e){
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }

    }

    /**
     * Sends every text field and all eight images in one form request. Images that were not picked
     * go as "". The progress dialog opens before the encoding, which runs on the calling thread,
     * so it covers the encode time too. The reply arrives as an apitype in onResult.
     */
    public final void submitKyc(final String firstname,final String middlename,final String lastname, final String outletname, final String aadhaarnumber,
                           final String pan_number, final String dob, final String pincode, final String  mobile,final String email, final String address, final String city, final String district, final String state, final String gst_number, final String voter_id, final String bankaccount,  final Bitmap aadharfrontpic, final Bitmap aadharbackpic ,
                           final Bitmap panpic, final Bitmap profilepic, final Bitmap shoppic, final Bitmap gstpic,
                           final Bitmap bankpic, final Bitmap passportpic
                           ) {
        try {
            // Checked with the application context; without a connection nothing is encoded or
            // sent.
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                // The message is set before the dialog opens, so it shows the "please wait" text
                // rather than a message left by an earlier request.
                pd.setMessage(getResources().getString(R.string.please_wait));
                showProgress();

                // All eight images are compressed and Base64-encoded here on the calling thread
                // before anything is sent, so the time taken grows with the number and size of the
                // images picked.
                String encodedaadharfrontpic   = encodeBitmap(aadharfrontpic);
                String encodedaadharbackpic   = encodeBitmap(aadharbackpic);
                String encodedpanpic = encodeBitmap(panpic);
                String encodedprofilepic       = encodeBitmap(profilepic);

                String encodedshoppic = encodeBitmap(shoppic);

                String encodedgstpic = encodeBitmap(gstpic);
                String encodedbankpic = encodeBitmap(bankpic);
                String encodedpassportpic = encodeBitmap(passportpic);



                Map<String, String> kycdata = new HashMap<>();
                // The session token goes first and identifies the user to the server; the fields
                // below are sent under their AppConstants parameter names.
                kycdata.put(AppConstants.PARAM_TOKEN,
                        session.getToken());
                kycdata.put(AppConstants.PARAM_FIRST_NAME, firstname);
                kycdata.put(AppConstants.PARAM_MIDDLE_NAME, middlename);
                kycdata.put(AppConstants.PARAM_LAST_NAME, lastname);
                kycdata.put(AppConstants.PARAM_OUTLET_NAME, outletname);
                kycdata.put(AppConstants.PARAM_MOBILE, mobile);
                kycdata.put(AppConstants.PARAM_EMAIL, email);


                kycdata.put(AppConstants.PARAM_DOB, dob);
                kycdata.put(AppConstants.PARAM_PINCODE, pincode);
                kycdata.put(AppConstants.PARAM_ADDRESS,
                        address);
                kycdata.put(AppConstants.PARAM_CITY, city);
                kycdata.put(AppConstants.PARAM_DISTRICT, district);
                kycdata.put(AppConstants.PARAM_STATE, state);

                kycdata.put(AppConstants.PARAM_AADHAAR_NUMBER, aadhaarnumber);
                kycdata.put(AppConstants.PARAM_PAN_NUMBER, pan_number);
                kycdata.put(AppConstants.PARAM_GST_NUMBER, gst_number);

                kycdata.put(AppConstants.PARAM_VOTER_ID, voter_id);
                // Each image is a Base64 JPEG string or "" when the slot was not picked.
                kycdata.put(AppConstants.PARAM_AADHAAR_FRONT_IMAGE, encodedaadharfrontpic);
                kycdata.put(AppConstants.PARAM_AADHAAR_BACK_IMAGE, encodedaadharbackpic);



                kycdata.put(AppConstants.PARAM_PAN_IMAGE,  encodedpanpic);



                kycdata.put(AppConstants.PARAM_PROFILE_IMAGE, encodedprofilepic);
                kycdata.put(AppConstants.PARAM_SHOP_IMAGE, encodedshoppic);
                kycdata.put(AppConstants.PARAM_GST_IMAGE, encodedgstpic);
                kycdata.put(AppConstants.PARAM_PASSBOOK_IMAGE, encodedbankpic);
                kycdata.put(AppConstants.PARAM_PASSPORT_IMAGE, encodedpassportpic);


                // The channel marker is added to every request from this screen, including logout
                // and OTP calls.
                kycdata.put(AppConstants.PARAM_CHANNEL, AppConstants.CHANNEL_VALUE);
                // The reply reaches onResult through responseback. An UPDATE reply refetches the
                // status and shows the success dialog.
                KycApi.getInstance(getApplicationContext()).request(responseback,
                        AppConstants.KYC_SUBMIT_URL,
                        kycdata);
            } else {
                MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(context,
                        MessageDialogBuilder.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
                dialogBuilder.show();
            }
        } catch (Exception e) {
            // A failure after showProgress leaves the dialog open, because only onResult or
            // dismissProgress closes it.
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }




    /**
     * Checks the aadhaar number only when the configuration marks it mandatory; otherwise it
     * returns true without clearing an earlier error. With Minlength 12 and Maxlength 12, "1234"
     * fails the first test and a 13-digit entry fails the second. The watcher calls this on each
     * keystroke.
     */
    public final boolean validateAadhaarMandatory() {
        if (session.getUser().getKyc().Aadhaarverify.Ismandatory) {
            if (input_aadharnumber.getText().toString().trim().length() < session.getUser().getKyc().Aadhaarverify.Minlength) {
                input_layout_aadhaar.setError(getString(R.string.err_msg_kyc_aadhaar));

                focusView(input_aadharnumber);
                return false;
            } else if (input_aadharnumber.getText().toString().trim().length() > session.getUser().getKyc().Aadhaarverify.Maxlength) {
                input_layout_aadhaar.setError(getString(R.string.err_msg_kyc_valid_aadhaar));

                focusView(input_aadharnumber);
                return false;
            } else {

                input_layout_aadhaar.setErrorEnabled(false);

            }
        }
        return true;
    }

    /**
     * Fails with a long toast when no aadhaar-back image has been picked in this session of the
     * screen. A document already stored on the server does not count, because only the bitmap
     * field is checked.
     */
    public final boolean validateAadharbackpic() {
        if (aadharbackbitmap == null) {

            Toast toast = Toast.makeText(context,
                    getString(R.string.err_msg_kyc_aadhaar_back_img),
                    Toast.LENGTH_LONG);
            toast.show();

            return false;
        } else {

            return true;
        }
    }

    /**
     * Same rule for the front image: only a bitmap picked on this screen satisfies it.
     */
    public final boolean validateAadharfrontpic() {
        if (aadharfrontbitmap == null) {

            Toast toast = Toast.makeText(context,
                    getString(R.string.err_msg_kyc_aadhaar_front_img),
                    Toast.LENGTH_LONG);
            toast.show();

            return false;
        } else {

            return true;
        }
    }


    /**
     * Requires a non-empty trimmed address, with focus on failure.
     */
    public final boolean validateAddress() {
        try {
            if (input_address.getText().toString().trim().length() < 1) {

                input_layout_address.setError(getString(R.string.err_msg_address));
                focusView(input_address);
                return false;
            } else {
                input_layout_address.setErrorEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }

        return true;
    }



    /**
     * Used only by the bank verify button. The upload chain does not call it. When mandatory, the
     * account number's trimmed length must lie within Minlength and Maxlength, and both failures
     * show the same hint text.
     */
    public final boolean validateAccount() {
        try {
            if (session.getUser().getKyc().Bankacverify.Ismandatory) {
                if (input_bank.getText().toString().trim().length() < session.getUser().getKyc().Bankacverify.Minlength) {

                    input_layout_bank.setError(getString(R.string.hint_kyc_bank));
                    focusView(input_bank);
                    return false;
                } else if (input_bank.getText().toString().trim().length() > session.getUser().getKyc().Bankacverify.Maxlength) {

                    input_layout_bank.setError(getString(R.string.hint_kyc_bank));
                    focusView(input_bank);
                    return false;
                } else {
                    input_layout_bank.setErrorEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Only checks that the IFSC is non-empty; there is no length or format rule here.
     */
    public final boolean validateIfsc() {
        try {
            if (input_ifsc.getText().toString().trim().length() < 1) {
                input_layout_ifsc.setError(getString(R.string.ifsc_code));
                focusView(input_ifsc);
                return false;
            } else {
                input_layout_ifsc.setErrorEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Requires a non-empty trimmed city, with focus on failure.
     */
    public final boolean validateCity() {
        try {
            if (input_city.getText().toString().trim().length() < 1) {

                input_layout_city.setError(getString(R.string.err_msg_taluk));
                focusView(input_city);
                return false;
            } else {
                input_layout_city.setErrorEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }

        return true;
    }


    /**
     * Requires a date text of at least 10 characters. "1/2/1990" (8 characters) fails with the
     * date-of-birth message, while "01/02/1990" (10) passes. Empty text gets the plain date
     * message instead.
     */
    public final boolean validateDob() {

        if (input_dob.getText().toString().trim().length() < 1) {
            input_layout_dob.setError(getString(R.string.err_msg_date));
            focusView(input_dob);
            return false;
        } else if (input_dob.getText().toString().trim().length() <= 9) {
            input_layout_dob.setError(getString(R.string.err_msg_datedob));
            focusView(input_dob);
            return false;
        } else {
            input_layout_dob.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Requires a non-empty trimmed district, with focus on failure.
     */
    public final boolean validateDistrict() {
        try {
            if (input_district.getText().toString().trim().length() < 1) {

                input_layout_district.setError(getString(R.string.err_msg_district));
                focusView(input_district);
                return false;
            } else {
                input_layout_district.setErrorEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }

        return true;
    }

    /**
     * When email is mandatory it must be non-empty and match Patterns.EMAIL_ADDRESS. Unlike the
     * other checks it sets the error without moving focus.
     */
    public final boolean validateEmail() {
        try {

            if (session.getUser().getKyc().Emailidverify.Ismandatory) {
                String email = input_email.getText().toString().trim();
                if (email.isEmpty() || !isValidEmail(email)) {
                    input_layout_email.setError(getString(R.string.err_v_msg_email));

                    return false;
                } else {
                    input_layout_email.setErrorEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * When GST is mandatory, its trimmed length must lie within Minlength and Maxlength; both
     * failures use the GST hint text.
     */
    public final boolean validateGst() {
        try {
            if (session.getUser().getKyc().Gstinverify.Ismandatory) {
                if (input_gst_number.getText().toString().trim().length() < session.getUser().getKyc().Gstinverify.Minlength) {
                    input_layout_gst.setError(getString(R.string.hint_kyc_gst));
                    focusView(input_gst_number);
                    return false;
                } else if (input_gst_number.getText().toString().trim().length() > session.getUser().getKyc().Gstinverify.Maxlength) {
                    input_layout_gst.setError(getString(R.string.hint_kyc_gst));
                    focusView(input_gst_number);
                    return false;
                } else {
                    input_layout_gst.setErrorEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
            return false;
        }

        return true;
    }


    /**
     * Mobile length bounds come from the configuration and apply only when mandatory. Too short
     * and too long get different messages.
     */
    public final boolean validateMobile() {
        try {
            if (session.getUser().getKyc().Mobileverify.Ismandatory) {
                if (input_mobile.getText().toString().trim().length() < session.getUser().getKyc().Mobileverify.Minlength) {
                    input_layout_mobile.setError(getString(R.string.err_msg_rbl_mobile));
                    focusView(input_mobile);
                    return false;
                } else if (input_mobile.getText().toString().trim().length() > session.getUser().getKyc().Mobileverify.Maxlength) {
                    input_layout_mobile.setError(getString(R.string.err_msg_rbl_valid_mobile));
                    focusView(input_mobile);
                    return false;
                } else {
                    input_layout_mobile.setErrorEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            return false;
        }

        return true;
    }


    /**
     * When mandatory, the PAN must fit Minlength and Maxlength before Validator.isValidPan is
     * tried, so a wrong-length entry reports the length message rather than the format one.
     */
    public final boolean validatePanNumber() {
        if (session.getUser().getKyc().Pancardverify.Ismandatory) {
            if (input_pan.getText().toString().trim().length() < session.getUser().getKyc().Pancardverify.Minlength) {
                input_layout_pan.setError(getString(R.string.err_msg_kyc_pan));

                focusView(input_pan);
                return false;
            } else if (input_pan.getText().toString().trim().length() > session.getUser().getKyc().Pancardverify.Maxlength) {
                input_layout_pan.setError(getString(R.string.err_msg_kyc_valid_pan));

                focusView(input_pan);
                return false;
            } else if (!Validator.isValidPan(input_pan.getText().toString().trim())) {

                input_layout_pan.setError(getString(R.string.err_msg_kyc_valid_pan));

                focusView(input_pan);
                return false;
            } else {

                input_layout_pan.setErrorEnabled(false);

            }
        }
        return true;
    }

    /**
     * Requires a PAN image picked on this screen.
     */
    public final boolean validatePanpic() {
        if (panbitmap == null) {

            Toast toast = Toast.makeText(context,
                    getString(R.string.err_msg_kyc_pancard_img),
                    Toast.LENGTH_LONG);
            toast.show();

            return false;
        } else {

            return true;
        }
    }

    /**
     * Requires a profile image picked on this screen.
     */
    public final boolean validateProfilepic() {
        if (profilebitmap == null) {

            Toast toast = Toast.makeText(context,
                    getString(R.string.err_msg_kyc_profile_img),
                    Toast.LENGTH_LONG);
            toast.show();

            return false;
        } else {

            return true;
        }
    }


    /**
     * Checks only that the pincode is non-empty; no length or digit rule is applied here.
     */
    public final boolean validatePincode() {
        try {
            if (input_pincode.getText().toString().trim().length() < 1) {

                input_layout_pincode.setError(getString(R.string.err_msg_pincode));
                focusView(input_pincode);
                return false;
            } else {
                input_layout_pincode.setErrorEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);

        }

        return true;
    }

    /**
     * Receives the picker result. requestCode is the slot id passed to pickImage, and resultCode
     * decides between using the image, showing the picker's error, or reporting a cancel.
     */
    @Override
    public void onActivityResult(final int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode,
                resultCode,
                data);

        if (resultCode == Activity.RESULT_OK) {
            // The picked file's URI; each branch below shows it in the matching preview.
            Uri uri = data.getData();

            // request codes are the ones passed to pickImage for each document slot
            if (requestCode == 101) {
                selectedImageUri = uri;
                // The URI is set on the view first, then the bitmap is read back from the view's
                // drawable. Swapping these two lines would read the previous image, or fail on an
                // empty view.
                aadhaar_front_img.setImageURI(uri);
                // Removes the overlay that hides an empty slot, so the new preview is visible.
                findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                BitmapDrawable drawable = (BitmapDrawable) aadhaar_front_img.getDrawable();
                aadharfrontbitmap = drawable.getBitmap();
                ImageDisplay.show(aadhaar_front_img, uri, false);
            } else if (requestCode == 102) {
                selectedImageUri = uri;
                aadhaar_back_img.setImageURI(uri);
                findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                BitmapDrawable drawable = (BitmapDrawable) aadhaar_back_img.getDrawable();
                aadharbackbitmap = drawable.getBitmap();
                ImageDisplay.show(aadhaar_back_img, uri, false);
            } else if (requestCode == 103) {
                selectedImageUri = uri;
                profile_img.setImageURI(uri);
                findViewById(R.id.profile_hide).setVisibility(View.GONE);
                BitmapDrawable drawable = (BitmapDrawable) profile_img.getDrawable();
                profilebitmap = drawable.getBitmap();
                ImageDisplay.show(profile_img, uri, false);
            } else if (requestCode == 104) {
                selectedImageUri = uri;
                pan_img.setImageURI(uri);
                findViewById(R.id.pan_hide).setVisibility(View.GONE);
                BitmapDrawable drawable = (BitmapDrawable) pan_img.getDrawable();
                panbitmap = drawable.getBitmap();
                ImageDisplay.show(pan_img, uri, false);
            } else if (requestCode == 105) {
                selectedImageUri = uri;
                shop_img.setImageURI(uri);
                findViewById(R.id.shop_hide).setVisibility(View.GONE);
                BitmapDrawable drawable = (BitmapDrawable) shop_img.getDrawable();
                shopbitmap = drawable.getBitmap();
                ImageDisplay.show(shop_img, uri, false);
            } else if (requestCode == 106) {
                selectedImageUri = uri;
                gst_img.setImageURI(uri);
                findViewById(R.id.gst_hide).setVisibility(View.GONE);
                BitmapDrawable drawable = (BitmapDrawable) gst_img.getDrawable();
                gstbitmap = drawable.getBitmap();
                ImageDisplay.show(gst_img, uri, false);
            } else if (requestCode == 107) {
                selectedImageUri = uri;
                bankpassbook_img.setImageURI(uri);
                findViewById(R.id.bankpassbook_hide).setVisibility(View.GONE);
                BitmapDrawable drawable = (BitmapDrawable) bankpassbook_img.getDrawable();
                bankbitmap = drawable.getBitmap();
                ImageDisplay.show(bankpassbook_img, uri, false);
            } else if (requestCode == 108) {
                selectedImageUri = uri;
                passport_img.setImageURI(uri);
                findViewById(R.id.passport_hide).setVisibility(View.GONE);
                BitmapDrawable drawable = (BitmapDrawable) passport_img.getDrawable();
                passportbitmap = drawable.getBitmap();
                ImageDisplay.show(passport_img, uri, false);
            }

        } else if (resultCode == 64) {
            // For result code 64 the picker's own error text, taken from the returned intent, is
            // shown as a toast.
            Toast.makeText(KycActivity.this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            // Any other result code, such as the user backing out of the picker, leaves the slot
            // unchanged and shows this toast.
            Toast.makeText(KycActivity.this, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Closes the screen directly; the toolbar's back arrow routes here too.
     */
    @Override
    public void onBackPressed() {
        finish();
    }




    /**
     * The lint suppression is needed because the switch uses R.id values as case labels.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                // The logout button always asks for a single-session logout, LOGOUT_URL, never
                // LOGOUT_ALL_URL.
                case R.id.logout:
                    requestLogout(true);
                    break;
                // Each verify button validates its own field and then calls verifyKycField with a
                // fixed type: mobile "0", email "2", aadhaar "4", pan "6", gst "7", bank "8",
                // voter "9". Types "0", "2" and "4" start OTP flows; the others are single-step
                // checks.
                case R.id.verify_mob:
                    if (validateMobile()) {
                        verifyKycField("0",input_mobile.getText().toString().trim(),"","");
                    }
                    break;

                case R.id.verify_email:
                    if (validateEmail()) {
                        verifyKycField("2",input_email.getText().toString().trim(),"","");

                    }
                    break;

                case R.id.verify_aadhaar:
                    if (validateAadhaarMandatory()) {
                        verifyKycField("4",input_aadharnumber.getText().toString().trim(),"","");

                    }
                    break;

                case R.id.verify_pan:
                    if (validatePanNumber()) {
                        verifyKycField("6",input_pan.getText().toString().trim(),"","");

                    }
                    break;

                case R.id.verify_gst:
                    if (validateGst()) {
                        verifyKycField("7",input_gst_number.getText().toString().trim(),"","");

                    }
                    break;

                // Bank verification needs both checks to pass; the IFSC travels as value2.
                case R.id.verify_bank:
                    if (validateAccount()) {
                        if(validateIfsc()){
                        verifyKycField("8",input_bank.getText().toString().trim(),input_ifsc.getText().toString().trim(),"");

                        }

                    }
                    break;

                case R.id.verify_voter:
                    if (validateVoter()) {
                        verifyKycField("9",input_voter.getText().toString().trim(),"","");
                    }
                    break;

                // Each document slot opens the picker with its own code, and onActivityResult uses
                // that code to fill the matching preview and bitmap.
                case R.id.gst_click:
                    pickImage(106);
                    break;


                case R.id.bankpassbook_click:
                    pickImage(107);
                    break;

                case R.id.passport_click:
                    pickImage(108);
                    break;

                case R.id.aadhaar_front_click:
                    pickImage(101);
                    break;


                case R.id.aadhaar_back_click:
                    pickImage(102);
                    break;

                case R.id.profile_click:
                    pickImage(103);
                    break;

                case R.id.pan_click:
                    pickImage(104);
                    break;

                case R.id.shop_click:
                    pickImage(105);
                    break;


                // Validators run left to right and stop at the first failure through &&, so only
                // one error is shown at a time. The four required pictures are aadhaar front,
                // aadhaar back, profile and pan; shop, gst, passbook and passport may be empty.
                // IFSC and bank are not checked here.
                case R.id.btn_upload:
                    if (validateMobile() && validateEmail() && validateAadhaarMandatory() &&  validatePanNumber() && validateGst() && validateVoter() && validateFirstName() && validatelastName() && validateOutletname() && validateDob() && validatePincode() && validateAddress() && validateDistrict() && validateCity() && validateState()
                            && validateAadharfrontpic() && validateAadharbackpic() && validateProfilepic() && validatePanpic()) {

                        submitKyc(input_firstname.getText().toString().trim(),
                                input_middlename.getText().toString().trim(),
                                input_lastname.getText().toString().trim(),
                                input_outletname.getText().toString().trim(),
                                input_aadharnumber.getText().toString().trim(),
                                input_pan.getText().toString().trim(),
                                input_dob.getText().toString().trim(),
                                input_pincode.getText().toString().trim(),
                                input_mobile.getText().toString().trim(),
                                input_email.getText().toString().trim(),
                                input_address.getText().toString().trim(),
                                input_city.getText().toString().trim(),
                                input_district.getText().toString().trim(),
                                input_state.getText().toString().trim(),
                                input_gst_number.getText().toString().trim(),
                                input_voter.getText().toString().trim(),
                                input_bank.getText().toString().trim(),
                                aadharfrontbitmap,
                                aadharbackbitmap,panbitmap,profilebitmap,shopbitmap,gstbitmap,bankbitmap,passportbitmap);
                    }
                    break;

                // The picker opens only while the user's status is REQUIRED or REJECTED; this
                // reads getKycstatus from the user object, not session.getKycStatus.
                case R.id.calender:
                    if (session.getUser().getKycstatus().equals("REQUIRED") || session.getUser().getKycstatus().equals("REJECTED"))
                    {
                    showDatePicker();
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);

        }
    }

    /**
     * Sets up the screen, binds it from cached session data, asks the server for the current
     * status, and reads the flow type from the intent. The fields that bindViews and the requests
     * read are assigned before either runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; focusView later forces it open only for
        // a failing field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_kyc);
        context = KycActivity.this;
        responseback = this;
        // May be null; onResult checks it before use.
        updater = AppConstants.UPDATE_LISTENER;
        session = new SessionStore(getApplicationContext());
        localStore = new AppSettings(getApplicationContext());
        pd = new ProgressDialog(KycActivity.this);
        // Non-cancelable, so a pending request cannot be hidden with the back key.
        pd.setCancelable(false);
        coordinatorlayout = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.title_nav_kyc));
        setSupportActionBar(toolbar);
        // The toolbar arrow calls onBackPressed, which finishes the screen.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The first bind uses cached session data; the fetch right after may trigger a rebind once
        // a SUCCESS reply arrives.
        bindViews();

        fetchKycStatus();
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A bundle without this extra leaves flowType null, and the equals call below then
                // throws into the catch.
                flowType = (String) bundle.get(AppConstants.EXTRA_FLOW_TYPE);
            }

            // Only the "true" flow asks for the e-KYC OTP, and only when one of the two ekyc flags
            // is "true" and the user is not yet approved for it. The OTP itself is later sent by
            // verifyOtp.
            if(flowType.equals("true")) {
                if (session.getEkycFlag().equals("true") || session.getEkycAltFlag().equals("true")) {
                    if (!session.getUser().isIsekokycapproved()) {
                        requestVerificationOtp();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }


    /**
     * Requires a non-empty trimmed state, with focus on failure.
     */
    public final boolean validateState() {
        try {
            if (input_state.getText().toString().trim().length() < 1) {
                input_layout_state.setError(getString(R.string.err_msg_state));
                focusView(input_state);
                return false;
            } else {
                input_layout_state.setErrorEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }

        return true;
    }

    /**
     * When the voter ID is mandatory, its trimmed length must lie within Minlength and Maxlength;
     * both failures show the voter hint.
     */
    public final boolean validateVoter() {
        try {
            if (session.getUser().getKyc().Voteridverify.Ismandatory) {
                if (input_voter.getText().toString().trim().length() < session.getUser().getKyc().Voteridverify.Minlength) {

                    input_layout_voter.setError(getString(R.string.hint_kyc_voter));
                    focusView(input_voter);
                    return false;
                } else if (input_voter.getText().toString().trim().length() > session.getUser().getKyc().Voteridverify.Maxlength) {

                    input_layout_voter.setError(getString(R.string.hint_kyc_voter));
                    focusView(input_voter);
                    return false;
                } else {
                    input_layout_voter.setErrorEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * isLogout picks between LOGOUT_URL and LOGOUT_ALL_URL. The same token and channel are sent
     * in both cases.
     */
    public void requestLogout(boolean isLogout) {
        try {

            // Without a connection the session is left as is and only the warning appears.
            if (NetworkUtils.Companion.isConnected(
                    context)) {

                Map<String, String> logoutdata = new HashMap<>();
                logoutdata.put(AppConstants.PARAM_TOKEN,
                        session.getToken());
                logoutdata.put(AppConstants.PARAM_CHANNEL, AppConstants.CHANNEL_VALUE);

                if (isLogout) {
                    // No progress dialog is shown for logout; the reply reaches onResult through
                    // responseback.
                    PaymentApi.getInstance(context).request(
                            responseback,
                            AppConstants.LOGOUT_URL,
                            logoutdata);
                } else {
                    PaymentApi.getInstance(context).request(
                            responseback,
                            AppConstants.LOGOUT_ALL_URL,
                            logoutdata);
                }
            }
 else
 {
     MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(context,
             MessageDialogBuilder.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
     dialogBuilder.show();
 }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Plain OTP prompt for the "1282" and "302" replies. It cannot be cancelled by back or outside
     * taps; only its Cancel button or a valid submit closes it.
     */
    public final void showOtpDialog(final String message) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow()
                    .setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.kycotp);

            TextView summary = (TextView) dialog.findViewById(R.id.summary);
            summary.setText(message);
            final EditText input_otp = (EditText) dialog.findViewById(R.id.input_otp);

            Button btn_cancel = (Button) dialog.findViewById(R.id.cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Needs at least 2 characters after trimming. A single digit is ignored, and
                    // the dialog stays open with no message.
                    if (input_otp.getText()
                            .toString()
                            .trim()
                            .length() > 1) {
                        // Closed before sending, so the progress dialog from verifyOtp is not
                        // hidden behind it.
                        dialog.dismiss();

                        verifyOtp(input_otp.getText().toString().trim());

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
     * Sends the e-KYC OTP to OTP_VERIFY_URL. The progress dialog shown here is dismissed when the
     * reply reaches onResult.
     */
    public final void verifyOtp(final String otp) {
        try {

            if (NetworkUtils.Companion.isConnected(
                    context)) {

                // Uses the fixed loading text rather than the "please wait" string that submitKyc
                // sets.
                pd.setMessage(AppConstants.LOADING_MESSAGE);

                showProgress();
                Map<String, String> otpdata = new HashMap<>();
                otpdata.put(AppConstants.PARAM_TOKEN,
                        session.getToken());
                otpdata.put(AppConstants.PARAM_OTP, otp);
                otpdata.put(AppConstants.PARAM_CHANNEL, AppConstants.CHANNEL_VALUE);

                        // Sends token, OTP and channel to OTP_VERIFY_URL through MobileOtpApi; the
                        // reply comes back to onResult.
                        MobileOtpApi.getInstance(context).request(
                                responseback,
                                AppConstants.OTP_VERIFY_URL,
                                otpdata);

            }
            else
            {
                MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(context,
                        MessageDialogBuilder.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
                dialogBuilder.show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * OTP prompt for the field-verification flows. verifyType is the request type whose reply
     * opened it, and otpreference and hash are kept from that reply for the follow-up call.
     */
    public final void showVerifyOtpDialog(final String verifyType, final String message, final String otpreference, final String hash) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow()
                    .setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.kycotp);

            TextView summary = (TextView) dialog.findViewById(R.id.summary);
            summary.setText(message);
            final EditText input_otp = (EditText) dialog.findViewById(R.id.input_otp);

            Button btn_cancel = (Button) dialog.findViewById(R.id.cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same minimum as showOtpDialog: two or more characters after trimming.
                    if (input_otp.getText()
                            .toString()
                            .trim()
                            .length() > 1) {

                        // Maps each request type to its follow-up: "0" to "1" with reference and
                        // hash, "2" to "3" with the OTP alone, "4" to "5" with reference and hash.
                        // For any other verifyType the submit does nothing and the dialog stays
                        // open.
                        if(verifyType.equals("0")){
                            dialog.dismiss();
                            verifyKycField("1", input_otp.getText().toString().trim(),otpreference,hash);
                        }else if(verifyType.equals("2")){
                            dialog.dismiss();
                            verifyKycField("3", input_otp.getText().toString().trim(),"","");
                        }else if(verifyType.equals("4")){
                            dialog.dismiss();
                            verifyKycField("5", input_otp.getText().toString().trim(),otpreference,hash);
                        }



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
     * Asks the server to send the e-KYC OTP, with only token and channel in the body. No progress
     * dialog is shown, and the reply is handled in onResult.
     */
    public final void requestVerificationOtp() {
        try {

            if (NetworkUtils.Companion.isConnected(
                    context)) {

                Map<String, String> otpdata = new HashMap<>();
                otpdata.put(AppConstants.PARAM_TOKEN,
                        session.getToken());
                otpdata.put(AppConstants.PARAM_CHANNEL, AppConstants.CHANNEL_VALUE);

                VerifyOtpApi.getInstance(context).request(
                        responseback,
                        AppConstants.OTP_REQUEST_URL,
                        otpdata);

            }
            else
            {
                MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(context,
                        MessageDialogBuilder.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
                dialogBuilder.show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * One entry point for all single-field requests. value2 and value3 are used only by "1" and
     * "5" (OTP reference and hash) and by "8" (IFSC). A verifyType outside "0".."9" sends nothing,
     * which leaves the progress dialog showing. verifyType is also passed to the API, and it comes
     * back as apitype in onResult.
     */
    public final void verifyKycField(final String verifyType, final String value1, final String value2, final String value3) {
        try {

            if (NetworkUtils.Companion.isConnected(
                    context)) {

                // The loading text is set, then the dialog is shown, before the type is
                // dispatched.
                pd.setMessage(AppConstants.LOADING_MESSAGE);

                showProgress();
                // Every type starts with token and channel; each branch adds only the values its
                // endpoint needs.
                Map<String, String> kycverifyotpdata = new HashMap<>();
                kycverifyotpdata.put(AppConstants.PARAM_TOKEN,
                        session.getToken());

                kycverifyotpdata.put(AppConstants.PARAM_CHANNEL, AppConstants.CHANNEL_VALUE);

                // Type "0" adds nothing beyond token and channel; value1 is not put into the
                // request.
                if(verifyType.equals("0")){
                    KycVerifyApi.getInstance(context).request(
                            responseback,
                            AppConstants.MOBILE_OTP_URL,
                            kycverifyotpdata,
                            verifyType);
                } else if(verifyType.equals("1")) {
                    // Completes the mobile OTP check with the OTP plus the reference and hash from
                    // the "0" reply.
                    kycverifyotpdata.put(AppConstants.PARAM_OTP,value1);
                    kycverifyotpdata.put(AppConstants.PARAM_OTP_REFERENCE,value2);
                    kycverifyotpdata.put(AppConstants.PARAM_HASH,value3);

                    KycVerifyApi.getInstance(context).request(
                            responseback,
                            AppConstants.MOBILE_OTP_VERIFY_URL,
                            kycverifyotpdata,
                            verifyType);
                }else if(verifyType.equals("2")){
                    // Starts email verification by sending the address to EMAIL_OTP_URL; the reply
                    // opens the OTP dialog for type "3".
                    kycverifyotpdata.put(AppConstants.PARAM_EMAIL,value1);

                    KycVerifyApi.getInstance(context).request(
                            responseback,
                            AppConstants.EMAIL_OTP_URL,
                            kycverifyotpdata,
                            verifyType);
                }
                else if(verifyType.equals("3")){
                    // Completes the email check with the OTP alone; no reference or hash is
                    // involved.
                    kycverifyotpdata.put(AppConstants.PARAM_OTP,value1);

                    KycVerifyApi.getInstance(context).request(
                            responseback,
                            AppConstants.EMAIL_OTP_VERIFY_URL,
                            kycverifyotpdata,
                            verifyType);
                } else if(verifyType.equals("4")){
                    // Starts aadhaar verification; the reply's reference and hash feed type "5".
                    kycverifyotpdata.put(AppConstants.PARAM_AADHAAR,value1);

                    KycVerifyApi.getInstance(context).request(
                            responseback,
                            AppConstants.AADHAAR_OTP_URL,
                            kycverifyotpdata,
                            verifyType);
                } else if(verifyType.equals("5")){
                    // Completes the aadhaar check with OTP, reference and hash.
                    kycverifyotpdata.put(AppConstants.PARAM_OTP,value1);
                    kycverifyotpdata.put(AppConstants.PARAM_OTP_REFERENCE,value2);
                    kycverifyotpdata.put(AppConstants.PARAM_HASH,value3);

                    KycVerifyApi.getInstance(context).request(
                            responseback,
                            AppConstants.AADHAAR_OTP_VERIFY_URL,
                            kycverifyotpdata,
                            verifyType);
                } else if(verifyType.equals("6")){
                    // Single-step checks: PAN, GST, bank and voter are each sent once, and their
                    // replies go straight to the success or warning dialog in onResult.
                    kycverifyotpdata.put(AppConstants.PARAM_PAN,value1);

                    KycVerifyApi.getInstance(context).request(
                            responseback,
                            AppConstants.PAN_VERIFY_URL,
                            kycverifyotpdata,
                            verifyType);
                }

                else if(verifyType.equals("7")){
                    kycverifyotpdata.put(AppConstants.PARAM_GSTIN,value1);

                    KycVerifyApi.getInstance(context).request(
                            responseback,
                            AppConstants.GST_VERIFY_URL,
                            kycverifyotpdata,
                            verifyType);
                }
                else if(verifyType.equals("8")){
                    // The IFSC arrives as value2 from the bank verify click.
                    kycverifyotpdata.put(AppConstants.PARAM_ACCOUNT_NUMBER,value1);
                    kycverifyotpdata.put(AppConstants.PARAM_IFSC,value2);

                    KycVerifyApi.getInstance(context).request(
                            responseback,
                            AppConstants.BANK_VERIFY_URL,
                            kycverifyotpdata,
                            verifyType);
                }
                else if(verifyType.equals("9")){
                    kycverifyotpdata.put(AppConstants.PARAM_VOTER_ID,value1);

                    KycVerifyApi.getInstance(context).request(
                            responseback,
                            AppConstants.VOTER_VERIFY_URL,
                            kycverifyotpdata,
                            verifyType);
                }


            }
            else
            {
                // Without a connection no progress dialog has been opened yet, so only this
                // warning appears.
                MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(context,
                        MessageDialogBuilder.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
                dialogBuilder.show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Inner class, so it reads the activity's fields and validators directly. The view it was made
     * for decides which check runs.
     */
    public class KycInputWatcher implements TextWatcher {
        /**
         * The field this watcher was attached to; its id picks the branch in onTextChanged.
         */
        public View view;

        public KycInputWatcher(View view) {
            this.view     = view;
        }

        /**
         * Not needed; only onTextChanged reacts to edits.
         */
        @Override
        public void beforeTextChanged(CharSequence s,
                int start,
                int count,
                int after) {
        }

        /**
         * Runs after each change to the watched text. An empty field clears the error instead of
         * validating, so deleting all text does not leave a red message. Any other text reruns the
         * full validator, which also moves focus to the field on failure.
         */
        @Override
        public void onTextChanged(CharSequence s,
                int start,
                int before,
                int count) {
            switch (view.getId()) {

                case R.id.input_pan:

                    try {

                        // Reads the field itself rather than s, which gives the same text because
                        // this watcher is attached to that field.
                        if (input_pan.getText().toString().trim().length() == 0) {
                            input_layout_pan.setErrorEnabled(false);

                        } else {
                            validatePanNumber();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.getInstance().recordException(e);
                    }

                    break;

                case R.id.input_aadhaarnumber:
                    try {

                        // Same empty-clears rule for aadhaar, followed by
                        // validateAadhaarMandatory.
                        if (input_aadharnumber.getText().toString().trim().length() == 0) {
                            input_layout_aadhaar.setErrorEnabled(false);

                        } else {
                            validateAadhaarMandatory();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.getInstance().recordException(e);
                    }

                    break;


                // Watchers on other views do nothing.
                default:
                    break;
            }
        }

        /**
         * Not needed; validation happens in onTextChanged.
         */
        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * TextUtils.isEmpty guards both null and "" before the pattern runs, so either one returns
     * false without throwing.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


}
