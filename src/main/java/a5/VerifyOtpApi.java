package a5;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks the server to send the e-KYC OTP: the reply 1282 or 302 asks for it.
 */
public class VerifyOtpApi extends ApiRequest {

    public VerifyOtpApi(Context context) {
        super(context);
    }

    /**
     * Each call returns a new request that holds only the application context.
     */
    public static VerifyOtpApi getInstance(Context context) {
        return new VerifyOtpApi(context);
    }
}
