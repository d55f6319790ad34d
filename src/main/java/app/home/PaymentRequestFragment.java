/*
 * Lists payment requests in a RecyclerView with swipe-to-refresh. Every adapter made here shows
 * the shared list UiConstants.paymentRequests. loadRequests sends the session token to
 * PAYMENT_REQUEST_URL, and onResult attaches a new adapter over that list on a REQ or ELSE reply,
 * or shows a dialog otherwise. The first view creation, a swipe and onItemAction, the callback
 * handed to each adapter, all trigger loadRequests. onAttach and onCreate must run first, since
 * they set the activity and session it uses.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvator.R;

import api.RequestListApi;

import java.util.HashMap;
import java.util.Map;

import dialog.MessageDialogBuilder;
import adapter.PaymentRequestAdapter;
import listener.ItemListener;
import listener.ResultListener;
import session.SessionStore;
import config.AppConstants;
import config.NetworkUtils;
import data.UiConstants;
import report.ErrorReporter;

public class PaymentRequestFragment extends Fragment implements ResultListener, ItemListener {

    public final static String TAG = PaymentRequestFragment.class.getSimpleName();
    public ResultListener resultListener;
    public View rootView;
    public SwipeRefreshLayout swipeRefresh;
    public SessionStore session;
    public ItemListener itemListener;
    public RecyclerView recyclerView;
    /**
     * Set in onAttach and again in onCreate. Dialogs and connectivity checks use it instead of
     * getActivity().
     */
    public Activity activity = null;

    /**
     * Ignores all three arguments and reloads the whole list.
     */
    @Override
    public void onItemAction(String success, String action,
                             String msg) {

        loadRequests();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // activity is already set because onAttach runs before onCreateView.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        rootView = inflater.inflate(R.layout.fragment_paymentrequest_my,
                container, false);

        swipeRefresh = (SwipeRefreshLayout) rootView
                .findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange,
                R.color.swipe_green, R.color.swipe_blue);

        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.activity_listview);

        // Shows whatever the shared list already holds until a reply arrives.
        PaymentRequestAdapter adapter = new PaymentRequestAdapter(
                getActivity(), UiConstants.paymentRequests, itemListener);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayout = new LinearLayoutManager(
                getActivity());
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        try {

            // The first request is sent before the swipe listener is attached. On an exception the
            // spinner is stopped so it does not keep turning.
            loadRequests();
            swipeRefresh
                    .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                        @Override
                        public void onRefresh() {

                            loadRequests();
                        }
                    });
        } catch (Exception e) {

            // Refresh complete
            swipeRefresh.setRefreshing(false);

            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stops the spinner first, whatever the reply. A null response throws at the first equals and
     * is only recorded.
     */
    @Override
    public void onResult(String response, String msg) {
        try {

            if (swipeRefresh != null) {

                // Refresh complete
                swipeRefresh.setRefreshing(false);
            }

            // REQ and ELSE take the same steps: find the list view again and attach a new adapter
            // over the shared list, so it redraws with the current contents.
            if (response.equals("REQ")) {

                recyclerView = (RecyclerView) rootView
                        .findViewById(R.id.activity_listview);

                PaymentRequestAdapter adapter = new PaymentRequestAdapter(
                        getActivity(), UiConstants.paymentRequests, itemListener);

                recyclerView.setHasFixedSize(true);
                LinearLayoutManager linearLayout = new LinearLayoutManager(
                        getActivity());
                recyclerView.setLayoutManager(linearLayout);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            } else if (response.equals("ERROR")) {

                // An ERROR reply shows the server message; other unknown words show the generic
                // server text below.
                MessageDialogBuilder dialog = new MessageDialogBuilder(
                        activity, MessageDialogBuilder.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops)).setContentText(msg);
                dialog.show();
            } else if (response.equals("ELSE")) {

                recyclerView = (RecyclerView) rootView
                        .findViewById(R.id.activity_listview);

                PaymentRequestAdapter adapter = new PaymentRequestAdapter(
                        getActivity(), UiConstants.paymentRequests, itemListener);

                recyclerView.setHasFixedSize(true);
                LinearLayoutManager linearLayout = new LinearLayoutManager(
                        getActivity());
                recyclerView.setLayoutManager(linearLayout);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            } else {

                MessageDialogBuilder dialog = new MessageDialogBuilder(
                        activity, MessageDialogBuilder.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server));
                dialog.show();
            }
        } catch (Exception e) {

            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Offline, it stops the spinner itself, because no reply will reach onResult to do it.
     */
    public void loadRequests() {

        try {

            if (NetworkUtils.Companion.isConnected(activity)) {

                Map<String, String> params = new HashMap<String, String>();
                // Needs session from onCreate; an earlier call throws and is recorded by the
                // catch.
                params.put(AppConstants.PARAM_TOKEN, session.getToken());
                params.put(AppConstants.PARAM_CLIENT, AppConstants.CLIENT_TYPE);

                RequestListApi.getInstance(activity).request(resultListener, AppConstants.PAYMENT_REQUEST_URL,
                        params);
            } else {

                // Refresh complete
                swipeRefresh.setRefreshing(false);

                MessageDialogBuilder dialog = new MessageDialogBuilder(
                        activity, MessageDialogBuilder.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {

            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only an Activity context is stored; otherwise activity keeps its current value.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the keyboard mode on the host window before super.onCreate, which works because
        // onAttach has already run.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);

        activity = getActivity();

        session = new SessionStore(getActivity());

        resultListener = this;
        itemListener = this;
        // The static field points at this fragment until it is destroyed.
        AppConstants.PAYMENT_REQUEST_LISTENER = this;
    }

    @Override
    public void onDestroy() {
        // Clears the static only if it still points here, so a newer instance stays registered.
        if (AppConstants.PAYMENT_REQUEST_LISTENER == this) {
            AppConstants.PAYMENT_REQUEST_LISTENER = null;
        }
        super.onDestroy();
    }
}
