/*
 * Holds profile settings as public fields, each with a getter that returns the field unchanged. On
 * a new instance every flag reads false and every text reads empty. Nothing is checked or derived
 * here, and writes to a field show at once through its getter.
 */
package com.jalvator.model;

/**
 * The settings object of the profile: PIN and KYC rules, and which KYC documents are asked for.
 */
public class SettingsBean {

    /**
     * Flags are plain booleans, so a flag that is never set reads as off rather than as unknown.
     */
    public boolean createpin;
    public boolean kycmandatory;
    public boolean enablekyccharge;
    public boolean kycfilesshowgallery;
    public boolean enablekycaadhaarcopy;
    /**
     * The getter for this flag keeps the same doubled spelling as the field, so a rename has to
     * change both together.
     */
    public boolean enablekyckycbusinessproof;
    public boolean enablekycselfie;
    public boolean enablekycpancardcopy;
    public boolean enablekycphotoatshop;
    public boolean enablekycgstcertificate;
    public boolean enablebankpassbook;
    public boolean enablekycpassportphoto;
    /**
     * Texts start as "" rather than null, so a caller can compare or display them on a new
     * instance without a null check.
     */
    public String kycstatus = "";
    public String defaultkyc = "";
    public String kycchargemsg = "";
    public String kycaadhaarcopyname = "";
    public String kycbusinessproofname = "";

    /**
     * The getters follow the is/get naming for boolean and String fields, which lets code that
     * looks members up by name find each value.
     */
    public boolean isCreatepin() {
        return createpin;
    }

    public boolean isKycmandatory() {
        return kycmandatory;
    }

    public boolean isEnablekyccharge() {
        return enablekyccharge;
    }

    public boolean isKycfilesshowgallery() {
        return kycfilesshowgallery;
    }

    public boolean isEnablekycaadhaarcopy() {
        return enablekycaadhaarcopy;
    }

    public boolean isEnablekyckycbusinessproof() {
        return enablekyckycbusinessproof;
    }

    public boolean isEnablekycselfie() {
        return enablekycselfie;
    }

    public boolean isEnablekycpancardcopy() {
        return enablekycpancardcopy;
    }

    public boolean isEnablekycphotoatshop() {
        return enablekycphotoatshop;
    }

    public boolean isEnablekycgstcertificate() {
        return enablekycgstcertificate;
    }

    public boolean isEnablebankpassbook() {
        return enablebankpassbook;
    }

    public boolean isEnablekycpassportphoto() {
        return enablekycpassportphoto;
    }

    public String getKycstatus() {
        return kycstatus;
    }

    public String getDefaultkyc() {
        return defaultkyc;
    }

    public String getKycchargemsg() {
        return kycchargemsg;
    }

    public String getKycaadhaarcopyname() {
        return kycaadhaarcopyname;
    }

    public String getKycbusinessproofname() {
        return kycbusinessproofname;
    }
}
