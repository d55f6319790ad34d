/*
 * Robolectric tests of the PIN screen. Most tests queue a VALIDATE_PIN_URL reply with a code, a
 * status and an optional profile, type 1 to 5 on the keypad and press done. They then check where
 * the screen goes (the main screen, KYC or login) or which dialog it shows. One test instead
 * covers a session with no login, which must reach login without any request.
 */
package com.jalvator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalvator.activity.CustomActivity;
import com.jalvator.activity.KycActivity;
import com.jalvator.activity.LoginActivity;
import com.jalvator.secure.PinActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import config.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class PinActivityTest extends AppTestBase {

    private PinActivity open() throws Exception {
        // pinenabled "true" is written into the session before the screen is built, so its setup
        // reads it.
        session(new JSONObject().put("pinenabled", "true"));
        return Robolectric.buildActivity(PinActivity.class).setup().get();
    }

    private PinActivity typePin(String profileOrNull, String code, String status) throws Exception {
        // profileOrNull is parsed as JSON and sent as the reply data, and null sends none; the
        // reply is queued before the screen opens, and pressing buttons 1 to 5 makes the sent pin
        // "12345".
        reply(AppConstants.VALIDATE_PIN_URL, code, status, profileOrNull == null ? null : new JSONObject(profileOrNull));
        PinActivity activity = open();
        for (int id : new int[]{R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5}) {
            activity.findViewById(id).performClick();
        }
        activity.findViewById(R.id.button_done).performClick();
        return activity;
    }

    private String started(PinActivity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Peeks instead of taking the intent, so a test can still read the same intent later with
        // getNextStartedActivity, as the KYC test does.
        return shadowOf(activity).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theWholePinIsSentOnDoneWithTheSessionAndSuccessOpensTheMainScreen() throws Exception {
        PinActivity activity = typePin("{\"settings\":{\"kycmandatory\":false}}", "SUCCESS", "ok");
        Map<String, String> form = takeForm(AppConstants.VALIDATE_PIN_URL);
        assertEquals("12345", form.get("pin"));
        assertEquals("S1", form.get(AppConstants.KEY_SESSION_ID));
        assertEquals(CustomActivity.class.getName(), started(activity));
        // Exactly one request shows that the PIN is sent once, on done, and not once per digit.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void mandatoryUnapprovedKycOfflineOpensKycInTheJaiFlow() throws Exception {
        // kycmandatory true with kycstatus REQUIRED and defaultkyc offline must open KycActivity
        // with the flow type JAI instead of the main screen.
        PinActivity activity = typePin("{\"user\":{\"kycstatus\":\"REQUIRED\"},\"settings\":{\"kycmandatory\":true,"
                + "\"defaultkyc\":\"offline\"}}", "SUCCESS", "ok");
        assertEquals(KycActivity.class.getName(), started(activity));
        assertEquals("JAI", shadowOf(activity).getNextStartedActivity().getStringExtra(AppConstants.EXTRA_FLOW_TYPE));
    }

    @Test
    public void aKycChargeShowsTheServersMessage() throws Exception {
        typePin("{\"user\":{\"kycstatus\":\"REQUIRED\"},\"settings\":{\"kycmandatory\":true,\"enablekyccharge\":true,"
                + "\"kycchargemsg\":\"KYC costs 50\"}}", "SUCCESS", "ok");
        // The charge message is shown in a dialog's summary view, so the test waits for a dialog
        // that has that view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.summary) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("KYC costs 50", ((TextView) dialog.findViewById(R.id.summary)).getText().toString());
    }

    @Test
    public void aLockedPinOpensLogin() throws Exception {
        // The reply code PIN with status "2" must send the user to login.
        PinActivity activity = typePin(null, "PIN", "2");
        assertEquals(LoginActivity.class.getName(), started(activity));
    }

    @Test
    public void aWrongPinShowsItsMessageAndClearsTheCode() throws Exception {
        PinActivity activity = typePin(null, "ERROR", "Wrong PIN, 2 tries left");
        // ProgressDialog is a subclass of AlertDialog, so the test waits until the latest
        // AlertDialog is no longer the progress dialog shown while validating, and is the error
        // dialog.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Wrong PIN, 2 tries left", shadowOf(dialog).getMessage().toString());
        // The typed code must be cleared after the error, so the next attempt starts empty.
        assertEquals("", activity.codeView.getCode());
    }

    @Test
    public void aSessionWithNoLoginGoesToLoginWithoutARequest() throws Exception {
        // With session id "00", the setup of the screen itself must start LoginActivity, and a
        // request count of zero shows that no PIN check was sent.
        session(new JSONObject().put("sessionid", "00").put("pinenabled", "true"));
        PinActivity activity = Robolectric.buildActivity(PinActivity.class).setup().get();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, server.getRequestCount());
    }
}
