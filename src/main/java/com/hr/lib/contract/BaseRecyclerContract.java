/*
 * Gives a list screen's presenter a ready RecyclerView. When the view attaches, the presenter
 * takes the view's RecyclerView, picks a layout manager from getLayoutType, adds a light grey
 * divider when isDividerEnabled is true, then gets the subclass's adapter from createAdapter and
 * installs it. Item and child clicks reach the subclass through the overridable onItemClick2 and
 * onItemChildClick2 hooks. Subclasses change the layout, divider and column count by overriding
 * the three small getters.
 */
package com.hr.lib.contract;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.lib.adapter.BaseRecyclerDivider;

/**
 * View 和 Presenter 协议
 * 列表（RecyclerView）
 */
public interface BaseRecyclerContract {

    interface View extends BaseContract.View {

        RecyclerView getRecyclerView();
    }

    enum LayoutType {LinearHLayout, LinearVLayout, GridLayout}

    abstract class Presenter<V extends View> extends BaseContract.Presenter<V> {

        protected RecyclerView recyclerView;
        protected BaseQuickAdapter adapter;

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            recyclerView = view.getRecyclerView();
            // Without a RecyclerView nothing is set up and adapter stays null, so getAdapter then
            // returns null.
            if (recyclerView != null) {
                // getLayoutType is read in each branch, and getSpanCount only for GridLayout; the
                // default is a vertical linear list.
                if (getLayoutType() == LayoutType.LinearHLayout) {
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(manager);
                } else if (getLayoutType() == LayoutType.LinearVLayout) {
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(manager);
                } else if (getLayoutType() == LayoutType.GridLayout) {
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, getSpanCount()));
                }
                if (isDividerEnabled()) {
                    BaseRecyclerDivider divider = new BaseRecyclerDivider();
                    divider.setColor(Color.parseColor("#E6E6E6"));
                    recyclerView.addItemDecoration(divider);
                }

                // The adapter comes last, after layout and divider; bindAdapter attaches both
                // click listeners before setAdapter.
                adapter = createAdapter();
                bindAdapter(adapter);
            }
        }

        protected BaseQuickAdapter getAdapter() {
            return adapter;
        }

        /**
         * Requires onViewAttached to have created adapter and recyclerView; the data list is
         * cleared and the adapter is notified so the list drops the old rows.
         */
        protected void clearAdapterData() {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            // After the rows are dropped the list scrolls back to position 0, so the next data
            // starts at the top.
            recyclerView.scrollToPosition(0);
        }


        protected abstract BaseQuickAdapter createAdapter();

        /**
         * Empty hooks; subclasses override them to handle the clicks that bindAdapter forwards.
         */
        protected void onItemClick2(BaseQuickAdapter adapter, android.view.View view, int position) {
        }

        protected void onItemChildClick2(BaseQuickAdapter adapter, android.view.View view, int position) {
        }

        public boolean isDividerEnabled() {
            return true;
        }

        public LayoutType getLayoutType() {
            return LayoutType.LinearVLayout;
        }

        /**
         * Number of grid columns, used only when getLayoutType returns GridLayout; default 2.
         */
        public int getSpanCount() {
            return 2;
        }

        private void bindAdapter(BaseQuickAdapter adapter) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                    onItemClick2(adapter, view, position);
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                    onItemChildClick2(adapter, view, position);
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }
}
