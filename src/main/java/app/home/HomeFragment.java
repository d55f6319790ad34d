/*
 * Shows the home screen: a news marquee, sales targets, details of the last recharge and a grid of
 * tabs that open other screens or send call-me and logout requests. Every value shown is read from
 * the SessionStore built in onCreate. fetchHomeData asks the server for home data, and onResult
 * redraws the same views from the session on a SUCCESS reply, or goes to login or shows a dialog
 * for other reply words. The refresh button and onAction both block touches on the window and show
 * the loading indicator before fetching, and onResult undoes both for replies that arrive while
 * attached. onCreate must run before onCreateView, because the session, listeners and progress
 * dialog it creates are used there.
 */
package app.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.jalvator.R;
import com.jalvator.activity.ChangePasswordActivity;
import com.jalvator.activity.DMRHistoryActivity;
import com.jalvator.activity.HistoryActivity;
import com.jalvator.activity.LoginActivity;
import com.jalvator.activity.NotificationsActivity;
import com.jalvator.activity.OperatorsActivity;
import com.jalvator.model.HomeTabBean;
import com.jalvator.model.RechargeBean;

import api.BannerApi;
import api.PaymentApi;
import api.RechargeStatusApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dialog.MessageDialogBuilder;
import adapter.HomeTabAdapter;
import listener.ActionListener;
import listener.ResultListener;
import session.SessionStore;
import push.DeviceInfo;
import push.PushManager;
import config.AppConstants;
import config.AppSettings;
import config.NetworkUtils;
import report.ErrorReporter;

