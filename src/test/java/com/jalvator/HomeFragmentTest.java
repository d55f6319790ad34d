/*
 * Tests the home screen inside CustomActivity. It first shows values already in the session, then
 * redraws when a delayed refresh updates them, and the refresh still reaches the session after the
 * screen is destroyed. Other tests cover which tabs appear for the enabled flags, where tabs and
 * buttons lead, logout, the call-me message, and how replies with unknown and LOGINOTP status
 * codes are handled.
 */
package com.jalvator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalvator.activity.CustomActivity;
import com.jalvator.activity.KycActivity;
import com.jalvator.activity.LoginActivity;
import com.jalvator.activity.OperatorsActivity;
import com.jalvator.model.HomeTabBean;
import com.jalvator.usingupi.activity.PhonePePgActivity;
import com.jalvator.usingupi.activity.PhonePePgSdkActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;
import config.AppConstants;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTestBase {

    private CustomActivity open(JSONObject profile) throws Exception {
        // Every screen opens with the mobile and dmr flags on. put also changes the caller's
        // JSONObject.
        session(profile.put("mobile", "true").put("dmr", "true"));
        return Robolectric.buildActivity(CustomActivity.class).setup().get();
    }

    private String text(CustomActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void clickTab(CustomActivity activity, int tabId) {
        GridView grid = activity.findViewById(R.id.gridviewtab);
        for (int position = 0; position < grid.getAdapter().getCount(); position++) {
            // Tabs are matched by item id rather than by position, so the position of a tab does
            // not matter. Ids used here: 1 for mobile, 20 for logout, 1000 for call-me.
            if (grid.getAdapter().getItemId(position) == tabId) {
                grid.performItemClick(null, position, tabId);
            }
        }
    }

    private Intent nextStarted(CustomActivity activity) throws InterruptedException {
        // A start that follows a server reply may come later, so the test waits for it before
        // taking the intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheSessionThenRedrawsFromTheRefreshedSession() throws Exception {
        // The 500 ms delay holds the refresh back so the first checks see the stored session
        // values, not the refreshed ones.
        reply(AppConstants.HOME_URL, "SUCCESS", "ok", new JSONObject().put("lastprovider", "Jio").put("laststatus", "SUCCESS")
                .put("saletarget", "2000")).setBodyDelay(500, TimeUnit.MILLISECONDS);
        CustomActivity activity = open(new JSONObject().put("news", "Big sale today").put("saletarget", "1000")
                .put("lastprovider", "Airtel").put("lastamount", "199").put("laststatus", "FAILED"));

        assertEquals("Big sale today", text(activity, R.id.marqueetext));
        assertEquals("1000", text(activity, R.id.saletarget));
        assertEquals("Airtel", text(activity, R.id.recharge_provider));
        assertEquals(AppConstants.CURRENCY + "199", text(activity, R.id.recharge_amount));
        // A FAILED last status is drawn in red.
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.recharge_status)).getCurrentTextColor());

        // The provider changing to the reply's value shows the refreshed session has been redrawn.
        waitFor(() -> text(activity, R.id.recharge_provider).equals("Jio"));
        // The username comes from the base session that AppTestBase saves.
        assertEquals("retailer1", takeForm(AppConstants.HOME_URL).get(AppConstants.PARAM_USERNAME));
        assertEquals("SUCCESS", text(activity, R.id.recharge_status));
        // A SUCCESS status is drawn in green #259b24.
        assertEquals(Color.parseColor("#259b24"), ((TextView) activity.findViewById(R.id.recharge_status)).getCurrentTextColor());
    }

    @Test
    public void aRefreshThatReturnsAfterTheScreenIsClosedOnlyUpdatesTheSession() throws Exception {
        reply(AppConstants.HOME_URL, "SUCCESS", "ok", new JSONObject().put("lastprovider", "Jio")).setBodyDelay(300, TimeUnit.MILLISECONDS);
        session(new JSONObject().put("lastprovider", "Airtel"));
        // The screen is destroyed before the 300 ms reply arrives. The test expects the reply to
        // be saved to the session anyway, with nothing to redraw.
        Robolectric.buildActivity(CustomActivity.class).setup().pause().stop().destroy();
        waitFor(() -> new SessionStore(app).getLastProvider().equals("Jio"));
    }

    @Test
    public void theMobileTabOpensOperatorsWithItsTitleAndType() throws Exception {
        CustomActivity activity = open(new JSONObject());
        clickTab(activity, 1);
        Intent intent = nextStarted(activity);
        assertEquals(OperatorsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.getString(R.string.TITLE_MOBILE_HOME), intent.getStringExtra(AppConstants.EXTRA_TITLE));
        assertEquals(AppConstants.TYPE_PREPAID, intent.getStringExtra(AppConstants.EXTRA_TYPE));
    }

    @Test
    public void theButtonsOpenKycAndTheAddMoneyScreens() throws Exception {
        CustomActivity activity = open(new JSONObject());
        activity.findViewById(R.id.btn_kyc).performClick();
        Intent kyc = nextStarted(activity);
        assertEquals(KycActivity.class.getName(), kyc.getComponent().getClassName());
        // The KYC button passes the flow type as the text "true".
        assertEquals("true", kyc.getStringExtra(AppConstants.EXTRA_FLOW_TYPE));
        activity.findViewById(R.id.btn_add_money).performClick();
        assertEquals(PhonePePgActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.btn_add_money_phonepe).performClick();
        assertEquals(PhonePePgSdkActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aTabWhoseFlagIsFalseIsAbsent() throws Exception {
        CustomActivity activity = open(new JSONObject().put("dth", "false"));
        ListAdapter tabs = ((GridView) activity.findViewById(R.id.gridviewtab)).getAdapter();
        for (int position = 0; position < tabs.getCount(); position++) {
            assertFalse(((HomeTabBean) tabs.getItem(position)).getId() == 2);
        }
        // With dth off, eight tabs remain; the count also depends on the other flags in the
        // session.
        assertEquals(8, tabs.getCount());
    }

    @Test
    public void logoutClearsTheLoginAndOpensLogin() throws Exception {
        reply(AppConstants.LOGOUT_URL, "LOGOUT", "Logged out", null);
        CustomActivity activity = open(new JSONObject());
        clickTab(activity, 20);
        Intent intent = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("T1", takeForm(AppConstants.LOGOUT_URL).get(AppConstants.PARAM_TOKEN));
        // After logout, both values read as their getter defaults "false" and "00", so the login
        // is gone.
        assertEquals("false", new SessionStore(app).getLoginFlag());
        assertEquals("00", new SessionStore(app).getSessionId());
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callMeShowsTheServersMessage() throws Exception {
        reply(AppConstants.CALL_ME_URL, "CALL", "We will call you soon", null);
        CustomActivity activity = open(new JSONObject());
        clickTab(activity, 1000);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("We will call you soon", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    @Test
    public void anUnknownReplyShowsTheGenericServerError() throws Exception {
        // An unknown status code shows the app's generic R.string.server text, not the server's
        // status text.
        reply(AppConstants.HOME_URL, "MAINTENANCE", "Back soon", null);
        CustomActivity activity = open(new JSONObject());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals(activity.getString(R.string.server), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    @Test
    public void loginOtpOpensLogin() throws Exception {
        // A LOGINOTP reply to the home refresh is expected to open the login screen.
        reply(AppConstants.HOME_URL, "LOGINOTP", "Log in again", null);
        CustomActivity activity = open(new JSONObject());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
