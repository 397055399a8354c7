// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served in a usable form: the layout handle given to a header when it is set up.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

public interface RefreshKernel {

    @NonNull
    RefreshLayout getRefreshLayout();
}
