package requests;

import android.content.Context;

import api.ApiRequest;

/**
 * Sets the new PIN with the OTP that was sent: the reply PINV says it is set.
 */
public class VerifyPinOtpRequest extends ApiRequest {

    public VerifyPinOtpRequest(Context context) {
        super(context);
    }

    /**
     * Each call makes a new request, so two verifications never share state.
     */
    public static VerifyPinOtpRequest getInstance(Context context) {
        return new VerifyPinOtpRequest(context);
    }
}
