/*
 * Cycles the supplied views in a ViewFlipper, switching every 5000 ms with in and out animations
 * from resources set to 1000 ms, and reports clicks along with the item's index. setViewList
 * replaces the children and starts flipping.
 */
package com.company.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.company.common.R;

import java.util.List;

/**
 * 轮播（或滚动播放）提示切换View,简单自定义套件.
 */
public class MarqueeView extends ViewFlipper {

    //轮播View切换时间
    private int flipInterval = 5000;
    //轮播View切换时长
    private int animDuration = 1000;
    //提示项条目单击事件
    private OnItemClickListener itemClickListener;

    public MarqueeView(Context context) {
        super(context);
        initAnimations(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    /**
     * 初始化切换动画
     *
     * @param context context
     */
    private void initAnimations(Context context) {
        setFlipInterval(flipInterval);

        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        // setDuration overrides whatever duration the animation resource declares.
        animIn.setDuration(animDuration);
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    /**
     * 添加轮播项目视图
     *
     * @param views view list
     */
    public void setViewList(final List<View> views) {
        // A null or empty list keeps the current children and leaves flipping as it was.
        if (views == null || views.size() == 0) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int index = i;
            // Replaces any click listener the view already had. The listener field is read at
            // click time, so setOnItemClickListener works whether it is called before or after
            // this method.
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(index, views.get(index));
                    }
                }
            });
            ViewGroup parent = (ViewGroup) views.get(i).getParent();
            if (parent != null) {
                // A view that still has a parent cannot be added again; this removes every child
                // of that former parent, not only this view.
                parent.removeAllViews();
            }
            addView(views.get(i));
        }
        startFlipping();
    }

    /**
     * 设置条目监听事件
     *
     * @param listener listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int id, View view);
    }
}
