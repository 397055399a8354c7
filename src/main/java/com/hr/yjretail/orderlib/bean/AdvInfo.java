/*
 * Advertisement data that hands image_url to the frame's AdvInfo interface as the image URL.
 */
package com.hr.yjretail.orderlib.bean;

public class AdvInfo implements com.selraren.mobileframe.model.AdvInfo{
    public String advertising_id;
    public String image_url;
    public String jump_type;
    public String jump_value;
    public String party_id;
    @Override
    public String getImgUrl() {
        return image_url;
    }
}
