/*
 * Builds a dialog whose content is a layout inflated into a MaxHeightFrameLayout during
 * construction, so subclasses can look up their child views through getContainer() right after
 * calling super, before the dialog is ever shown. The container becomes the content view only in
 * onCreate, which then calls setupWindow; subclasses override setupWindow to change gravity, size
 * or animation. By default the window is full width, sized to its content, centered, and has a
 * transparent background.
 */
package com.hr.yjretail.orderlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;

import com.hr.yjretail.orderlib.widget.MaxHeightFrameLayout;

public class BaseDialog extends Dialog {

    private MaxHeightFrameLayout container;

    public BaseDialog(@NonNull Context context, @LayoutRes int layoutResId) {
        super(context);
        container = new MaxHeightFrameLayout(context);
        // The layout is inflated without a parent, so the container gives it default layout params
        // when adding it, and the container stays the single root that the subclasses'
        // findViewById calls search.
        container.addView(getLayoutInflater().inflate(layoutResId, null));
        //取消分割线
        try {
            // The platform title divider is looked up by name at run time. If the id or the view
            // is not found, the call throws, and the catch below only logs it, so construction
            // still completes.
            findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null)).setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public MaxHeightFrameLayout getContainer() {
        return container;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set here rather than in the constructor, so subclasses can keep configuring
        // the container's views until the dialog is created.
        setContentView(container);
        setupWindow();
    }

    /**
     * 设置窗口宽高
     */
    protected void setupWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 50dp converted to pixels, e.g. 150 at density 3. It is assigned to horizontalMargin as
        // a fraction of the screen width.
        params.horizontalMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics())
                / getContext().getResources().getDisplayMetrics().widthPixels;
        // The changed attribute object only takes effect once it is passed back to the window.
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
