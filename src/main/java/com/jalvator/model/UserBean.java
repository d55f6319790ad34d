/*
 * Holds user address fields, a KYC status and the KYC details, each readable through its public
 * field or through a getter that returns it unchanged.
 */
package com.jalvator.model;

/**
 * The user object of the profile.
 */
public class UserBean {

    public String middlename = "";
    public String pincode = "";
    public String address = "";
    public String district = "";
    public String city = "";
    public String state = "";
    public String kycstatus = "";
    /**
     * This flag is false until set.
     */
    public boolean isekokycapproved;
    /**
     * A KycBean is created up front, so getKyc gives a non-null object unless the field is
     * reassigned.
     */
    public KycBean kyc = new KycBean();

    public String getMiddlename() {
        return middlename;
    }

    public String getPincode() {
        return pincode;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getKycstatus() {
        return kycstatus;
    }

    public boolean isIsekokycapproved() {
        return isekokycapproved;
    }

    /**
     * Returns the held KycBean itself, so changes made through it change this user's details.
     */
    public KycBean getKyc() {
        return kyc;
    }
}
