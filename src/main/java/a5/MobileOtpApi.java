package a5;

import android.content.Context;

import java.util.Map;

import api.ApiRequest;
import listener.ResultListener;

/**
 * Checks the e-KYC OTP that the user typed.
 */
public class MobileOtpApi extends ApiRequest {

    public MobileOtpApi(Context context) {
        super(context);
    }

    public static MobileOtpApi getInstance(Context context) {
        return new MobileOtpApi(context);
    }

    public void request(ResultListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
