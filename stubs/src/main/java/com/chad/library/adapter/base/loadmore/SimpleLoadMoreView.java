// Replacement for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper), not served in a usable form: the default load-more row (progress, retry text, end text).
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds the load-more row in code: a 40dp-high frame holding three full-size children in order,
 * loading (20dp progress plus text), failure text and end text, which the three getters fetch by
 * child index 0, 1 and 2.
 */
public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));

        LinearLayout loading = new LinearLayout(context);
        loading.setGravity(Gravity.CENTER);
        int progressSize = (int) (20 * density);
        loading.addView(new ProgressBar(context), new LinearLayout.LayoutParams(progressSize, progressSize));
        TextView loadingText = new TextView(context);
        loadingText.setText("正在加载中...");
        loadingText.setPadding((int) (8 * density), 0, 0, 0);
        loading.addView(loadingText);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        root.addView(text(context, "加载失败，请点我重试"), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(text(context, "没有更多数据"), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    @Override
    protected View getLoadingView(View root) {
        return ((ViewGroup) root).getChildAt(0);
    }

    @Override
    protected View getLoadFailView(View root) {
        return ((ViewGroup) root).getChildAt(1);
    }

    @Override
    protected View getLoadEndView(View root) {
        return ((ViewGroup) root).getChildAt(2);
    }
}
