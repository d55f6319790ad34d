package com.jalvator.model;

/**
 * A recharge handed to an ActionListener along with the session; the home screen's own
 * refreshes pass none.
 */
public class RechargeBean {
}
