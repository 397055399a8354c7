/*
 * Shows the details of one network record passed as the serializable "extra_data" extra: its
 * content lines are joined into one scrolling text view. The toolbar's right button opens a popup
 * menu whose items copy all the text, the url, the request parameters or the response parameters
 * to the clipboard, each followed by a toast. The joined text is built once in onCreate and reused
 * by the copy-all item.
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
import com.belreto.pharmacy.support.bean.NetworkNotifyBean;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyToolbar;

public class DevelopNetworkNotifyActivity extends PharmacyActivity {

    /**
     * Supplies the content lines for display and the url and parameter strings for the copy items.
     */
    private NetworkNotifyBean notifyData;
    private PharmacyToolbar toolbar;
    private TextView contentView;
    /**
     * Cached result of joining the content lines, reused when copying everything.
     */
    private String allContent;

    /**
     * Created on the first tap and reused afterwards, so it stays anchored to the view from that
     * first tap.
     */
    private PopupMenu moreMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_develop_network_notify);
        CommonStatusBarUtil.setWhiteStatusBar(this);

        // Read before the loop below, which iterates its content list.
        notifyData = (NetworkNotifyBean) getIntent().getSerializableExtra("extra_data");

        toolbar = findViewById(R.id.toolbar_develop_network_notify);
        toolbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });
        StringBuilder builder = new StringBuilder();
        // Each line is followed by a newline, so ["a", "b"] becomes "a\nb\n" with a trailing
        // newline, and an empty list gives "".
        for (String content : notifyData.content) {
            builder.append(content + "\n");
        }
        allContent = builder.toString();
        contentView = findViewById(R.id.tv_develop_network_notify);
        contentView.setText(allContent);
        // Lets the text view scroll its own long content without a surrounding scroll container.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void showMoreMenu(View view) {
        // The menu and its listener are built only once.
        if (moreMenu == null) {
            moreMenu = new PopupMenu(this, view);
            moreMenu.inflate(R.menu.menu_network_notify_more);
            moreMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Each branch puts one plain-text clip labelled "Label" on the clipboard,
                    // shows a toast naming what was copied and returns true to consume the click.
                    if (item.getItemId() == R.id.item_network_notify_copy_all) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", allContent);
                        cm.setPrimaryClip(mClipData);
                        showToast("已经将【所有】拷贝到粘贴板");
                        return true;
                    } else if (item.getItemId() == R.id.item_network_notify_copy_address) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", notifyData.url);
                        cm.setPrimaryClip(mClipData);
                        showToast("已经将【地址】拷贝到粘贴板");
                        return true;
                    } else if (item.getItemId() == R.id.item_network_notify_copy_request) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", notifyData.requestParam);
                        cm.setPrimaryClip(mClipData);
                        showToast("已经将【入参】拷贝到粘贴板");
                        return true;
                    } else if (item.getItemId() == R.id.item_network_notify_copy_response) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", notifyData.responseParam);
                        cm.setPrimaryClip(mClipData);
                        showToast("已经将【出参】拷贝到粘贴板");
                        return true;
                    }
                    // Unknown item ids are not consumed.
                    return false;
                }
            });
        }
        moreMenu.show();
    }

}
