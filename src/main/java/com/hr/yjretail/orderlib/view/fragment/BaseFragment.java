/*
 * Base fragment for the order library. It shows presenter messages as info toasts and, only when
 * the app type is UserOld, reports page start and page end to TCAgent around resume and pause.
 */
package com.hr.yjretail.orderlib.view.fragment;

import com.hr.lib.mvp.BasePresenter;
import com.hr.yjretail.orderlib.Constants;
import com.hr.yjretail.orderlib.OrderApp;
import com.hr.yjretail.orderlib.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

public abstract class BaseFragment<T extends BasePresenter> extends com.hr.lib.views.BaseFragment<T>
{
    @Override
    public void showMessage(String msg)
    {
        ToastUtils.showInfoToast(getActivity(), msg);
    }

    protected String getPageName()
    {
        // Used for both the start and end events, so an override must return the same name for
        // both calls.
        return this.getClass().getSimpleName();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        //TalkingData页面统计
        if (OrderApp.getInstance().getAppType() == Constants.AppType.UserOld)
        {
            TCAgent.onPageStart(getContext(), getPageName());
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        //TalkingData页面统计
        if (OrderApp.getInstance().getAppType() == Constants.AppType.UserOld)
        {
            TCAgent.onPageEnd(getContext(), getPageName());
        }
    }
}
