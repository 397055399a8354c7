/*
 * Gives every order screen the same frame and start-up order. setContentView builds the action-bar
 * column and binds its views, onCreate then runs the subclass hooks, and the title and menu
 * helpers work on the views bound there. Because initViews runs after super.onCreate, a subclass
 * can call setTitle or addMenuText from it. Every permission request ends in one of the two notify
 * hooks, whether no request was needed, the rationale was cancelled or the system answered, so a
 * subclass only overrides those two to react.
 */
package com.hr.yjretail.orderlib.view;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hr.lib.mvp.BasePresenter;
import com.hr.yjretail.orderlib.R;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the order library's screens: puts an action bar (back, title, menu texts) above the
 * content layout, then runs, in order, {@link #initViews()}, {@link #initStatusBar()} and the
 * presenter's attach, so presenters find the views and the values initViews read from the intent.
 * It also asks for runtime permissions and reports the answer to {@link #notifyFragmentsGranted(int)}
 * or {@link #notifyFragmentsDenied(int)}.
 */
public abstract class BaseActivity<P extends BasePresenter> extends com.hr.lib.views.BaseActivity<P>
        implements View.OnClickListener {

    /**
     * Inflated in setContentView and null before it, which setActionBarVisible checks for.
     */
    protected View actionBarRootLayout;
    protected ImageView backIcon;
    protected TextView titleView;
    /**
     * Holds the texts from addMenuText, in the order they were added.
     */
    private LinearLayout menuLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content layout is set (and wrapped below) while super.onCreate runs.
        super.onCreate(savedInstanceState);
        initViews();
        initStatusBar();
        attachPresenter();
    }

    /**
     * Wraps the content in a column under the action bar.
     */
    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Inflated with root as parent but not attached (false), so its layout params come from
        // the XML; the content below then takes all remaining height through a height of 0 and a
        // weight of 1.
        actionBarRootLayout = getLayoutInflater().inflate(R.layout.action_bar_layout, root, false);
        root.addView(actionBarRootLayout);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);

        // These lookups need the ids in action_bar_layout. Only backIcon gets a listener here; the
        // title and menu are filled by the helpers below.
        backIcon = actionBarRootLayout.findViewById(R.id.ivBack_action_bar_layout);
        titleView = actionBarRootLayout.findViewById(R.id.tvTitle_action_bar_layout);
        menuLayout = actionBarRootLayout.findViewById(R.id.llMenu_action_bar_layout);
        backIcon.setOnClickListener(this);
    }

    /**
     * Finds the screen's views; subclasses call super first (or after binding their own views).
     */
    protected void initViews() {
    }

    /**
     * A white status bar with dark icons, matching the action bar.
     */
    protected void initStatusBar() {
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        StatusBarUtil.setLightMode(this);
    }

    public void setActionBarVisible(boolean visible) {
        if (actionBarRootLayout != null) {
            // GONE rather than INVISIBLE, so the content moves up into the freed space.
            actionBarRootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        // Sets the window title through super and copies the same text into the action bar's title
        // view.
        super.setTitle(titleId);
        setTitleText(getString(titleId));
    }

    /**
     * Adds a text item to the right of the action bar.
     *
     * @return the added item, e.g. for its owner to change its text later
     */
    public TextView addMenuText(@StringRes int textRes, View.OnClickListener listener) {
        // Call this only after the content is set, because menuLayout is bound in setContentView.
        TextView menuText = new TextView(this);
        menuText.setText(textRes);
        menuText.setTextColor(Color.parseColor("#222222"));
        menuText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        menuText.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        menuText.setPadding(padding, 0, padding, 0);
        menuText.setOnClickListener(listener);
        // Wrap width with full row height makes the whole bar height tappable; a null listener
        // leaves the text inert until one is set.
        menuLayout.addView(menuText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return menuText;
    }

    /**
     * The back icon closes the screen through {@link #finishView()}; subclasses call super first.
     */
    @Override
    public void onClick(View v) {
        // Compares by identity with the bound icon, so any other click that reaches this listener
        // does nothing here.
        if (v == backIcon) {
            finishView();
        }
    }

    public void requestPermissionsWithRes(String[] permissions, @StringRes int rationaleRes, int requestCode) {
        // Resolves the rationale text up front, even when no dialog ends up shown.
        requestPermissionsWithRationale(permissions, getString(rationaleRes), requestCode);
    }

    /**
     * Reports at once when every permission is held; otherwise asks for the missing ones, first
     * explaining why with the rationale when the system says the user should be told.
     */
    public void requestPermissionsWithRationale(String[] permissions, String rationale, final int requestCode) {
        final List<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // One permission that needs an explanation is enough to show the dialog for all
                // the missing ones; permissions already held are left out of the request.
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
        }
        if (missing.isEmpty()) {
            notifyFragmentsGranted(requestCode);
            return;
        }
        // Copied into a final array so the dialog's button can later ask for exactly these
        // permissions.
        final String[] asked = missing.toArray(new String[missing.size()]);
        if (explain) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseActivity.this, asked, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling the explanation counts as a refusal, without the system
                            // ever being asked.
                            notifyFragmentsDenied(requestCode);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, asked, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts false for an empty result, which the system gives when a request is interrupted,
        // so that case reports a denial; a single refusal also denies the whole request.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            notifyFragmentsGranted(requestCode);
        } else {
            notifyFragmentsDenied(requestCode);
        }
    }

    /**
     * Called when every permission asked with requestCode is held.
     */
    public void notifyFragmentsGranted(int requestCode) {
    }

    /**
     * Called when a permission asked with requestCode was refused.
     */
    public void notifyFragmentsDenied(int requestCode) {
    }
}
