/*
 * Holds a user's receiving address, name and phones, locations, referral code and a nested default
 * store. Unlike StoreInfo, that nested store keeps distance as a String.
 */
package com.hr.yjretail.orderlib.bean;

public class UserData {

    public DefaultPartyBean defaultParty;
    public String receive_address;
    public String receive_name;
    public String receive_phone;
    public String phone_num;

    public String locations;
    public String referral_code;

    public static class DefaultPartyBean {

        public String party_id;
        public String party_name;
        public String dept_type;
        public String party_address;
        public String distance;
    }
}
