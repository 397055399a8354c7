/*
 * Base for the status pages a StatusLayout shows over a target view: a subclass supplies the
 * layout resource, and StatusLayout inflates it, calls onBindView with the result, then adds it to
 * the screen. The stored context is the one given at construction.
 */
package site.telvatix.core.ui.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * One status page (empty list, network error, ...) that a {@link StatusLayout} lays over a
 * target view: the subclass names its layout and binds the inflated view in onBindView.
 */
public abstract class AbstractStatus {

    private final Context context;

    public AbstractStatus(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The layout inflated when the status is shown.
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Called once with the inflated status view, before it is shown; subclasses call super, then
     * look up and wire their views. Nothing to bind at this level.
     */
    public void onBindView(View self) {
    }
}