/**
 * The fragment is its own ResultListener for network replies and its own ActionListener for
 * actions raised elsewhere. onCreate stores this in resultListener and actionListener, and the
 * requests below pass those fields to the APIs.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ResultListener, ActionListener {

    /**
     * Label logged to ErrorReporter before each recorded exception.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    public SessionStore session;
    public int requestCode = 10923;
    public View rootView;
    public GridView tabGrid;
    public HomeTabAdapter tabAdapter;
    public CoordinatorLayout coordinatorLayout;
    public TextView marqueeText, payBillsText, saleTargetView, remainingTargetView;
    public ActionListener actionListener;
    public ProgressDialog progressDialog;
    /**
     * Copied from AppConstants.ACTION_LISTENER in onCreate. After a SUCCESS reply it is called
     * with a null RechargeBean, action "1" and message "2". It stays null if that static was null
     * when this fragment was created.
     */
    public ActionListener pendingActionListener;
    public String lastTabId = "0";
    public AppSettings settings;
    public ResultListener resultListener;
    public TextView mobileNumberText;
    public TextView amountText;
    public TextView timeText;
    public TextView statusText;
    public TextView providerText;
    public String transactionId = "";
    public String mobileNumber = "";
    public String operatorCode = "";
    public String circleCode = "";
    public String rechargeAmount = "";
    public String rechargeDate = "";
    public String rechargeProvider = "";
    public String rechargeStatus = "";
    public String rechargeTime = "";
    public String rechargeReference = "";

    /**
     * Needs session from onCreate. The loading indicator starts hidden and the home request is
     * sent before the tab grid and status views are looked up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        /* Inflate the layout for this fragment */
        rootView = inflater.inflate(R.layout.fragment_home_test, container, false);

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorhome);

        rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);

        marqueeText = (TextView) rootView.findViewById(R.id.marqueetext);

        // A news text of zero or one character hides the marquee. Otherwise Html.fromHtml renders
        // its markup, and the view is put on one line and marked selected, which a TextView needs
        // before it will run a marquee.
        if (session.getNewsText().length() > 1) {

            marqueeText.setText(Html.fromHtml(session.getNewsText()));
            marqueeText.setSingleLine(true);
            marqueeText.setSelected(true);
            marqueeText.setVisibility(View.VISIBLE);

        } else {
            marqueeText.setVisibility(View.GONE);
        }

        // Offline, this only touches the indicator, the window flag and a dialog, so it does not
        // need the views found below.
        fetchHomeData();

        payBillsText = (TextView) rootView.findViewById(R.id.textbox);

        tabGrid = (GridView) rootView.findViewById(R.id.gridviewtab);

        // tabGrid must be assigned first, since setupTabs sets its adapter.
        setupTabs();

        payBillsText.setText(getString(R.string.recharge_paybills));

        /* Set sale and remaining target section */
        saleTargetView = (TextView) rootView.findViewById(R.id.saletarget);
        remainingTargetView = (TextView) rootView.findViewById(R.id.remainingtarget);

        // Targets are shown exactly as stored in the session, with no formatting.
        saleTargetView.setText(session.getSaleTarget());
        remainingTargetView.setText(session.getRemainingTarget());

        // A parse failure on the stored time, or any failed lookup, ends in the catch below. That
        // catch writes the raw stored time string into timeText.
        try {

            /* Set status data */
            providerText = (TextView) rootView.findViewById(R.id.recharge_provider);
            providerText.setText(session.getLastProvider());

            mobileNumberText = (TextView) rootView.findViewById(R.id.recharge_mn);
            mobileNumberText.setText(session.getLastMobileNumber());

            amountText = (TextView) rootView.findViewById(R.id.recharge_amount);
            // Displayed as the currency constant followed by the stored amount, for example
            // CURRENCY then "100".
            amountText.setText(AppConstants.CURRENCY + session.getLastAmount());

            timeText = (TextView) rootView.findViewById(R.id.recharge_time);
            statusText = (TextView) rootView.findViewById(R.id.recharge_status);

            /* Set date */
            if (session.getLastTime().equals("null") || (session.getLastTime().length() <= 0)) {

                timeText.setText("");
            } else {

                // Parses input such as "2020-01-05T14:30:00" and shows it as "Sun 05 January 2020
                // 02:30:PM", using the device's default locale.
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(session.getLastTime());
                SimpleDateFormat output = new SimpleDateFormat("EE dd MMMM yyyy hh:mm:aa");

                timeText.setText(output.format(date));
            }

            // FAILED and REFUND are shown in red, here and on the refresh in onResult.
            if (session.getLastStatus().equals("FAILED") || session.getLastStatus().equals("REFUND")) {

                statusText.setTextColor(Color.RED);
                statusText.setText(session.getLastStatus());
            } else {

                // Any other status, including an empty one, is drawn in green (#259b24).
                statusText.setTextColor(Color.parseColor("#259b24"));
                statusText.setText(session.getLastStatus());
            }
        } catch (Exception e) {

            // Shows the unparsed stored time when formatting failed, so the field is never left
            // with old text.
            timeText.setText(session.getLastTime());

            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Only the refresh button is registered, and onClick checks for this id.
        rootView.findViewById(R.id.refresh_fab).setOnClickListener(this);

        /* Return fragment view */

        return rootView;
    }

    /**
     * Receives replies for every request sent with resultListener: home data, call-me and both
     * logouts. The response word picks the branch, and msg is server text shown in some dialogs
     * and toasts. A null response throws at the first equals and ends in the outer catch.
     */
    @Override
    public void onResult(String response, String msg) {

        // A reply that arrives after the fragment has left its activity has no screen to update.
        if (getActivity() == null) {
            return;
        }

        try {

            // Done before branching so each reply, whatever its word, clears the indicator and
            // touch block set by onClick or onAction. It also closes the progress dialog opened by
            // requestCallMe.
            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);

            /* Restore screen interactions */
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            hideProgress();

            // SUCCESS re-reads the same session values used in onCreateView and redraws the
            // marquee and last-recharge views from them.
            if (response.equals("SUCCESS")) {

            /* Load data */
                if (session.getNewsText().length() > 1) {

                    marqueeText.setText(Html.fromHtml(session.getNewsText()));
                    marqueeText.setSingleLine(true);
                    marqueeText.setSelected(true);
                    marqueeText.setVisibility(View.VISIBLE);

                } else {
                    marqueeText.setVisibility(View.GONE);
                }

                // These views are found in onCreateView. A SUCCESS reply before that throws
                // NullPointerException here, which the outer catch records.
                providerText.setText(session.getLastProvider());

                mobileNumberText.setText(session.getLastMobileNumber());

                amountText.setText(AppConstants.CURRENCY + session.getLastAmount());

                // The inner try keeps a bad stored time from skipping the pendingActionListener
                // call below.
                try {

                    if (session.getLastTime().equals("null") || (session.getLastTime().length() <= 0)) {

                        timeText.setText("");
                    } else {

                        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(session.getLastTime());
                        SimpleDateFormat output = new SimpleDateFormat("EE dd MMMM yyyy hh:mm:aa");

                        timeText.setText(output.format(date));
                    }

                    if (session.getLastStatus().equals("FAILED") || session.getLastStatus().equals("REFUND")) {
                        statusText.setTextColor(Color.RED);
                        statusText.setText(session.getLastStatus());
                    } else {
                        statusText.setTextColor(Color.parseColor("#259b24"));
                        statusText.setText(session.getLastStatus());
                    }
                } catch (Exception e) {

                    timeText.setText(session.getLastTime());

                    ErrorReporter.getInstance().log(TAG);
                    ErrorReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }

                // Runs only on SUCCESS, and only if ACTION_LISTENER was set when onCreate ran.
                if (pendingActionListener != null) {

                    pendingActionListener.onAction(session, null, "1", "2");
                }
            } else if (response.equals("LOGINOTP")) {

                // LOGINOTP and FAILED both open LoginActivity and finish the host without touching
                // the stored login. LOGOUT, by contrast, clears it first.
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);

                /* Restore screen interactions */
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);


            } else if (response.equals("CALL")) {

                // The dialog title is the response word itself, "CALL", and the body is the server
                // message.
                MessageDialogBuilder dialog = new MessageDialogBuilder(getActivity(), MessageDialogBuilder.SUCCESS_TYPE).setTitleText(response).setContentText(msg);
                dialog.show();
            } else if (response.equals("LOGOUT")) {

                // Overwrites the stored login with the logout constants before going to login. The
                // toast prefixes "", so a null msg is shown as the text null.
                session.setLogin(AppConstants.LOGOUT_FLAG, AppConstants.LOGOUT_VALUE, AppConstants.LOGOUT_VALUE);

                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
            } else if (response.equals("101")) {

                // Reply word "101" shows the server message in a warning dialog.
                MessageDialogBuilder dialog = new MessageDialogBuilder(getActivity(), MessageDialogBuilder.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(msg);
                dialog.show();
            } else if (response.equals("FAILED")) {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);

                /* Restore screen interactions */
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else if (response.equals("ERROR")) {

                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);

                /* Restore screen interactions */
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                MessageDialogBuilder dialog = new MessageDialogBuilder(getActivity(), MessageDialogBuilder.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(msg);
                dialog.show();

            } else {

                // The body is the generic server string, not msg.
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);

                /* Restore screen interactions */
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // Any response keyword not handled above ends up in this generic server error.
                MessageDialogBuilder dialog = new MessageDialogBuilder(getActivity(), MessageDialogBuilder.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server));
                dialog.show();
            }
        } catch (Exception e) {

            // Touch is restored here as well, so a failure in any branch does not leave the window
            // blocked.
            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);

            /* Restore screen interactions */
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the logout request. When logoutAll is true it calls LOGOUT_ALL_URL, otherwise
     * LOGOUT_URL, and the reply goes to onResult.
     */
    public void requestLogout(boolean logoutAll) {

        try {

            // Offline, nothing is sent and a network dialog is shown. No progress dialog is used
            // for logout.
            if (NetworkUtils.Companion.isConnected(getActivity())) {

                // Only the session token and client type are sent. The reply reaches onResult,
                // where LOGOUT clears the session and opens login.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.PARAM_TOKEN, session.getToken());
                params.put(AppConstants.PARAM_CLIENT, AppConstants.CLIENT_TYPE);

                if (logoutAll) {
                    PaymentApi.getInstance(getActivity()).request(resultListener, AppConstants.LOGOUT_ALL_URL, params);
                } else {
                    PaymentApi.getInstance(getActivity()).request(resultListener, AppConstants.LOGOUT_URL, params);
                }
            } else {
                MessageDialogBuilder dialog = new MessageDialogBuilder(getActivity(), MessageDialogBuilder.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {

            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fills the grid from buildTabs and maps each tab id to a screen or a request. The else branch
     * is reached only when buildTabs threw before its first unconditional tab, because it
     * otherwise always adds at least six tabs.
     */
    public final void setupTabs() {

        try {

            if (buildTabs().size() > 0) {

                // buildTabs runs a second time here, so the adapter gets a new list built from the
                // same session flags.
                tabAdapter = new HomeTabAdapter(getActivity(), buildTabs(), "");
                tabGrid.setAdapter(tabAdapter);

                tabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        /* Get selected item */
                        int tabId = ((HomeTabBean) parent.getItemAtPosition(position)).getId();

                        Intent intent = null;

                        /* Define navigation links */
                        if (tabId == 1) {

                            /* Load operator list with data */
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MOBILE_HOME));
                            intent.putExtra(AppConstants.EXTRA_TYPE, AppConstants.TYPE_PREPAID);


                        } else if (tabId == 2) {

                            /* Launch DTH flow */
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_HOME));
                            intent.putExtra(AppConstants.EXTRA_TYPE, AppConstants.TYPE_DTH);


                        } else if (tabId == 1001) {

                            intent = new Intent(getActivity(), HistoryActivity.class);
                        } else if (tabId == 1002) {

                            intent = new Intent(getActivity(), DMRHistoryActivity.class);
                        } else if (tabId == 13) {
                            intent = new Intent(getActivity(), NotificationsActivity.class);
                        } else if (tabId == 15) {
                            intent = new Intent(getActivity(), ChangePasswordActivity.class);
                        } else if (tabId == 1000) {

                            // Call-me and logout tabs send a request and return before the
                            // navigation below, because they set no intent.
                            requestCallMe();
                            return;
                        } else if (tabId == 20) {

                            requestLogout(false);
                            return;
                        } else if (tabId == 200) {

                            requestLogout(true);
                            return;
                        } else {
                            // Any id not listed above does nothing.
                            return;
                        }

                        // Reached only by ids that set an intent above, so intent is non-null
                        // here.
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                });
            } else {
                rootView.findViewById(R.id.tab).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * Sends the call-me request of the tab with the same title
     */
    public final void requestCallMe() {

        try {

            // The progress dialog shown here is dismissed by hideProgress at the start of
            // onResult. Offline, it is never shown.
            if (NetworkUtils.Companion.isConnected(getActivity())) {

                /* Display progress loader */
                progressDialog.setMessage(getActivity().getString(R.string.please_wait));
                showProgress();

                /* Pass request to Api */
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.PARAM_TOKEN, session.getToken());
                params.put(AppConstants.PARAM_CLIENT, AppConstants.CLIENT_TYPE);

                // A "CALL" reply is shown by onResult as a success dialog with the server message.
                RechargeStatusApi.getInstance(getActivity()).request(resultListener, AppConstants.CALL_ME_URL, params);
            } else {

                MessageDialogBuilder dialog = new MessageDialogBuilder(getActivity(), MessageDialogBuilder.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {

            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Method to build and return tabs
     */
    public List<HomeTabBean> buildTabs() {

        // The order of the adds is the grid order. The mobile, DTH and DMR tabs appear only when
        // their flag is exactly the string "true": with all three on there are nine tabs, with
        // none there are six.
        List<HomeTabBean> navbar = new ArrayList<HomeTabBean>();

        try {

            /* Add Tabs */
            if (session.getMobileEnabled().equals("true")) {

                navbar.add(new HomeTabBean(1, R.drawable.ic_prepaid, getResources().getString(R.string.MOBILE_HOME), "1"));
            }

            /* Shows DTH icon */
            if (session.getDthEnabled().equals("true")) {

                navbar.add(new HomeTabBean(2, R.drawable.ic_dishtv, getResources().getString(R.string.DTH_HOME), "2"));
            }

            navbar.add(new HomeTabBean(1001, R.drawable.ic_event_note, getResources().getString(R.string.title_nav_reports) + "\n", "1001"));

            /* Shows DMR history icon */
            if (session.getDmrEnabled().equals("true")) {

                navbar.add(new HomeTabBean(1002, R.drawable.ic_money_four, getResources().getString(R.string.title_nav_dmr_history) + "\n", "1002"));
            }

            navbar.add(new HomeTabBean(13, R.drawable.ic_menu_notifications, getResources().getString(R.string.title_nav_notification) + "\n", "13"));
            navbar.add(new HomeTabBean(15, R.drawable.ic_menu_password_red, getResources().getString(R.string.title_nav_change_password) + "\n", "15"));
            navbar.add(new HomeTabBean(20, R.drawable.ic_logout, getResources().getString(R.string.title_nav_logout) + "\n", "20"));
            navbar.add(new HomeTabBean(200, R.drawable.ic_logout, getResources().getString(R.string.title_nav_logoutall) + "\n", "20"));
            navbar.add(new HomeTabBean(1000, R.drawable.question, getResources().getString(R.string.Call_Me), "1000"));
        } catch (Exception e) {

            // Returns whatever was added before the failure, which may be an empty list.
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }

        return navbar;
    }

    /**
     * progressDialog is created in onCreate, so this and showProgress throw NullPointerException
     * if called earlier. The isShowing check makes extra calls harmless.
     */
    public final void hideProgress() {

        if (progressDialog.isShowing()) {

            progressDialog.dismiss();
        }
    }

    public final void showProgress() {
        // Skips show() when the dialog is already up, so repeated call-me taps do not stack
        // dialogs.
        if (!progressDialog.isShowing()) {

            progressDialog.show();
        }
    }


    /**
     * Requests the home screen data from the server
     */
    public final void fetchHomeData() {

        try {

            // Only the user id, HOME_URL and an empty parameter map are passed. Unlike the other
            // requests here, no token is put in a map.
            if (NetworkUtils.Companion.isConnected(getActivity())) {


                HashMap<String, String> urlParams = new HashMap<String, String>();

                BannerApi.getInstance(getActivity()).request(resultListener, session.getUserId(), "1", true, AppConstants.HOME_URL, urlParams);
            } else {

                // Offline, no reply will ever reach onResult, so the indicator and touch block set
                // by onClick or onAction are undone here.
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);

                /* Restore screen interactions */
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                MessageDialogBuilder dialog = new MessageDialogBuilder(getActivity(), MessageDialogBuilder.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn));
                dialog.show();
            }

        } catch (Exception e) {

            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();

        }
    }

    @Override
    public void onClick(View v) {

        try {

            // Blocks all touches on the window and shows the indicator before fetching. onResult,
            // or the offline branch of fetchHomeData, lifts the block.
            if (v.getId() == R.id.refresh_fab) {

                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);

                /* Remove screen interactions */
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                fetchHomeData();
            }
        } catch (Exception e) {

            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();

        }
    }

    /**
     * A non-null user and data trigger a blocked home refresh. The action "log" sends a logout to
     * LOGOUT_URL and "logall" to LOGOUT_ALL_URL. A null action throws at its equals check and is
     * caught, which skips the push setup.
     */
    @Override
    public void onAction(SessionStore user, RechargeBean data, String action, String msg) {

        try {
            if (user != null && data != null) {

                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE); /* Remove screen interactions */
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                fetchHomeData();
            }

            if (action.equals("log")) {

                requestLogout(false);
            }

            if (action.equals("logall")) {

                requestLogout(true);
            }


            // Same once-only PushManager setup as onCreate; the isInitialized check makes repeat
            // calls do nothing.
            PushManager pushMgr = PushManager.getInstance();

            if (!pushMgr.isInitialized()) {

                pushMgr.init(DeviceInfo.create(getActivity()));
            }

        } catch (Exception e) {

            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Uses the host window before super.onCreate, which works because the fragment is already
        // attached to its activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        super.onCreate(savedInstanceState);

        // Created here and used by every method that reads or sends session data, so this must
        // happen before onCreateView.
        session = new SessionStore(getActivity());
        settings = new AppSettings(getActivity());

        resultListener = this;

        actionListener = this;
        // This static field points at this fragment until it is destroyed.
        AppConstants.HOME_LISTENER = this;
        // Read once. If ACTION_LISTENER is set after this fragment is created, SUCCESS replies
        // will not reach it.
        pendingActionListener = AppConstants.ACTION_LISTENER;

        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so back cannot dismiss it; only hideProgress removes it.
        progressDialog.setCancelable(false);

        PushManager pushMgr = PushManager.getInstance();

        if (!pushMgr.isInitialized()) {

            pushMgr.init(DeviceInfo.create(getActivity()));
        }
    }

    @Override
    public void onDestroy() {
        // Clears the static only if it still points here, so a newer HomeFragment that registered
        // in the meantime stays registered.
        if (AppConstants.HOME_LISTENER == this) {
            AppConstants.HOME_LISTENER = null;
        }
        super.onDestroy();
    }
}
