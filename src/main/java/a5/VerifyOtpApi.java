package a5;

import android.content.Context;

import java.util.Map;

import api.ApiRequest;
import listener.ResultListener;

/**
 * Asks the server to send the e-KYC OTP: the reply 1282 or 302 asks for it.
 */
public class VerifyOtpApi extends ApiRequest {

    public VerifyOtpApi(Context context) {
        super(context);
    }

    public static VerifyOtpApi getInstance(Context context) {
        return new VerifyOtpApi(context);
    }

    public void request(ResultListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
