package h6;

import android.content.Context;

import api.ApiRequest;

/**
 * Submits the KYC form with its images: the reply UPDATE carries the server's message.
 */
public class KycApi extends ApiRequest {

    public KycApi(Context context) {
        super(context);
    }

    /**
     * Each call builds a new request, so no state carries between calls.
     */
    public static KycApi getInstance(Context context) {
        return new KycApi(context);
    }
}
