package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had: a small HTTP server on this machine. Its
 * users live in memory, seeded from users.json beside it, and every answer is worked out from the
 * request and that state, in the envelope {"statuscode", "status", "data"}. Each OTP it sends is
 * printed here. It never marks an order paid (payments are a billing service).
 * Start: mvn -q compile exec:java@server [-Dexec.args="PORT [DATA_FILE]"]
 */
public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    /** Live logins: token and session id, each to the user name. */
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, JsonObject> orders = new HashMap<String, JsonObject>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** OTPs sent, by user and purpose: {otp, reference, hash, value}. */
    private final Map<String, String[]> otps = new HashMap<String, String[]>();
    private final List<String> callBacks = new ArrayList<String>();
    private final SecureRandom random = new SecureRandom();
    private final String base;

    StubServer(JsonObject seed, int port) {
        base = "http://localhost:" + port + "/";
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            String name = user.get("username").getAsString();
            users.put(name, user);
            tokens.put(user.get("token").getAsString(), name);
            sessions.put(user.get("sessionid").getAsString(), name);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : "stubs/server/users.json";
        StubServer stub = new StubServer(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(data)),
                StandardCharsets.UTF_8)).getAsJsonObject(), port);
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", stub::serve);
        http.start();
        System.out.println("Server stand-in on " + stub.base + " with users " + stub.users.keySet());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] answer;
        String type = "application/json";
        try {
            if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                answer = files.get(path.substring(6));
                type = "image/jpeg";
            } else if (path.startsWith("pay/") && orders.containsKey(path.substring(4))) {
                JsonObject order = orders.get(path.substring(4));
                answer = ("<html><body><h1>Order " + path.substring(4) + "</h1><p>Amount " + order.get("amount").getAsString()
                        + ", " + order.get("status").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html";
            } else {
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                answer = GSON.toJson(answer(path, form)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            answer = GSON.toJson(envelope("ERROR", "Bad request: " + e.getMessage(), null)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JsonObject envelope(String code, String status, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statuscode", code);
        reply.addProperty("status", status);
        reply.add("data", data);
        return reply;
    }

    private synchronized JsonObject answer(String path, Map<String, String> form) {
        if (path.startsWith("api/phonepe/status/")) {
            JsonObject order = orders.get(path.substring(19));
            return order == null ? envelope("FAILED", "No such order", null) : envelope(order.get("status").getAsString(),
                    "Payment of " + order.get("amount").getAsString() + " for order " + path.substring(19) + " is not paid yet", null);
        }
        String name = form.containsKey("token") ? tokens.get(form.get("token")) : sessions.get(form.get("sessionid"));
        if (name == null) {
            return envelope("FAILED", "Your session has ended. Please log in again.", null);
        }
        JsonObject user = users.get(name);
        JsonObject profile = user.getAsJsonObject("profile");
        JsonObject kyc = profile.getAsJsonObject("user").getAsJsonObject("kyc");
        switch (path) {
            case "api/home":
            case "api/login":
            case "api/kyc/status":
            case "api/balance":
                return envelope("SUCCESS", "Profile of " + name, profile(user));
            case "api/logout":
                tokens.remove(form.get("token"));
                sessions.remove(user.get("sessionid").getAsString());
                return envelope("LOGOUT", "You are logged out, " + name, null);
            case "api/logout/all":
                tokens.values().removeIf(name::equals);
                sessions.values().removeIf(name::equals);
                return envelope("LOGOUT", "All sessions of " + name + " are logged out", null);
            case "api/callme":
                callBacks.add(name);
                return envelope("CALL", "Call-back request " + callBacks.size() + " recorded: we will call "
                        + user.get("mobile").getAsString(), null);
            case "api/payment/requests":
                return envelope("SUCCESS", user.getAsJsonArray("requests").size() + " requests", user.getAsJsonArray("requests"));
            case "api/pin/validate":
                return validatePin(user, form.get("pin"));
            case "api/pin/forgot":
                user.addProperty("pendingpin", form.get("pin"));
                sendOtp(name, "pin", form.get("pin"));
                return envelope("PIN", "OTP sent to " + user.get("mobile").getAsString(), null);
            case "api/pin/verify":
                if (!user.has("pendingpin") || !checkOtp(name, "pin", form.get("otp"), null, null)
                        || !user.get("pendingpin").getAsString().equals(form.get("pin"))) {
                    return envelope("ERROR", "The OTP or the PIN does not match", null);
                }
                user.addProperty("pin", form.get("pin"));
                user.addProperty("misses", 0);
                return envelope("PINV", "Your PIN is changed", null);
            case "api/phonepe/order":
            case "api/phonepe/sdk/order":
                return order(user, form, path.contains("sdk"));
            case "api/kyc/submit":
                return submitKyc(name, profile, kyc, form);
            case "api/kyc/mobile/otp":
                return otpWithReference(name, "mobile", kyc.getAsJsonObject("Mobileverify").get("Value").getAsString());
            case "api/kyc/aadhaar/otp":
                return form.getOrDefault("aadhaar", "").matches("\\d{12}") ? otpWithReference(name, "aadhaar", form.get("aadhaar"))
                        : envelope("FAILED", "An Aadhaar number has 12 digits", null);
            case "api/kyc/email/otp":
                sendOtp(name, "email", form.get("email"));
                return envelope("SUCCESS", "OTP sent to " + form.get("email"), null);
            case "api/kyc/mobile/verify":
                return verifyOtp(name, "mobile", form, kyc.getAsJsonObject("Mobileverify"));
            case "api/kyc/aadhaar/verify":
                return verifyOtp(name, "aadhaar", form, kyc.getAsJsonObject("Aadhaarverify"));
            case "api/kyc/email/verify":
                return verifyOtp(name, "email", form, kyc.getAsJsonObject("Emailidverify"));
            case "api/kyc/pan/verify":
                return verifyFormat(kyc.getAsJsonObject("Pancardverify"), form.get("pan"), "[A-Z]{5}[0-9]{4}[A-Z]", "PAN");
            case "api/kyc/gst/verify":
                return verifyFormat(kyc.getAsJsonObject("Gstinverify"), form.get("gstin"), "\\d{2}[A-Z]{5}\\d{4}[A-Z][1-9A-Z]Z[0-9A-Z]", "GSTIN");
            case "api/kyc/voter/verify":
                return verifyFormat(kyc.getAsJsonObject("Voteridverify"), form.get("voterid"), "[A-Z]{3}[0-9]{7}", "voter id");
            case "api/kyc/bank/verify":
                if (!form.getOrDefault("ifsc", "").matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                    return envelope("FAILED", "Invalid IFSC", null);
                }
                kyc.getAsJsonObject("Bankacverify").addProperty("Ifsc", form.get("ifsc"));
                kyc.getAsJsonObject("Bankacverify").addProperty("Number", form.get("accountnumber"));
                return verifyFormat(kyc.getAsJsonObject("Bankacverify"), form.get("accountnumber"), "\\d{9,18}", "account number");
            case "api/ekyc/otp":
                sendOtp(name, "ekyc", null);
                return envelope("1282", "Enter the OTP sent to " + user.get("mobile").getAsString(), null);
            case "api/ekyc/verify":
                if (!checkOtp(name, "ekyc", form.get("otp"), null, null)) {
                    return envelope("ERROR", "Wrong OTP", null);
                }
                profile.getAsJsonObject("user").addProperty("isekokycapproved", true);
                return envelope("UPDATE", "e-KYC approved", null);
            default:
                return envelope("ERROR", "No such path: " + path, null);
        }
    }

    /** The stored profile with the login, the balance and the e-KYC flags. */
    private static JsonObject profile(JsonObject user) {
        JsonObject profile = user.getAsJsonObject("profile").deepCopy();
        for (String key : new String[]{"username", "sessionid", "token", "balance"}) {
            profile.add(key, user.get(key));
        }
        profile.addProperty("loginflag", "true");
        profile.addProperty("pinenabled", String.valueOf(user.get("pin").getAsString().length() > 0));
        return profile;
    }

    private JsonObject validatePin(JsonObject user, String pin) {
        int misses = user.has("misses") ? user.get("misses").getAsInt() : 0;
        if (user.get("pin").getAsString().isEmpty()) {
            return envelope("PIN", "1", null);
        }
        if (misses >= 3) {
            return envelope("PIN", "2", null);
        }
        if (user.get("pin").getAsString().equals(pin)) {
            user.addProperty("misses", 0);
            return envelope("SUCCESS", "Welcome back", profile(user));
        }
        user.addProperty("misses", ++misses);
        return misses >= 3 ? envelope("PIN", "2", null) : envelope("ERROR", "Wrong PIN, " + (3 - misses) + " tries left", null);
    }

    private JsonObject order(JsonObject user, Map<String, String> form, boolean sdk) {
        String wallet = form.getOrDefault("wallet", "");
        String amount = form.getOrDefault("amount", "");
        if (!"true".equals(user.getAsJsonObject("profile").get(wallet + "wallet") == null ? null
                : user.getAsJsonObject("profile").get(wallet + "wallet").getAsString())) {
            return envelope("ERROR", "The " + wallet + " wallet is not enabled", null);
        }
        if (!amount.matches("[1-9]\\d{0,5}")) {
            return envelope("ERROR", "Enter an amount from 1 to 999999", null);
        }
        String id = "ORD" + (1000 + orders.size());
        JsonObject order = new JsonObject();
        order.addProperty("amount", amount);
        order.addProperty("wallet", wallet);
        order.addProperty("status", "PENDING");
        orders.put(id, order);
        JsonObject data = new JsonObject();
        data.addProperty("orderid", id);
        if (!sdk) {
            data.addProperty("url", base + "pay/" + id);
            return envelope("ORDERID", "Order " + id + " created", data);
        }
        String endpoint = "/pg/v1/pay";
        String body = Base64.getEncoder().encodeToString(("{\"merchantTransactionId\":\"" + id + "\",\"amount\":"
                + Integer.parseInt(amount) * 100 + "}").getBytes(StandardCharsets.UTF_8));
        data.addProperty("redirectUrl", base + "api/phonepe/status/" + id);
        data.addProperty("apiendpoint", endpoint);
        data.addProperty("base64body", body);
        data.addProperty("checksum", sha256(body + endpoint) + "###1");
        data.addProperty("appid", "STUBAPP");
        data.addProperty("mid", "STUBMERCHANT");
        data.addProperty("environment", "SANDBOX");
        return envelope("ORDERID", "Order " + id + " created", data);
    }

    private JsonObject submitKyc(String name, JsonObject profile, JsonObject kyc, Map<String, String> form) {
        for (String key : new String[]{"firstname", "lastname", "outletname", "dob", "pincode", "address", "district", "city",
                "state", "aadhaarfront", "aadhaarback", "profilephoto", "pancard"}) {
            if (form.getOrDefault(key, "").trim().isEmpty()) {
                return envelope("ERROR", key + " is missing", null);
            }
        }
        JsonObject user = profile.getAsJsonObject("user");
        for (String key : new String[]{"firstname", "lastname", "outletname", "dob"}) {
            profile.addProperty(key, form.get(key));
        }
        for (String key : new String[]{"middlename", "pincode", "address", "district", "city", "state"}) {
            user.addProperty(key, form.getOrDefault(key, ""));
        }
        for (String key : new String[]{"aadhaarfront", "aadhaarback", "profilephoto", "pancard", "shopphoto", "gstfile",
                "bankpassbookfile", "passportphotofile"}) {
            if (!form.getOrDefault(key, "").isEmpty()) {
                String file = "kyc/" + name + "/" + key + ".jpg";
                files.put(file, Base64.getDecoder().decode(form.get(key)));
                (key.endsWith("file") ? kyc : profile).addProperty(key.endsWith("file") ? key + "path" : key, file);
            }
        }
        String[][] numbers = {{"aadhaarnumber", "Aadhaarverify"}, {"pannumber", "Pancardverify"}, {"gstnumber", "Gstinverify"},
                {"voterid", "Voteridverify"}, {"email", "Emailidverify"}};
        for (String[] number : numbers) {
            JsonObject field = kyc.getAsJsonObject(number[1]);
            if (!field.has("Isverified") || !field.get("Isverified").getAsBoolean()) {
                field.addProperty("Value", form.getOrDefault(number[0], ""));
            }
        }
        user.addProperty("kycstatus", "SCREENING");
        profile.addProperty("kycreason", "Your documents are being screened");
        return envelope("UPDATE", "KYC of " + form.get("firstname") + " submitted for screening", null);
    }

    private String sendOtp(String name, String purpose, String value) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        String reference = Long.toHexString(random.nextLong());
        otps.put(name + ":" + purpose, new String[]{otp, reference, sha256(reference + otp), value});
        System.out.println("OTP for " + name + " (" + purpose + "): " + otp);
        return reference;
    }

    private boolean checkOtp(String name, String purpose, String otp, String reference, String hash) {
        String[] sent = otps.get(name + ":" + purpose);
        boolean match = sent != null && sent[0].equals(otp) && (reference == null || sent[1].equals(reference))
                && (hash == null || sent[2].equals(hash));
        if (match) {
            otps.remove(name + ":" + purpose);
        }
        return match;
    }

    private JsonObject otpWithReference(String name, String purpose, String value) {
        String reference = sendOtp(name, purpose, value);
        JsonObject data = new JsonObject();
        data.addProperty("otpreference", reference);
        data.addProperty("hash", otps.get(name + ":" + purpose)[2]);
        return envelope("SUCCESS", "OTP sent for " + purpose, data);
    }

    private JsonObject verifyOtp(String name, String purpose, Map<String, String> form, JsonObject field) {
        String value = otps.containsKey(name + ":" + purpose) ? otps.get(name + ":" + purpose)[3] : null;
        boolean needsReference = !purpose.equals("email");
        if (!checkOtp(name, purpose, form.get("otp"), needsReference ? form.getOrDefault("otpreference", "") : null,
                needsReference ? form.getOrDefault("hash", "") : null)) {
            return envelope("FAILED", "Wrong OTP", null);
        }
        field.addProperty("Value", value);
        field.addProperty("Isverified", true);
        return envelope("SUCCESS", value + " is verified", null);
    }

    private static JsonObject verifyFormat(JsonObject field, String value, String format, String what) {
        if (value == null || !value.matches(format)) {
            return envelope("FAILED", "Invalid " + what, null);
        }
        field.addProperty("Value", value);
        field.addProperty("Isverified", true);
        return envelope("SUCCESS", "The " + what + " " + value + " is verified", null);
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
