package s6;

import android.content.Context;

import org.json.JSONObject;

import api.ApiRequest;

/**
 * Orders money into a wallet: the reply ORDERID comes with the order object as JSON text.
 */
public class AddMoneyRequest extends ApiRequest {

    public AddMoneyRequest(Context context) {
        super(context);
    }

    public static AddMoneyRequest getInstance(Context context) {
        return new AddMoneyRequest(context);
    }

    @Override
    protected String[] handle(JSONObject reply, String body) throws Exception {
        // getString throws if statuscode is missing, and handle passes that Exception on.
        if (reply.getString("statuscode").equals("ORDERID")) {
            // A missing data field becomes the text "null"; an object becomes its JSON text.
            return new String[]{"ORDERID", String.valueOf(reply.opt("data"))};
        }
        // Every other status code gets the base class's handling.
        return super.handle(reply, body);
    }
}
