/*
 * Wraps the saved order's number string, amount to pay and allowed payment methods.
 */
package com.belreto.pharmacy.support.network.bean.response;

import java.io.Serializable;
import java.util.List;

public class SaveOrderForPayResponse extends PharmacyApiResponse implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * The confirm payment request carries an orderNumStr field of the same name.
         */
        public String orderNumStr;
        public String pay_amt;
        public List<String> payMethodList;

    }
}
