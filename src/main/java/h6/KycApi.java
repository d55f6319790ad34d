package h6;

import android.content.Context;

import java.util.Map;

import api.ApiRequest;
import listener.ResultListener;

/**
 * Submits the KYC form with its images: the reply UPDATE carries the server's message.
 */
public class KycApi extends ApiRequest {

    public KycApi(Context context) {
        super(context);
    }

    public static KycApi getInstance(Context context) {
        return new KycApi(context);
    }

    public void submit(ResultListener listener, String url, Map<String, String> params) {
        request(listener, url, params);
    }
}
