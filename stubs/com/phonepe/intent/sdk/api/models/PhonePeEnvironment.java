package com.phonepe.intent.sdk.api.models;

/**
 * Stand-in for the PhonePe SDK's environments.
 */
public enum PhonePeEnvironment {
    RELEASE,
    SANDBOX
}
