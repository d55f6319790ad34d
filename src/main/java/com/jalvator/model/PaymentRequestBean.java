package com.jalvator.model;

/**
 * One payment request of the user, with the fields the server sends.
 */
public class PaymentRequestBean {

    /**
     * Fields missing from a reply keep their empty default, so the row shows a blank instead of
     * null.
     */
    public String amount = "";
    public String mode = "";
    public String bank = "";
    public String status = "";
    public String date = "";
}
