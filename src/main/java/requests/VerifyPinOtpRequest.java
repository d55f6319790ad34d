package requests;

import android.content.Context;

import java.util.Map;

import api.ApiRequest;
import listener.ResultListener;

/**
 * Sets the new PIN with the OTP that was sent: the reply PINV says it is set.
 */
public class VerifyPinOtpRequest extends ApiRequest {

    public VerifyPinOtpRequest(Context context) {
        super(context);
    }

    public static VerifyPinOtpRequest getInstance(Context context) {
        return new VerifyPinOtpRequest(context);
    }

    public void sendRequest(ResultListener listener, String url, Map<String, String> params) {
        request(listener, url, params);
    }
}
