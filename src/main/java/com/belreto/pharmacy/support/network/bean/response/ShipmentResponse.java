/*
 * Holds the shipment fee and its descriptive text, shared by the product detail, order
 * confirmation and order detail beans.
 */
package com.belreto.pharmacy.support.network.bean.response;

import java.io.Serializable;

/**
 * 功能描述：配送相关内容
 */

public class ShipmentResponse implements Serializable {

    public String shipment_fee;
    public String shipment_fee_content;
    public String other_content;

}
