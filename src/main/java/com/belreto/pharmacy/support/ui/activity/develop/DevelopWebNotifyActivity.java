/*
 * Shows the address string passed in the "extra_data" extra in a scrolling text view. The
 * toolbar's right button opens a popup menu with a single item that copies that address to the
 * clipboard and shows a toast.
 */
package com.belreto.pharmacy.support.ui.activity.develop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.company.common.utils.CommonStatusBarUtil;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyActivity;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyToolbar;

public class DevelopWebNotifyActivity extends PharmacyActivity {

    /**
     * Read once in onCreate; shown in the text view and copied by the menu item.
     */
    private String address;
    private PharmacyToolbar toolbar;
    private TextView contentView;

    /**
     * Created on the first tap and reused afterwards, anchored to the view from that first tap.
     */
    private PopupMenu moreMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_develop_web_notify);
        CommonStatusBarUtil.setWhiteStatusBar(this);

        address = getIntent().getStringExtra("extra_data");

        toolbar = findViewById(R.id.toolbar_develop_web_notify);
        toolbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });
        contentView = findViewById(R.id.tv_develop_web_notify);
        contentView.setText(address);
        // Lets the text view scroll a long address on its own.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void showMoreMenu(View view) {
        // The menu and its listener are built only once.
        if (moreMenu == null) {
            moreMenu = new PopupMenu(this, view);
            moreMenu.inflate(R.menu.menu_web_notify_more);
            moreMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Puts the address as a plain-text clip labelled "Label" on the clipboard and
                    // returns true to consume the click.
                    if (item.getItemId() == R.id.item_web_notify_copy_address) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", address);
                        cm.setPrimaryClip(mClipData);
                        showToast("已经将【地址】拷贝到粘贴板");
                        return true;
                    }
                    // Any other item id is left unconsumed.
                    return false;
                }
            });
        }
        moreMenu.show();
    }

}
