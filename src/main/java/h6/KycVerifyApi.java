package h6;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import api.ApiRequest;
import listener.ResultListener;

/**
 * Verifies one KYC field: the listener hears the verify type as the code and the whole reply as
 * the message.
 */
public class KycVerifyApi extends ApiRequest {

    /**
     * Stored before sending so that handle can report which field the reply is for.
     */
    private String verifyType;

    public KycVerifyApi(Context context) {
        super(context);
    }

    public static KycVerifyApi getInstance(Context context) {
        return new KycVerifyApi(context);
    }

    public void request(ResultListener listener, String url, Map<String, String> params, String verifyType) {
        this.verifyType = verifyType;
        request(listener, url, params);
    }

    @Override
    protected String[] handle(JSONObject reply, String body) {
        // The verify type takes the place of the status code, so one listener can tell fields
        // apart.
        return new String[]{verifyType, body};
    }
}
