package com.phonepe.intent.sdk.api;

/**
 * Stand-in for the PhonePe SDK's payment request: the base64 body, its checksum and the API
 * endpoint that they are meant for.
 */
public final class B2BPGRequest {

    final String data;
    final String checksum;
    final String url;

    B2BPGRequest(String data, String checksum, String url) {
        this.data = data;
        this.checksum = checksum;
        this.url = url;
    }
}
