/*
 * Base for multi-delegate adapters whose subclasses start with no data, because the constructor
 * passes null.
 */
package com.belreto.pharmacy.support.ui.adapter;

import com.company.common.ui.adapter.MultiDelegateAdapter;

/**
 * <p>文件描述：应用MultiDelegateAdapter基类
 */
@SuppressWarnings("unused")
public abstract class PharmacyMultiDelegateAdapter<T> extends MultiDelegateAdapter<T> {

    protected PharmacyMultiDelegateAdapter() {
        super(null);
    }
}
