package com.jalvator.model;

/**
 * One KYC field: whether it shows, can be and is verified, is mandatory, its length limits, title
 * and value (a bank account gives Number and Ifsc).
 */
public class KycFieldBean {

    /**
     * Flags start false, limits at 0 and texts as empty strings, so a field that was never set
     * reads as off.
     */
    public boolean Enabled;
    public boolean Verify;
    public boolean Isverified;
    public boolean Ismandatory;
    public int Minlength;
    public int Maxlength;
    public String Title = "";
    public String Value = "";
    public String Number = "";
    public String Ifsc = "";
}
