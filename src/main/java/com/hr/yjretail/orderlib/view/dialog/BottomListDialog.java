/*
 * Shows a bottom dialog with a title, a close icon and a vertical list built from the dialog_list
 * layout. The constructor looks up these views and wires them. setItems or setItemsFromRes wraps
 * plain strings in a ListDialogAdapter, whose item taps reach the dialog's OnItemClickListener
 * with the position and the string. setAdapter installs any other adapter, which then handles its
 * own clicks. Further setters control the bottom line's visibility and the list's minimum height.
 */
package com.hr.yjretail.orderlib.view.dialog;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.lib.adapter.BaseRecyclerDivider;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.adapter.ListDialogAdapter;

import java.util.Arrays;
import java.util.List;

public class BottomListDialog extends BottomDialog implements View.OnClickListener {

    protected RecyclerView recyclerView;
    protected TextView titleView;
    protected View lastLine;
    /**
     * The listener is read when an item is tapped, so it may be set before or after setItems.
     */
    protected OnItemClickListener itemClickListener;

    public BottomListDialog(Context context) {
        super(context, R.layout.dialog_list);
        titleView = (TextView) getContainer().findViewById(R.id.tvTitle_dialog_list);
        getContainer().findViewById(R.id.ivClose_dialog_list).setOnClickListener(this);
        recyclerView = (RecyclerView) getContainer().findViewById(R.id.recycleView_dialog_list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new BaseRecyclerDivider());
        lastLine = getContainer().findViewById(R.id.lastline_dialog_list);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        titleView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }


    public void setItemsFromRes(@ArrayRes int arrayId) {
        String[] array = getContext().getResources().getStringArray(arrayId);
        setItems(array);
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the array, and it goes to the same adapter
     * path.
     */
    public void setItems(String[] items) {
        setItems(Arrays.asList(items));
    }

    /**
     * Every call builds a new adapter that replaces the one currently on the list.
     */
    public void setItems(List<String> items) {
        ListDialogAdapter adapter = new ListDialogAdapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, taps are ignored and the dialog stays open.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(BottomListDialog.this, position, ((ListDialogAdapter)adapter).getItem(position));
            }
        });
        setAdapter(adapter);
    }

    public void setDividerVisible(boolean visible){
        lastLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(BaseRecyclerAdpater adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * The height is in pixels and goes to the layout's root view, which must be a LinearLayout;
     * any other root type throws ClassCastException.
     */
    public void setListMinHeight(int height){
        ((LinearLayout)getContainer().getChildAt(0)).setMinimumHeight(height);
    }

    /**
     * Half the display height becomes the list's minimum height. For example, a display 1920
     * pixels tall gives 960.
     */
    public void setHalfScreenHeight(){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        setListMinHeight(metrics.heightPixels / 2);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener.
        if (v.getId() == R.id.ivClose_dialog_list)
            dismiss();
    }


    public interface OnItemClickListener {
        void onItemClick(BottomListDialog dialog, int position, String item);
    }

}
