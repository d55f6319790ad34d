package com.phonepe.intent.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.phonepe.intent.sdk.api.models.PhonePeEnvironment;

/**
 * Stand-in for the PhonePe intent SDK, a billing service: init keeps the environment, merchant
 * and app id, and getImplicitIntent hands back an intent that carries the request to the PhonePe
 * app. Nothing here pays or marks an order paid; the app that answers the intent does that.
 */
public final class PhonePe {

    public static final String PHONEPE_PACKAGE = "com.phonepe.app";
    private static PhonePeEnvironment environment;
    private static String merchantId = "";
    private static String appId = "";

    public static void init(Context context, PhonePeEnvironment environment, String merchantId, String appId) {
        PhonePe.environment = environment;
        PhonePe.merchantId = merchantId;
        PhonePe.appId = appId;
    }

    /**
     * The intent for the PhonePe app (or the given package) that carries the request.
     */
    public static Intent getImplicitIntent(Context context, B2BPGRequest request, String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(request.url))
                .setPackage(packageName.length() > 0 ? packageName : PHONEPE_PACKAGE)
                .putExtra("data", request.data)
                .putExtra("checksum", request.checksum)
                .putExtra("url", request.url)
                .putExtra("environment", String.valueOf(environment))
                .putExtra("merchantId", merchantId)
                .putExtra("appId", appId);
    }
}
