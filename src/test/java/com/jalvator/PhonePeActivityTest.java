/*
 * Robolectric tests of two PhonePe top-up screens. PhonePePgActivity orders into the main or DMR
 * wallet and opens the returned payment page. PhonePePgSdkActivity orders, launches the PhonePe
 * intent for a result, then fetches the order status from the reply's redirectUrl. Each test sets
 * the session's wallet flags and the server replies first, clicks btn_add, and then checks the
 * sent form, started intents, dialogs, toasts, leftover OkHttp threads and the main screen's
 * balance.
 */
package com.jalvator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvator.activity.CustomActivity;
import com.jalvator.usingupi.activity.PhonePePgActivity;
import com.jalvator.usingupi.activity.PhonePePgSdkActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import config.AppConstants;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PhonePeActivityTest extends AppTestBase {

    /**
     * Both wallet flags are the strings "true" or "false", written into the session before the
     * screen is built so its setup reads them; open(X, "false", "true") leaves only the DMR wallet
     * enabled.
     */
    private <T extends Activity> T open(Class<T> screen, String main, String dmr) throws Exception {
        session(new JSONObject().put("mainwallet", main).put("dmrwallet", dmr));
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Replies are handled after the click returns, so this polls until a SweetAlertDialog is the
     * latest dialog and then returns it.
     */
    private SweetAlertDialog latestSweetDialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPresetAmountOrdersIntoTheMainWalletAndOpensThePaymentPage() throws Exception {
        // The payment page URL points at the mock server, so the started intent's data can be
        // compared with it exactly.
        String page = server.url("/pay/ORD1").toString();
        reply(AppConstants.PHONEPE_ORDER_URL, "ORDERID", "ok", new JSONObject().put("orderid", "ORD1").put("url", page));
        PhonePePgActivity activity = open(PhonePePgActivity.class, "true", "true");
        // The five_hundred preset must fill in the amount, which the form check below reads as
        // "500".
        activity.findViewById(R.id.five_hundred).performClick();
        activity.findViewById(R.id.btn_add).performClick();

        Map<String, String> form = takeForm(AppConstants.PHONEPE_ORDER_URL);
        assertEquals("S1", form.get(AppConstants.KEY_SESSION_ID));
        assertEquals("main", form.get(AppConstants.WALLET_TYPE));
        assertEquals("500", form.get(AppConstants.AMOUNT));
        assertEquals(AppConstants.CLIENT_TYPE, form.get(AppConstants.PARAM_CLIENT));
        // The page opens only after the order reply, so the test polls for a started activity; it
        // must be an ACTION_VIEW intent on the page URL, and the amount field must then be empty.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(page, tab.getDataString());
        assertEquals("", activity.inputAmount.getText().toString());
    }

    @Test
    public void anEmptyAmountShowsTheErrorAndSendsNothing() throws Exception {
        PhonePePgActivity activity = open(PhonePePgActivity.class, "true", "true");
        activity.findViewById(R.id.btn_add).performClick();
        TextView error = activity.findViewById(R.id.errorinputAmount);
        // With no amount typed, the inline error view becomes VISIBLE, and a request count of zero
        // shows that validation stops the order before any network call.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.err_msg_rbl_amt), error.getText().toString());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void anErrorReplyShowsItsCodeAndMessage() throws Exception {
        // "FAILED" is the reply code and "Wallet is disabled" its status, so the dialog must use
        // the code as its title and the status as its content.
        reply(AppConstants.PHONEPE_ORDER_URL, "FAILED", "Wallet is disabled", null);
        PhonePePgActivity activity = open(PhonePePgActivity.class, "true", "true");
        activity.inputAmount.setText("250");
        activity.findViewById(R.id.btn_add).performClick();
        SweetAlertDialog dialog = latestSweetDialog();
        assertEquals("FAILED", dialog.getTitleText());
        assertEquals("Wallet is disabled", dialog.getContentText());
    }

    @Test
    public void onlyTheDmrWalletEnabledChecksDmrAndOrdersIntoIt() throws Exception {
        PhonePePgActivity activity = open(PhonePePgActivity.class, "false", "true");
        // With main "false" and DMR "true", setup must pre-check the dmr radio button and make the
        // main option INVISIBLE, not GONE.
        assertEquals(R.id.dmr, ((RadioGroup) activity.findViewById(R.id.radiogroupdmr)).getCheckedRadioButtonId());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.main).getVisibility());
        activity.inputAmount.setText("250");
        activity.findViewById(R.id.btn_add).performClick();
        assertEquals("dmr", takeForm(AppConstants.PHONEPE_ORDER_URL).get(AppConstants.WALLET_TYPE));
    }

    /** Orders through the SDK screen, whose payment returns, and its status is then fetched from statusUrl. */
    private void payThroughTheSdk(PhonePePgSdkActivity activity, String statusUrl) throws Exception {
        // The order reply's redirectUrl becomes the URL whose status the screen fetches once the
        // PhonePe intent comes back.
        reply(AppConstants.PHONEPE_SDK_ORDER_URL, "ORDERID", "ok", new JSONObject().put("orderid", "ORD3").put("redirectUrl", statusUrl)
                .put("apiendpoint", "/pg/v1/pay").put("checksum", "abc###1").put("base64body", "eyJhbW91bnQiOjUwMH0="));
        activity.inputAmount.setText("500");
        activity.findViewById(R.id.btn_add).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // Handing RESULT_OK back for the intent the screen launched is what makes it request the
        // status.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
    }

    /**
     * Looks for a thread named OkHttp whose stack is inside Looper.loop, i.e. a network thread
     * kept running by a Looper; the test below polls until none is left.
     */
    private static boolean anHttpThreadIsHeldInALooper() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey().getName().startsWith("OkHttp") && Arrays.toString(thread.getValue()).contains("android.os.Looper.loop")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void failedAndEmptyStatusRepliesHoldNoThreadAndALaterStatusStillShows() throws Exception {
        // A server started and shut down at once gives a URL on a closed port, so the first status
        // fetch fails with a connection error.
        MockWebServer gone = new MockWebServer();
        gone.start();
        String unreachable = gone.url("/status").toString();
        gone.shutdown();
        // The reply's body is replaced with an empty string, so the second status fetch gets a
        // reply that holds no JSON.
        reply("status/empty", "", "", null).setBody("");
        reply("status/pending", "PENDING", "Payment is pending", null);
        PhonePePgSdkActivity activity = open(PhonePePgSdkActivity.class, "true", "false");

        payThroughTheSdk(activity, unreachable);
        // The failed fetch must show the toast "failed......"; waiting for it keeps the three
        // payments in order.
        waitFor(() -> "failed......".equals(ShadowToast.getTextOfLatestToast()));
        payThroughTheSdk(activity, server.url("/status/empty").toString());
        // Taking this form confirms that the empty-status request was made before the third
        // payment starts.
        takeForm("status/empty");
        payThroughTheSdk(activity, server.url("/status/pending").toString());
        assertEquals("Payment is pending", latestSweetDialog().getContentText());
        // Neither the failed nor the empty reply may leave an OkHttp thread looping, and the later
        // PENDING status must still reach its dialog.
        waitFor(() -> !anHttpThreadIsHeldInALooper());
    }

    @Test
    public void theSdkScreenLaunchesThePhonePeIntentThenTheMainScreenShowsTheFetchedBalance() throws Exception {
        // The status path is on the mock server, so the PENDING reply registered for it below is
        // the one returned.
        String status = server.url("/" + "api/phonepe/status/ORD2").toString();
        reply(AppConstants.PHONEPE_SDK_ORDER_URL, "ORDERID", "ok", new JSONObject().put("orderid", "ORD2")
                .put("redirectUrl", status).put("apiendpoint", "/pg/v1/pay").put("checksum", "abc###1")
                .put("base64body", "eyJhbW91bnQiOjUwMH0=").put("environment", "SANDBOX").put("mid", "M1").put("appid", "A1"));
        reply("api/phonepe/status/ORD2", "PENDING", "Payment is pending", null);
        reply(AppConstants.BALANCE_URL, "SUCCESS", "ok", new JSONObject().put("balance", "3000.00"));
        // The session balance 2500.00 is what the main screen shows first; after the payment,
        // BALANCE_URL answers 3000.00.
        session(new JSONObject().put("balance", "2500.00"));
        CustomActivity main = Robolectric.buildActivity(CustomActivity.class).setup().get();
        TextView balance = main.findViewById(R.id.balance);
        assertEquals(main.getString(R.string.balance, "2500.00"), balance.getText().toString());
        PhonePePgSdkActivity activity = open(PhonePePgSdkActivity.class, "true", "false");
        activity.inputAmount.setText("500");
        activity.findViewById(R.id.btn_add).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult launched = shadowOf(activity).getNextStartedActivityForResult();
        // The launched intent must carry the order reply's base64body, checksum and apiendpoint
        // under the extras data, checksum and url.
        assertEquals("eyJhbW91bnQiOjUwMH0=", launched.intent.getStringExtra("data"));
        assertEquals("abc###1", launched.intent.getStringExtra("checksum"));
        assertEquals("/pg/v1/pay", launched.intent.getStringExtra("url"));

        // Returning RESULT_OK starts the status fetch from redirectUrl, which is followed by a
        // balance request for the user retailer1.
        shadowOf(activity).receiveResult(launched.intent, Activity.RESULT_OK, new Intent());
        takeForm("api/phonepe/status/ORD2");
        SweetAlertDialog dialog = latestSweetDialog();
        assertEquals("PENDING", dialog.getTitleText());
        assertEquals("Payment is pending", dialog.getContentText());
        assertEquals("retailer1", takeForm(AppConstants.BALANCE_URL).get(AppConstants.PARAM_USERNAME));
        // The main screen's balance view, built before the payment, must come to show 3000.00, so
        // the new balance reaches a CustomActivity that is already open.
        waitFor(() -> balance.getText().toString().equals(main.getString(R.string.balance, "3000.00")));
    }
}
