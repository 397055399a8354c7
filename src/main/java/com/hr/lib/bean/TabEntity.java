/*
 * Library-named tab entity; each call goes straight to the shared TabEntity's title constructor.
 */
package com.hr.lib.bean;

/**
 * Title-only tab; the same entity as com.company.common.bean.TabEntity.
 */
public class TabEntity extends com.company.common.bean.TabEntity {

    public TabEntity(String title) {
        super(title);
    }
}
