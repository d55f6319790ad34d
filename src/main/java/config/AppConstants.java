/*
 * Holds static values for the whole process: the server address and relative request paths, form
 * parameter names and values, intent extras, texts, colours and listener slots. Most are String
 * constants, but BASE_URL, FILE_BASE_URL and the listeners are non-final statics that any code can
 * reassign. FILE_BASE_URL is built from BASE_URL once, when the class loads, so a later change to
 * BASE_URL does not reach it. ApiRequest adds a path to BASE_URL and form-encodes parameters keyed
 * by the PARAM_ names.
 */
package config;

import listener.ActionListener;
import listener.ItemListener;

/**
 * Constants shared by every screen: the server address and its paths, request parameter names,
 * intent extras, colours and the listeners that screens register for each other.
 */
public final class AppConstants {

    /** The server address: a setting (system property jalvator.base_url), by default this machine. */
    public static String BASE_URL = System.getProperty("jalvator.base_url", "http://localhost:8080/");
    /** Stored KYC documents are served under this address. */
    public static String FILE_BASE_URL = BASE_URL + "files/";
    /**
     * Because this is a final constant, changing it needs a rebuild; no setting switches it at run
     * time.
     */
    public static final boolean DEBUG = false;

    /* Paths, relative to BASE_URL */
    public static final String HOME_URL = "api/home";
    public static final String LOGIN_URL = "api/login";
    public static final String BALANCE_URL = "api/balance";
    public static final String KYC_STATUS_URL = "api/kyc/status";
    public static final String LOGOUT_URL = "api/logout";
    public static final String LOGOUT_ALL_URL = "api/logout/all";
    public static final String CALL_ME_URL = "api/callme";
    public static final String PAYMENT_REQUEST_URL = "api/payment/requests";
    public static final String VALIDATE_PIN_URL = "api/pin/validate";
    public static final String FORGOT_PIN_URL = "api/pin/forgot";
    public static final String VERIFY_PIN_OTP_URL = "api/pin/verify";
    public static final String PHONEPE_ORDER_URL = "api/phonepe/order";
    public static final String PHONEPE_SDK_ORDER_URL = "api/phonepe/sdk/order";
    public static final String KYC_SUBMIT_URL = "api/kyc/submit";
    /**
     * Checks that use a code come in pairs: one path asks for the OTP, and the path ending in
     * verify checks it.
     */
    public static final String MOBILE_OTP_URL = "api/kyc/mobile/otp";
    public static final String MOBILE_OTP_VERIFY_URL = "api/kyc/mobile/verify";
    public static final String EMAIL_OTP_URL = "api/kyc/email/otp";
    public static final String EMAIL_OTP_VERIFY_URL = "api/kyc/email/verify";
    public static final String AADHAAR_OTP_URL = "api/kyc/aadhaar/otp";
    public static final String AADHAAR_OTP_VERIFY_URL = "api/kyc/aadhaar/verify";
    public static final String PAN_VERIFY_URL = "api/kyc/pan/verify";
    public static final String GST_VERIFY_URL = "api/kyc/gst/verify";
    public static final String BANK_VERIFY_URL = "api/kyc/bank/verify";
    public static final String VOTER_VERIFY_URL = "api/kyc/voter/verify";
    /**
     * These e-KYC paths sit under api/ekyc, apart from the per-document api/kyc paths above.
     */
    public static final String OTP_REQUEST_URL = "api/ekyc/otp";
    public static final String OTP_VERIFY_URL = "api/ekyc/verify";

