/*
 * Base for single-layout quick adapters: the constructor passes the item layout and the possibly
 * null list to the parent, then applies the same fixed load-animation setup as the card adapter
 * base.
 */
package com.belreto.pharmacy.support.ui.adapter;

import android.support.annotation.Nullable;

import com.company.common.ui.adapter.CommonQuickAdapter;

import java.util.List;

/**
 * <p>文件描述：应用QuickAdapter基类
 */
@SuppressWarnings("unused")
public abstract class PharmacyQuickAdapter<T> extends CommonQuickAdapter<T> {

    public PharmacyQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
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
