/*
 * Keeps the logged-in user's profile and login state in a private preferences file and reads them
 * back as strings or as Gson-parsed objects. saveProfile writes every key of a server profile in
 * one commit, and setLogin writes only the three login keys, leaving the rest as they were. Most
 * getters read a single key, so a value is only as fresh as the last save that carried it. getUser
 * and getSettings parse stored JSON text, and getSettings overwrites its KYC status with the one
 * in the stored user object.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalvator.model.SettingsBean;
import com.jalvator.model.UserBean;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The logged-in user's session, kept in one SharedPreferences file. The profile that the server
 * sends carries every value read here; its user and settings objects are kept as JSON text.
 * A missing text reads as "", except the session id ("00") and the login flag ("false").
 */
public class SessionStore {

    private static final Gson GSON = new Gson();
    private final SharedPreferences preferences;

    public SessionStore(Context context) {
        // Every SessionStore built from a context of the same app opens the same "session" file,
        // so a store created in a test reads what an activity saved, and the reverse.
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /**
     * Saves every value of a profile: texts as they are, objects and arrays as JSON text.
     */
    public void saveProfile(JSONObject profile) {
        // A single editor gathers all keys so they land in one commit. Keys missing from this
        // profile are not removed; they keep whatever an earlier save wrote.
        SharedPreferences.Editor editor = preferences.edit();
        for (Iterator<String> keys = profile.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // String.valueOf turns a nested object or array into its JSON text, which getUser and
            // getSettings parse back, and turns numbers and booleans into text, e.g. true becomes
            // "true". A JSON null is stored as the text "null".
            editor.putString(key, String.valueOf(profile.opt(key)));
        }
        // commit writes synchronously, so the values are on disk before saveProfile returns.
        editor.commit();
    }

    public void setLogin(String loginFlag, String sessionId, String token) {
        // Only these three keys change; the rest of the stored profile stays in place.
        preferences.edit().putString("loginflag", loginFlag).putString("sessionid", sessionId)
                .putString("token", token).commit();
    }

    private String get(String key) {
        return preferences.getString(key, "");
    }

    public String getSessionId() {
        return preferences.getString("sessionid", "00");
    }

    public String getLoginFlag() {
        return preferences.getString("loginflag", "false");
    }

    public String getToken() {
        return get("token");
    }

    public String getUserId() {
        return get("username");
    }

    public String getLoginStatus() {
        return get("loginstatus");
    }

    public String getDisplayName() {
        return get("displayname");
    }

    public String getFirstName() {
        return get("firstname");
    }

    public String getLastName() {
        return get("lastname");
    }

    public String getOutletName() {
        return get("outletname");
    }

    public String getDob() {
        return get("dob");
    }

    public String getBalance() {
        return get("balance");
    }

    public String getKycStatus() {
        // The status comes from the parsed user object, not from a top-level key, so a profile
        // without a user object gives whatever a new UserBean holds.
        return getUser().getKycstatus();
    }

    public String getKycReason() {
        return get("kycreason");
    }

    public String getNewsText() {
        return get("news");
    }

    public String getSaleTarget() {
        return get("saletarget");
    }

    public String getRemainingTarget() {
        return get("remainingtarget");
    }

    public String getLastProvider() {
        return get("lastprovider");
    }

    public String getLastMobileNumber() {
        return get("lastmobile");
    }

    public String getLastAmount() {
        return get("lastamount");
    }

    public String getLastTime() {
        return get("lasttime");
    }

    public String getLastStatus() {
        return get("laststatus");
    }

    public String getMobileEnabled() {
        return get("mobile");
    }

    public String getDthEnabled() {
        return get("dth");
    }

    public String getDmrEnabled() {
        return get("dmr");
    }

    public String getPinEnabled() {
        return get("pinenabled");
    }

    public String getMainWalletEnabled() {
        return get("mainwallet");
    }

    public String getDmrWalletEnabled() {
        return get("dmrwallet");
    }

    public String getEkycFlag() {
        return get("ekyc");
    }

    public String getEkycAltFlag() {
        return get("ekycalt");
    }

    public String getAadhaarFrontPath() {
        return get("aadhaarfront");
    }

    public String getAadhaarBackPath() {
        return get("aadhaarback");
    }

    public String getProfilePhotoPath() {
        return get("profilephoto");
    }

    public String getPanCardPath() {
        return get("pancard");
    }

    public String getShopPhotoPath() {
        return get("shopphoto");
    }

    public UserBean getUser() {
        // Gson returns null for empty text and for the text "null", so a missing or null user
        // falls back to a new UserBean instead of null.
        UserBean user = GSON.fromJson(get("user"), UserBean.class);
        return user == null ? new UserBean() : user;
    }

    /**
     * The settings, with the KYC status of the user.
     */
    public SettingsBean getSettings() {
        SettingsBean settings = GSON.fromJson(get("settings"), SettingsBean.class);
        settings = settings == null ? new SettingsBean() : settings;
        // Overwritten on every call, so any kycstatus inside the stored settings JSON is replaced
        // by the user's.
        settings.kycstatus = getKycStatus();
        return settings;
    }
}
