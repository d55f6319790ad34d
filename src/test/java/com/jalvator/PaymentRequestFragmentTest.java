/*
 * Robolectric tests of the payment-request list in CustomActivity. Each test sets the reply for
 * PAYMENT_REQUEST_URL, or goes offline, before building the activity, because the fragment
 * requests its list while the activity is set up. The tests then check the rendered rows, the
 * server's error dialog, or that nothing reached the server.
 */
package com.jalvator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvator.activity.CustomActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.home.PaymentRequestFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;
import config.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class PaymentRequestFragmentTest extends AppTestBase {

    private RecyclerView list(CustomActivity activity) {
        return activity.findViewById(R.id.activity_listview);
    }

    @Test
    public void showsEachRequestOfTheReply() throws Exception {
        // Two rows are queued so the second row (index 1: HDFC, APPROVED) can be checked, which
        // shows that rows after the first are bound from their own JSON object.
        reply(AppConstants.PAYMENT_REQUEST_URL, "SUCCESS", "ok", new JSONArray()
                .put(new JSONObject().put("amount", "500").put("mode", "IMPS").put("bank", "SBI").put("status", "PENDING").put("date", "2026-12-01"))
                .put(new JSONObject().put("amount", "750").put("mode", "UPI").put("bank", "HDFC").put("status", "APPROVED").put("date", "2026-12-02")));
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        // The reply is handled after setup returns, so the test polls until the adapter reports
        // both items instead of asserting at once.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        RecyclerView list = list(activity);
        // A RecyclerView only creates its child views during layout, so it is measured and laid
        // out over 1000x2000 pixels; without this, getChildAt(1) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        // The token is read from the form sent to PAYMENT_REQUEST_URL only after the rows appear,
        // so that request has already been made.
        assertEquals("T1", takeForm(AppConstants.PAYMENT_REQUEST_URL).get("token"));
        TextView bank = list.getChildAt(1).findViewById(R.id.request_bank);
        TextView status = list.getChildAt(1).findViewById(R.id.request_status);
        assertEquals("HDFC", bank.getText().toString());
        assertEquals("APPROVED", status.getText().toString());
    }

    @Test
    public void anErrorReplyShowsTheServersMessage() throws Exception {
        reply(AppConstants.PAYMENT_REQUEST_URL, "ERROR", "Service is down", null);
        Robolectric.buildActivity(CustomActivity.class).setup();
        // The dialog appears only once the ERROR reply arrives, so the test waits for the latest
        // dialog to be a SweetAlertDialog before reading its text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Service is down", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    @Test
    public void offlineShowsTheNetworkDialogAndSendsNothing() throws Exception {
        offline();
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        PaymentRequestFragment fragment = (PaymentRequestFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.request_container);
        // Any dialog shown during offline setup is remembered, so assertNotSame proves that
        // loadRequests itself opened a new dialog.
        Dialog shownAtStart = ShadowDialog.getLatestDialog();
        fragment.loadRequests();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(shownAtStart, dialog);
        assertEquals(activity.getString(R.string.network_conn), dialog.getContentText());
        assertTrue(dialog.isShowing());
        // A request count of zero shows that the offline check stops the load before anything is
        // sent.
        assertEquals(0, server.getRequestCount());
    }
}
