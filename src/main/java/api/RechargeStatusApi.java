package api;

import android.content.Context;

import java.util.Map;

import listener.ResultListener;

/**
 * Asks the server to call the user back: the reply CALL carries its message.
 */
public class RechargeStatusApi extends ApiRequest {

    public RechargeStatusApi(Context context) {
        super(context);
    }

    public static RechargeStatusApi getInstance(Context context) {
        return new RechargeStatusApi(context);
    }

    public void request(ResultListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
