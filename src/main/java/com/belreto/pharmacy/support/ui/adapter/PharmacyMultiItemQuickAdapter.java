package com.belreto.pharmacy.support.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.company.common.ui.adapter.CommonMultiItemQuickAdapter;

/**
 * <p>文件描述：应用MultiItemQuickAdapter基类
 */
@SuppressWarnings("unused")
@Deprecated
public abstract class PharmacyMultiItemQuickAdapter<T extends MultiItemEntity> extends CommonMultiItemQuickAdapter<T> {

}
