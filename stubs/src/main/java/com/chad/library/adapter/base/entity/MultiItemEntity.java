// Replacement for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper), not served in a usable form: row type of a multi-type adapter item.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
