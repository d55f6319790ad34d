package requests;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for a PIN reset: the reply PIN says that the OTP was sent.
 */
public class ForgotPinRequest extends ApiRequest {

    public ForgotPinRequest(Context context) {
        super(context);
    }

    /**
     * Each call builds a new request, so no state is kept between calls.
     */
    public static ForgotPinRequest getInstance(Context context) {
        return new ForgotPinRequest(context);
    }
}
