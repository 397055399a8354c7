/*
 * Passive cart view for CartContract: it finds its views in initView and hands them to the
 * presenter through getters, while loading, listing, totals and checkout logic sit in the
 * presenter. The cart is reloaded every time the fragment resumes. The commit text is the only
 * click this fragment handles itself, and it turns that click into a checkout call.
 */
package com.hr.yjretail.orderlib.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.contract.CartContract;
import com.hr.yjretail.orderlib.view.CartActivity;

/**
 * 购物车Fragment
 */
public class CartFragment extends BaseFragment<CartContract.Presenter> implements View.OnClickListener, CartContract.View
{
    private EasyRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout totalMoneyArea;     //总价区域
    private TextView totalMoneyText;
    private TextView commitText;
    private FrameLayout bottomLayout;
    private TextView checkAllText;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_cart;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState)
    {
        // The getters return these fields, so they stay null until initView has run.
        super.initView(rootView, savedInstanceState);
        refreshLayout = (EasyRefreshLayout) rootView.findViewById(R.id.easyRefreshLayout_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_refresh_layout);
        totalMoneyArea = (LinearLayout) rootView.findViewById(R.id.llTotalMoneyArea_fragment_cart);
        totalMoneyText = (TextView) rootView.findViewById(R.id.tvTotalMoney_fragment_cart);
        commitText = (TextView) rootView.findViewById(R.id.tvCommit_fragment_cart);
        bottomLayout = (FrameLayout) rootView.findViewById(R.id.flBottom_fragment_cart);
        checkAllText = (TextView) rootView.findViewById(R.id.tvCheckAll_fragment_cart);
        commitText.setOnClickListener(this);
    }

    public static CartFragment newInstance()
    {
        CartFragment fragment = new CartFragment();

        // An empty Bundle is attached; the fragment reads no arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume, not only the first, so returning from another screen shows the
        // current cart contents.
        presenter.loadCart();
    }

    /**
     * 下拉刷新控件
     */
    @Override
    public EasyRefreshLayout getRefreshLayout()
    {
        return refreshLayout;
    }

    /**
     * 商品列表
     */
    @Override
    public RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    /**
     * 显示在菜单栏(整个activity)的编辑
     */
    @Override
    public TextView getEditView()
    {
        // The edit control lives in the activity's menu, so outside a CartActivity this returns
        // null and the presenter has to allow for a missing edit view.
        if (getActivity() instanceof CartActivity)
        {
            return ((CartActivity) getActivity()).getEditMenuView();
        }

        return null;
    }

    /**
     * 总价区域
     */
    @Override
    public View getBottomLayout()
    {
        // Returns the total-price area, not the checkout bar; getCheckoutLayout returns that bar.
        return totalMoneyArea;
    }

    /**
     * 最下面带“结算”按钮的
     */
    @Override
    public View getCheckoutLayout()
    {
        return bottomLayout;
    }

    @Override
    public TextView getTotalPriceView()
    {
        return totalMoneyText;
    }

    /**
     * “结算”按钮
     */
    @Override
    public TextView getActionButton()
    {
        return commitText;
    }

    /**
     * “全选”控件
     */
    @Override
    public TextView getSelectAllView()
    {
        return checkAllText;
    }

    /**
     * 结算按钮点击监听
     */
    @Override
    public void onClick(View v)
    {
        // Only the commit text has this fragment as its listener, so any other id falls through
        // with no effect.
        if (v.getId() == R.id.tvCommit_fragment_cart) //去结算
        {
            presenter.checkout();
        }
    }
}
