/*
 * Holds one KycFieldBean for each of seven checks and three stored file paths. Every field starts
 * as a new object or an empty string, so a new instance has no null members.
 */
package com.jalvator.model;

/**
 * The user's KYC fields, as the server sets each one up, and the stored document paths.
 */
public class KycBean {

    public KycFieldBean Mobileverify = new KycFieldBean();
    public KycFieldBean Emailidverify = new KycFieldBean();
    public KycFieldBean Aadhaarverify = new KycFieldBean();
    public KycFieldBean Pancardverify = new KycFieldBean();
    public KycFieldBean Gstinverify = new KycFieldBean();
    public KycFieldBean Bankacverify = new KycFieldBean();
    public KycFieldBean Voteridverify = new KycFieldBean();
    public String gstfilepath = "";
    public String bankpassbookfilepath = "";
    public String passportphotofilepath = "";

    /**
     * Each getter returns its public field as it is, so reading the field directly gives the same
     * value.
     */
    public String getGstfilepath() {
        return gstfilepath;
    }

    public String getBankpassbookfilepath() {
        return bankpassbookfilepath;
    }

    public String getPassportphotofilepath() {
        return passportphotofilepath;
    }
}
