/*
 * Turns a payment-request reply into the shared UiConstants list. A reply whose statuscode is not
 * SUCCESS passes through the base handling unchanged. A SUCCESS reply has its data rows parsed
 * with Gson, and they replace the list's contents.
 */
package api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvator.model.PaymentRequestBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import data.UiConstants;

/**
 * Loads the user's payment requests into UiConstants.paymentRequests: "REQ" when there are some,
 * "ELSE" when the list is empty.
 */
public class RequestListApi extends ApiRequest {

    public RequestListApi(Context context) {
        super(context);
    }

    public static RequestListApi getInstance(Context context) {
        return new RequestListApi(context);
    }

    @Override
    protected String[] handle(JSONObject reply, String body) throws Exception {
        if (!reply.getString("statuscode").equals("SUCCESS")) {
            return super.handle(reply, body);
        }
        // optJSONArray gives null when data is missing or is not an array, so that case is parsed
        // as "[]" and ends as an empty list and "ELSE" instead of an exception.
        JSONArray rows = reply.optJSONArray("data");
        List<PaymentRequestBean> requests = new Gson().fromJson(rows == null ? "[]" : rows.toString(),
                new TypeToken<List<PaymentRequestBean>>() { }.getType());
        // Clearing first replaces the old rows instead of appending to them. This runs on the main
        // thread because ApiRequest calls handle from its posted runnable.
        UiConstants.paymentRequests.clear();
        UiConstants.paymentRequests.addAll(requests);
        return new String[]{requests.isEmpty() ? "ELSE" : "REQ", reply.optString("status")};
    }
}
