package s6;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import api.ApiRequest;
import listener.ResultListener;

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

    public void request(ResultListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected String[] handle(JSONObject reply, String body) throws Exception {
        if (reply.getString("statuscode").equals("ORDERID")) {
            return new String[]{"ORDERID", String.valueOf(reply.opt("data"))};
        }
        return super.handle(reply, body);
    }
}
