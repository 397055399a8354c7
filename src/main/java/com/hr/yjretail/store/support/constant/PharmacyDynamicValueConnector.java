/*
 * Forwards two host values into the module's dynamic settings: the primary value becomes the user
 * id and the secondary value becomes the account.
 */
package com.hr.yjretail.store.support.constant;

import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;

public class PharmacyDynamicValueConnector {

    public static void setPrimaryValue(String value) {
        PharmacyDynamicValue.setUserId(value);
    }

    public static void setSecondaryValue(String value) {
        PharmacyDynamicValue.setAccount(value);
    }
}
