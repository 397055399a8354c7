/*
 * Builds the placeholder shown when a list or page has no content: a view is either inflated from
 * the library's empty layout or wrapped as given, then filled in through chained setters. Each
 * setter looks up the icon, message, sub-message or option view by id and changes it. Callers
 * finish with getView() and attach the result themselves.
 */
package com.hr.yjretail.orderlib.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hr.yjretail.orderlib.R;

/**
 * Static helper that creates EmptyView instances; the new view is returned to the caller and not
 * retained here.
 */
public class EmptyViewBuilder {
    private EmptyViewBuilder() {
    }

    public static EmptyView newFromContext(Context context) {
        return new EmptyView(context);
    }

    /**
     * The given view must already contain the empty-layout ids, because each setter calls
     * findViewById on it; a missing id only shows up when that setter runs.
     */
    public static EmptyView newFromView(View view) {
        return new EmptyView(view);
    }

    public static class EmptyView {
        private View view;

        private EmptyView(Context context) {
            // The layout is inflated with no parent, so layout_* attributes on its root are not
            // applied; whoever adds getView() to a container supplies the layout params.
            view = LayoutInflater.from(context).inflate(R.layout.empty_view_layout, null);
        }

        private EmptyView(View view) {
            this.view = view;
        }

        public EmptyView setIcon(@DrawableRes int iconResId) {
            ImageView iconView = view.findViewById(R.id.ivIcon_empty_view_layout);
            iconView.setImageResource(iconResId);
            return this;
        }

        /**
         * The margin is in pixels. The cast requires the icon's parent to be a LinearLayout; any
         * other parent type makes the cast throw.
         */
        public EmptyView setIconTopMargin(int margin) {
            ImageView iconView = view.findViewById(R.id.ivIcon_empty_view_layout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.topMargin = margin;
            iconView.setLayoutParams(layoutParams);
            return this;
        }

        public EmptyView setMessage(@StringRes int messageResId) {
            TextView textView = view.findViewById(R.id.tvMessage_empty_view_layout);
            textView.setText(messageResId);
            return this;
        }

        public EmptyView setSubMessage(@StringRes int messageResId) {
            TextView textView = view.findViewById(R.id.tvSubMessage_empty_view_layout);
            textView.setText(messageResId);
            return this;
        }

        public EmptyView setOption(@StringRes int messageResId) {
            TextView textView = view.findViewById(R.id.tvOpt_empty_view_layout);
            textView.setText(messageResId);
            return this;
        }

        /**
         * GONE is used rather than INVISIBLE, so a hidden option also gives up its space in the
         * layout.
         */
        public EmptyView setOptionVisible(boolean visible) {
            TextView textView = view.findViewById(R.id.tvOpt_empty_view_layout);
            textView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public EmptyView setOptionClickListener(View.OnClickListener clickListener) {
            View optionView = view.findViewById(R.id.tvOpt_empty_view_layout);
            optionView.setOnClickListener(clickListener);
            return this;
        }

        public View getView() {
            return view;
        }
    }
}
