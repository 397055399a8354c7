// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served in a usable form: makes the header of every new SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {

    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
