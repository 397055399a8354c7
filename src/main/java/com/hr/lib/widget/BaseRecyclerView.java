/*
 * Keeps CommonRecyclerView's behaviour and adds only setParentView, which exposes the parent
 * class's wrapIn under this name so callers can move the list into a wrapper such as a refresh
 * layout. The constructors forward unchanged for code and XML inflation.
 */
package com.hr.lib.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.company.common.ui.widget.base.CommonRecyclerView;

/**
 * The library's RecyclerView: com.company.common's CommonRecyclerView, with its wrapper set
 * through setParentView (e.g. a pull-to-refresh layout) and read back with getParentView;
 * getConvertView gives the wrapper once set, else the list itself.
 */
public class BaseRecyclerView extends CommonRecyclerView {

    public BaseRecyclerView(@NonNull Context context) {
        super(context);
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts this list inside the given group, in the list's place in its parent (done on the next
     * frame).
     */
    public void setParentView(ViewGroup parent) {
        // All of the work, including when the move happens, is done by wrapIn; this method adds no
        // checks.
        wrapIn(parent);
    }
}
