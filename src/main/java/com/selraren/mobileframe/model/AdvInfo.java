/*
 * Implementers supply only the picture's URL, through getImgUrl.
 */
package com.selraren.mobileframe.model;

/**
 * One advertisement (banner) picture.
 */
public interface AdvInfo {

    String getImgUrl();
}
