/*
 * Covers a target view with an inflated status page and later removes it, putting back what it
 * hid. show() always calls hide() first, so at most one status view is attached at a time. The
 * fields statusView, host, hiddenChildren and targetHidden record what show() changed, and hide()
 * undoes exactly those steps and clears them. When the target is neither a hostable group nor in a
 * parent yet, show() defers itself with a posted Runnable, which a later hide() or show() cancels.
 */
package site.telvatix.core.ui.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Shows a status page ({@link AbstractStatus}) in place of a target view and takes it away again.
 * <ul>
 * <li>Target is a FrameLayout or RelativeLayout: the status view is added inside it, on top of its
 * content, filling it.</li>
 * <li>Target is a LinearLayout: its children are hidden while the status view, filling it, is
 * shown; hide() gives them back their visibility.</li>
 * <li>Any other target (a RecyclerView, a TextView, ...): the status view takes the target's
 * place in its parent with the target's size: on top of it in a FrameLayout or RelativeLayout
 * parent, instead of it (target GONE meanwhile) in a LinearLayout parent.</li>
 * </ul>
 * A status view without a background of its own gets a plain white one, so the content under it
 * does not show through.
 */
public class StatusLayout {

    private final Context context;
    private final View target;
    /** The view currently shown and the group it was added to. */
    private View statusView;
    /**
     * Either the target itself (a FrameLayout, RelativeLayout or LinearLayout) or the target's
     * parent; null whenever statusView is null.
     */
    private ViewGroup host;
    /** Children of a LinearLayout host hidden by show(), with their former visibility. */
    private SparseIntArray hiddenChildren;
    /** True while the target itself is GONE because the status replaced it in its parent. */
    private boolean targetHidden;
    /** A show() waiting for the target to be put in a layout. */
    private Runnable pendingShow;

    public StatusLayout(Context context, View target) {
        this.context = context;
        this.target = target;
    }

    /**
     * Shows the status, replacing the one shown before, if any.
     */
    public void show(final AbstractStatus status) {
        // Clearing the previous status first also cancels a deferred show, so the latest call
        // wins.
        hide();
        // A hostable target needs no parent, but any other target must be in one before it can be
        // replaced. The posted retry calls show() again, which posts itself once more for as long
        // as the target still has no parent.
        if (!canHost(target) && target.getParent() == null) {
            // Not in a layout yet (e.g. a list's refresh wrapper whose posted swap has not run): shown
            // once the target is attached.
            pendingShow = new Runnable() {
                @Override
                public void run() {
                    show(status);
                }
            };
            target.post(pendingShow);
            return;
        }
        View view = LayoutInflater.from(context).inflate(status.getLayoutId(), null, false);
        status.onBindView(view);
        if (view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
        // Swallows touches so the covered content cannot be clicked through the status page.
        view.setClickable(true);

        if (canHost(target)) {
            host = (ViewGroup) target;
            if (host instanceof LinearLayout) {
                hiddenChildren = new SparseIntArray();
                // Keys are child indices and values the old visibility. The status view is
                // appended after these children, so removing it in hide() leaves the same indices
                // pointing at the same children.
                for (int i = 0; i < host.getChildCount(); i++) {
                    View child = host.getChildAt(i);
                    hiddenChildren.put(i, child.getVisibility());
                    child.setVisibility(View.GONE);
                }
            }
            host.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ViewParent parent = target.getParent();
            // A parent that cannot host (a ScrollView, a RecyclerView, ...) leaves nothing shown:
            // statusView stays null, so a later hide() does nothing.
            if (!(parent instanceof ViewGroup) || !canHost((ViewGroup) parent)) {
                return;
            }
            host = (ViewGroup) parent;
            int index = host.indexOfChild(target);
            // The copy gives the status view the target's size and, in a RelativeLayout, its
            // placement rules, without sharing the target's own params object.
            ViewGroup.LayoutParams params = copyLayoutParams(target.getLayoutParams());
            if (host instanceof LinearLayout) {
                target.setVisibility(View.GONE);
                targetHidden = true;
            }
            // Inserted right after the target. FrameLayout and RelativeLayout draw later children
            // on top, so there the status covers the target; in a LinearLayout the GONE target
            // leaves its slot to the status view.
            host.addView(view, index + 1, params);
        }
        statusView = view;
    }

    /**
     * Removes the shown status and restores the covered views; does nothing when none is shown.
     */
    public void hide() {
        if (pendingShow != null) {
            target.removeCallbacks(pendingShow);
            pendingShow = null;
        }
        if (statusView == null) {
            return;
        }
        // The view is removed before visibilities are restored; the index check only guards
        // against a host that now has fewer children than when they were hidden.
        host.removeView(statusView);
        if (hiddenChildren != null) {
            for (int i = 0; i < hiddenChildren.size(); i++) {
                int index = hiddenChildren.keyAt(i);
                if (index < host.getChildCount()) {
                    host.getChildAt(index).setVisibility(hiddenChildren.valueAt(i));
                }
            }
            hiddenChildren = null;
        }
        if (targetHidden) {
            target.setVisibility(View.VISIBLE);
            targetHidden = false;
        }
        statusView = null;
        host = null;
    }

    /**
     * Groups that lay out an extra child over or instead of their content (scroll views take one
     * child only, adapter-backed groups none).
     */
    private static boolean canHost(View view) {
        // Scroll views extend FrameLayout, so they must be ruled out before the FrameLayout test
        // below accepts them.
        if (view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof NestedScrollView) {
            return false;
        }
        return view instanceof FrameLayout || view instanceof RelativeLayout || view instanceof LinearLayout;
    }

    private static ViewGroup.LayoutParams copyLayoutParams(ViewGroup.LayoutParams source) {
        // Most specific first: the three layout-specific params all extend MarginLayoutParams, so
        // testing that first would drop their gravity, weight or rules. With no params at all, the
        // status fills the host.
        if (source instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) source);
        } else if (source instanceof LinearLayout.LayoutParams) {
            return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) source);
        } else if (source instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) source);
        } else if (source instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) source);
        } else if (source != null) {
            return new ViewGroup.LayoutParams(source);
        }
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
