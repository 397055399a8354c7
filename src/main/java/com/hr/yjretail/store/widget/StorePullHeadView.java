/*
 * Pull-to-refresh header that plays a Lottie animation while EasyRefreshLayout is refreshing. When
 * the layout calls refreshing(), the animation starts, and its start event triggers the listener's
 * onRefresh. The header closes only after two things have both happened, in either order: the
 * animation has ended, and requestComplete has been called. The two boolean fields record which of
 * the two came first.
 */
package com.hr.yjretail.store.widget;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.IRefreshHeader;
import com.ajguan.library.State;
import com.hr.yjretail.store.R;

public class StorePullHeadView extends FrameLayout implements IRefreshHeader {
    private OnRefreshListener listener;

    private LottieAnimationView animationView;

    /**
     * pendingComplete means the load has reported completion; animationEnded means the current
     * animation run has finished. Both are false until something sets them.
     */
    private boolean pendingComplete;
    private boolean animationEnded;

    private StoreRecyclerView recyclerView;

    public StorePullHeadView(@NonNull Context context, @Nullable OnRefreshListener listener, StoreRecyclerView storeRecyclerView) {
        super(context);
        this.listener = listener;
        this.recyclerView = storeRecyclerView;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_refresh_head_view, null, false);
        animationView = rootView.findViewById(R.id.iv_item_refresh_head_view);
        addView(rootView);

        // 监听动画播放状态
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Each new run clears both flags, so a completion requested before this start is
                // dropped and must be requested again.
                animationEnded = false;
                pendingComplete = false;
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If the load finished first, for example while the animation was still playing,
                // the header closes here, at the end of the animation.
                animationEnded = true;
                if (pendingComplete) {
                    completeRefresh();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void reset() {

    }

    @Override
    public void onPositionChange(float y, float dy, float ratio, boolean isComplete, State state) {

    }

    @Override
    public void refreshing() {
        if (animationView == null) {
            return;
        }
        animationView.playAnimation();
    }

    @Override
    public void complete() {

    }

    @Override
    public void pull() {

    }

    /**
     * If the animation has already ended, the header closes at once; otherwise onAnimationEnd
     * closes it later.
     */
    public void requestComplete() {
        pendingComplete = true;
        if (animationEnded) {
            completeRefresh();
        }
    }


    public void completeRefresh() {
        // The parent is null when refresh was never enabled on the recycler view, and then nothing
        // happens.
        EasyRefreshLayout easyRefreshLayout = recyclerView.getParentView();
        if(easyRefreshLayout !=null){
            easyRefreshLayout.refreshComplete();
        }
    }
}
