package requests;

import android.content.Context;

import java.util.Map;

import api.ApiRequest;
import listener.ResultListener;

/**
 * Asks for a PIN reset: the reply PIN says that the OTP was sent.
 */
public class ForgotPinRequest extends ApiRequest {

    public ForgotPinRequest(Context context) {
        super(context);
    }

    public static ForgotPinRequest getInstance(Context context) {
        return new ForgotPinRequest(context);
    }

    public void sendRequest(ResultListener listener, String url, Map<String, String> params) {
        request(listener, url, params);
    }
}
