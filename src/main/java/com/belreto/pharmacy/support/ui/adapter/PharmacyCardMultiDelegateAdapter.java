/*
 * Base for card multi-delegate adapters: the constructor hands the possibly null list to the
 * parent, then applies one fixed load-animation setup, so each subclass starts with it.
 */
package com.belreto.pharmacy.support.ui.adapter;

import android.support.annotation.Nullable;

import com.company.common.ui.adapter.CardMultiDelegateAdapter;

import java.util.List;

/**
 * <p>文件描述：应用CardMultiDelegateAdapter基类
 */
@SuppressWarnings("unused")
public abstract class PharmacyCardMultiDelegateAdapter<T> extends CardMultiDelegateAdapter<T> {

    public PharmacyCardMultiDelegateAdapter(@Nullable List<T> data) {
        super(data);
        applyDefaultAnimation();
    }

    /**
     * 开启默认动画
     */
    private void applyDefaultAnimation() {
        setNotDoAnimationCount(3);
        openLoadAnimation(2);
        isFirstOnly(true);
    }
}
