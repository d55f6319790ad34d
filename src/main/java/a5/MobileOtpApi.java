package a5;

import android.content.Context;

import api.ApiRequest;

/**
 * Checks the e-KYC OTP that the user typed.
 */
public class MobileOtpApi extends ApiRequest {

    public MobileOtpApi(Context context) {
        super(context);
    }

    /**
     * Each call builds a fresh request; no instance is cached or shared.
     */
    public static MobileOtpApi getInstance(Context context) {
        return new MobileOtpApi(context);
    }
}