    /* Request parameters */
    public static final String PARAM_TOKEN = "token";
    /**
     * These are form keys. BannerApi adds token, username, type and client to each profile
     * request.
     */
    public static final String PARAM_USERNAME = "username";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_CLIENT = "client";
    /**
     * CLIENT_TYPE and CHANNEL_VALUE are values, not keys: they are sent under PARAM_CLIENT and
     * PARAM_CHANNEL.
     */
    public static final String CLIENT_TYPE = "android";
    public static final String PARAM_CHANNEL = "channel";
    public static final String CHANNEL_VALUE = "app";
    public static final String KEY_SESSION_ID = "sessionid";
    public static final String KEY_PIN = "pin";
    public static final String WALLET_TYPE = "wallet";
    public static final String AMOUNT = "amount";
    public static final String PARAM_FIRST_NAME = "firstname";
    public static final String PARAM_MIDDLE_NAME = "middlename";
    public static final String PARAM_LAST_NAME = "lastname";
    public static final String PARAM_OUTLET_NAME = "outletname";
    public static final String PARAM_MOBILE = "mobile";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_DOB = "dob";
    public static final String PARAM_PINCODE = "pincode";
    public static final String PARAM_ADDRESS = "address";
    public static final String PARAM_CITY = "city";
    public static final String PARAM_DISTRICT = "district";
    public static final String PARAM_STATE = "state";
    public static final String PARAM_AADHAAR_NUMBER = "aadhaarnumber";
    public static final String PARAM_PAN_NUMBER = "pannumber";
    public static final String PARAM_GST_NUMBER = "gstnumber";
    public static final String PARAM_VOTER_ID = "voterid";
    public static final String PARAM_AADHAAR_FRONT_IMAGE = "aadhaarfront";
    public static final String PARAM_AADHAAR_BACK_IMAGE = "aadhaarback";
    public static final String PARAM_PAN_IMAGE = "pancard";
    public static final String PARAM_PROFILE_IMAGE = "profilephoto";
    public static final String PARAM_SHOP_IMAGE = "shopphoto";
    public static final String PARAM_GST_IMAGE = "gstfile";
    public static final String PARAM_PASSBOOK_IMAGE = "bankpassbookfile";
    public static final String PARAM_PASSPORT_IMAGE = "passportphotofile";
    public static final String PARAM_OTP = "otp";
    public static final String PARAM_OTP_REFERENCE = "otpreference";
    public static final String PARAM_HASH = "hash";
    /**
     * These keys differ from the aadhaarnumber, pannumber and gstnumber keys above, so the server
     * receives whichever name a request uses, and the two sets are not interchangeable.
     */
    public static final String PARAM_AADHAAR = "aadhaar";
    public static final String PARAM_PAN = "pan";
    public static final String PARAM_GSTIN = "gstin";
    public static final String PARAM_ACCOUNT_NUMBER = "accountnumber";
    public static final String PARAM_IFSC = "ifsc";

    /* Intent extras and their values */
    public static final String EXTRA_TITLE = "title";
    /**
     * EXTRA_TYPE has the same text as PARAM_TYPE, but one keys an Intent extra and the other a
     * form field, so the two are not linked.
     */
    public static final String EXTRA_TYPE = "type";
    /**
     * CustomActivity sends the string "true" under this key when it opens KycActivity, so a reader
     * must get it as a string, not a boolean.
     */
    public static final String EXTRA_FLOW_TYPE = "flowtype";
    public static final String TYPE_PREPAID = "prepaid";
    public static final String TYPE_DTH = "dth";

    /* Login state written on logout: login flag, session id and token */
    public static final String LOGOUT_FLAG = "false";
    /**
     * The login flag is the text "false", so it is compared as a string.
     */
    public static final String LOGOUT_VALUE = "00";

    /* Texts and formats */
    public static final String CURRENCY = "\u20B9 ";
    public static final String DATE_FORMAT = "dd/MM/yyyy";
    public static final String MAIN_WALLET_NAME = "Main Wallet";
    public static final String DMR_WALLET_NAME = "DMR Wallet";
    public static final String PROGRESS_MESSAGE = "Please wait...";
    public static final String LOADING_MESSAGE = "Loading...";
    public static final String PAYMENT_STATUS_MESSAGE = "Checking the payment status...";

    /* Colours */
    public static final String ERROR_COLOR = "#F44336";
    /**
     * Colours are "#RRGGBB" strings rather than colour ints, so they must be parsed, for example
     * with Color.parseColor, before use.
     */
    public static final String CANCEL_COLOR = "#9E9E9E";
    public static final String OK_COLOR = "#3F51B5";
    public static final String SUCCESS_COLOR = "#4CAF50";
    /**
     * Rejected and approved have their own values, separate from ERROR_COLOR and SUCCESS_COLOR.
     */
    public static final String COLOR_REJECTED = "#D32F2F";
    public static final String COLOR_APPROVED = "#259B24";

    /* Listeners that screens register for each other */
    public static ActionListener HOME_LISTENER;
    /**
     * CustomActivity sets these three to itself in onCreate and clears all three in onDestroy, but
     * only while ACTION_LISTENER still points at it. Until a screen sets them they are null, so
     * readers must allow for null.
     */
    public static ActionListener ACTION_LISTENER;
    public static ActionListener BALANCE_LISTENER;
    public static ActionListener UPDATE_LISTENER;
    public static ItemListener PAYMENT_REQUEST_LISTENER;

    /**
     * The class holds only statics, and the private constructor stops it being instantiated from
     * outside.
     */
    private AppConstants() {
    }
}
