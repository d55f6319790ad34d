/*
 * Tests the forgot-PIN screen. A PIN that is too short is rejected on the device. The full flow
 * starts at the lock screen, requests the reset with the new PIN, then verifies the OTP together
 * with that PIN, shows the server's message and finishes once OK is pressed.
 */
package com.jalvator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvator.secure.ForgotMpinActivity;
import com.jalvator.secure.PinActivity;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import config.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class ForgotMpinActivityTest extends AppTestBase {

    @Test
    public void aThreeDigitPinShowsTheErrorAndSendsNothing() throws Exception {
        ForgotMpinActivity activity = Robolectric.buildActivity(ForgotMpinActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_pin)).setText("123");
        activity.findViewById(R.id.btn_forgot).performClick();
        TextView error = activity.findViewById(R.id.errorinputpin);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.enter_new_pin), error.getText().toString());
        // The request count covers every path, so zero means the check happened before any network
        // call.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void pinThenOtpSetsThePinAndShowsSuccess() throws Exception {
        reply(AppConstants.FORGOT_PIN_URL, "PIN", "OTP sent to your mobile", null);
        reply(AppConstants.VERIFY_PIN_OTP_URL, "PINV", "Your PIN is changed", null);
        // pinenabled is added on top of the base session's keys.
        session(new JSONObject().put("pinenabled", "true"));
        PinActivity lock = Robolectric.buildActivity(PinActivity.class).setup().get();
        lock.findViewById(R.id.forgot_pin).performClick();
        // The screen is built from the intent the lock screen started, so any extras it carried
        // reach the forgot screen.
        ForgotMpinActivity activity = Robolectric.buildActivity(ForgotMpinActivity.class,
                shadowOf(lock).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.input_pin)).setText("2468");
        activity.findViewById(R.id.btn_forgot).performClick();
        // takeForm blocks until the request arrives, so the PIN is checked before the PIN reply is
        // handled.
        assertEquals("2468", takeForm(AppConstants.FORGOT_PIN_URL).get("pin"));
        // After the PIN reply, the screen is expected to show the verify button and hide the PIN
        // field.
        waitFor(() -> activity.findViewById(R.id.btn_verify).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.cr_pin).getVisibility());

        ((EditText) activity.findViewById(R.id.input_otp)).setText("9090");
        activity.findViewById(R.id.btn_verify).performClick();
        Map<String, String> form = takeForm(AppConstants.VERIFY_PIN_OTP_URL);
        // The PIN entered in the first step is sent again under KEY_PIN, alongside the OTP.
        assertEquals("2468", form.get(AppConstants.KEY_PIN));
        assertEquals("9090", form.get("otp"));
        // ProgressDialog is itself an AlertDialog, so the wait lasts until the progress dialog is
        // no longer the latest one.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your PIN is changed", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing OK on the success dialog is expected to finish the screen.
        waitFor(activity::isFinishing);
    }
}
