package api;

import android.content.Context;

import java.util.Map;

import listener.ResultListener;

/**
 * Ends this session, or all of the user's sessions: the reply LOGOUT carries the server's message.
 */
public class PaymentApi extends ApiRequest {

    public PaymentApi(Context context) {
        super(context);
    }

    public static PaymentApi getInstance(Context context) {
        return new PaymentApi(context);
    }

    public void request(ResultListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
