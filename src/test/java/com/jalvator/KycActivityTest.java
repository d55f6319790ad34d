/*
 * Tests the KYC form. The user and settings objects saved in the session control which fields are
 * bound and enabled. Other tests cover the mobile OTP round trip, PAN checks both live and on
 * verify, image picks through activity results, and a full submit whose dialog and follow-up
 * depend on the flow type. Each screen consumes its KYC status request when it opens, so later
 * request checks start after it.
 */
package com.jalvator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvator.activity.KycActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import config.AppConstants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KycActivityTest extends AppTestBase {

    /**
     * Min and max length are equal, so a field is valid only at exactly that length, e.g. ten
     * characters for PAN.
     */
    private static JSONObject field(String title, String value, int length) throws Exception {
        return new JSONObject().put("Enabled", true).put("Verify", true).put("Ismandatory", true).put("Title", title)
                .put("Value", value).put("Minlength", length).put("Maxlength", length);
    }

    private KycActivity open(String status) throws Exception {
        return open(status, new Intent());
    }

    private KycActivity open(String status, Intent intent) throws Exception {
        // Mobile comes prefilled, PAN starts empty, and the email field is only enabled.
        JSONObject kyc = new JSONObject().put("Mobileverify", field("Mobile", "9876543210", 10))
                .put("Pancardverify", field("PAN", "", 10)).put("Emailidverify", new JSONObject().put("Enabled", true));
        // saveProfile stores the nested user and settings objects as JSON text, which the screen
        // reads back through getUser and getSettings.
        session(new JSONObject().put("firstname", "Asha").put("lastname", "Rao").put("outletname", "Asha Stores")
                .put("dob", "01/02/1990").put("kycreason", "Documents needed")
                .put("user", new JSONObject().put("kycstatus", status).put("pincode", "560001").put("address", "1 MG Road")
                        .put("district", "Bengaluru").put("city", "Bengaluru").put("state", "Karnataka").put("kyc", kyc))
                .put("settings", new JSONObject().put("enablekycaadhaarcopy", true).put("kycaadhaarcopyname", "Aadhaar front")));
        KycActivity activity = Robolectric.buildActivity(KycActivity.class, intent).setup().get();
        // Taking the status request here keeps it from being seen by later takeForm calls, and
        // makes sure the screen has already sent it.
        takeForm(AppConstants.KYC_STATUS_URL);
        return activity;
    }

    private void pick(KycActivity activity, int clickId, int requestCode) throws Exception {
        activity.findViewById(clickId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Each image slot uses its own request code: 101 to 104 for Aadhaar front, Aadhaar back,
        // profile and PAN.
        assertEquals(requestCode, started.requestCode);
        // A real 20×20 PNG is written to the cache so the screen can decode an actual bitmap from
        // the returned URI.
        File image = new File(activity.getCacheDir(), requestCode + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file URI, as a picker would when the user chooses an image.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    private String error(KycActivity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        // Returns null when the layout shows no error.
        return error == null ? null : error.toString();
    }

    @Test
    public void aRequiredKycBindsAnEditableFormWithUploadShown() throws Exception {
        KycActivity activity = open("REQUIRED");
        assertEquals("Asha", activity.input_firstname.getText().toString());
        assertEquals("9876543210", activity.input_mobile.getText().toString());
        assertTrue(activity.input_firstname.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_upload).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.verify_mob).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gstverify).getVisibility());
        // Hidden only; the full submit below still clicks it, because performClick runs the
        // listener whatever the visibility.
        assertEquals(View.GONE, activity.findViewById(R.id.profile_click).getVisibility());
    }

    @Test
    public void anApprovedKycLocksTheFormAndHidesUpload() throws Exception {
        KycActivity activity = open("APPROVED");
        assertFalse(activity.input_firstname.isEnabled());
        assertFalse(activity.input_city.isEnabled());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_upload).getVisibility());
        // The status line is the your_kyc text, a space, and the user's kycstatus.
        assertEquals(activity.getString(R.string.your_kyc) + " APPROVED", activity.kyc_status.getText().toString());
    }

    @Test
    public void theMobileOtpRoundTripCarriesReferenceAndHash() throws Exception {
        // The reply's reference and hash are expected to come back in the verify request along
        // with the OTP.
        reply(AppConstants.MOBILE_OTP_URL, "SUCCESS", "OTP sent", new JSONObject().put("otpreference", "R1").put("hash", "H1"));
        KycActivity activity = open("REQUIRED");
        activity.findViewById(R.id.verify_mob).performClick();
        assertEquals("T1", takeForm(AppConstants.MOBILE_OTP_URL).get(AppConstants.PARAM_TOKEN));
        // The latest dialog may still be a progress dialog, so the wait is for one that contains
        // the OTP input.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.input_otp) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_otp)).setText("4321");
        dialog.findViewById(R.id.btn_submit).performClick();
        Map<String, String> form = takeForm(AppConstants.MOBILE_OTP_VERIFY_URL);
        assertEquals("4321", form.get(AppConstants.PARAM_OTP));
        assertEquals("R1", form.get(AppConstants.PARAM_OTP_REFERENCE));
        assertEquals("H1", form.get(AppConstants.PARAM_HASH));
    }

    @Test
    public void aBadPanStopsAtItsErrorAndSendsNothing() throws Exception {
        KycActivity activity = open("REQUIRED");
        // Ten characters pass the length rule, but the last must be a letter, so
        // Validator.isValidPan fails.
        activity.input_pan.setText("ABCDE12345");
        activity.findViewById(R.id.verify_pan).performClick();
        assertEquals(activity.getString(R.string.err_msg_kyc_valid_pan), error(activity, R.id.input_layout_pan));
        // The pause gives any request time to reach the server; the one counted request is the
        // status call from open.
        Thread.sleep(200);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void typingAShortPanShowsTheLiveError() throws Exception {
        KycActivity activity = open("REQUIRED");
        activity.input_pan.setText("AB1");
        // Three characters are below the minimum of ten, so the text watcher shows the length
        // error while typing.
        assertEquals(activity.getString(R.string.err_msg_kyc_pan), error(activity, R.id.input_layout_pan));
    }

    @Test
    public void aPickedImageFillsItsSlot() throws Exception {
        KycActivity activity = open("REQUIRED");
        pick(activity, R.id.aadhaar_front_click, 101);
        // Once an image is picked, the placeholder for that slot is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.aadhaar_front_hide).getVisibility());
        assertTrue(activity.aadharfrontbitmap != null);
    }

    private SweetAlertDialog submitValidForm(KycActivity activity) throws Exception {
        activity.input_pan.setText("ABCDE1234F");
        // All four image slots are filled; the shop photo is not, so it is sent as an empty
        // string.
        pick(activity, R.id.aadhaar_front_click, 101);
        pick(activity, R.id.aadhaar_back_click, 102);
        pick(activity, R.id.profile_click, 103);
        pick(activity, R.id.pan_click, 104);
        activity.findViewById(R.id.btn_upload).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aValidSubmitSendsFieldsAndImagesAndShowsSuccess() throws Exception {
        reply(AppConstants.KYC_SUBMIT_URL, "UPDATE", "KYC submitted", null);
        KycActivity activity = open("REQUIRED");
        SweetAlertDialog dialog = submitValidForm(activity);

        Map<String, String> form = takeForm(AppConstants.KYC_SUBMIT_URL);
        assertEquals("Asha", form.get(AppConstants.PARAM_FIRST_NAME));
        assertEquals("ABCDE1234F", form.get(AppConstants.PARAM_PAN_NUMBER));
        assertEquals("01/02/1990", form.get(AppConstants.PARAM_DOB));
        // The picked Aadhaar front image is sent as non-empty text in the form.
        assertFalse(form.get(AppConstants.PARAM_AADHAAR_FRONT_IMAGE).isEmpty());
        assertEquals("", form.get(AppConstants.PARAM_SHOP_IMAGE));
        // An UPDATE reply shows a success dialog carrying the server's status text.
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlertType());
        assertEquals("KYC submitted", dialog.getContentText());
    }

    @Test
    public void inTheJaiFlowOkAfterAnUnapprovedUpdateReopensKyc() throws Exception {
        reply(AppConstants.KYC_SUBMIT_URL, "UPDATE", "KYC submitted", null);
        KycActivity activity = open("REQUIRED", new Intent().putExtra(AppConstants.EXTRA_FLOW_TYPE, "JAI"));
        // The status stays REQUIRED, so in the JAI flow, confirming reopens KycActivity with the
        // same flow type.
        submitValidForm(activity).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KycActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("JAI", next.getStringExtra(AppConstants.EXTRA_FLOW_TYPE));
    }
}
