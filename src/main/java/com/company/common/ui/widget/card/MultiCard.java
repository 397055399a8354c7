/*
 * Abstract base for one kind of card in a multi-type list, where subclasses supply a layout and
 * bind an entity into a BaseViewHolder. MultiCardManager builds cards through a MultiCardCreator
 * and then sets their type and id. The CommonView methods forward to the host activity only when
 * the card's Context is a CommonActivity. Otherwise they do nothing or return null.
 */
package com.company.common.ui.widget.card;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.base.CommonActivity;
import com.company.common.base.CommonView;

import io.reactivex.ObservableTransformer;

 public abstract class MultiCard<T> implements CommonView {

    private int cardId;
    private String cardType;
    private Context context;

    public MultiCard(Context context) {
        this.context = context;
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Fills the views held by helper from entity; position is the item's index in the adapter.
     */
    public abstract void convert(BaseViewHolder helper, T entity, int position);

    protected Context getContext() {
        return context;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardId(int id) {
        this.cardId = id;
    }

    public int getCardId() {
        return cardId;
    }

    /**
     * Returns null for any other Context, such as an application context, so each forwarding
     * method below checks it first.
     */
    @Override
    public CommonActivity getCommonActivity() {
        if (getContext() instanceof CommonActivity) {
            return ((CommonActivity) getContext());
        }
        return null;
    }

    @Override
    public void showToast(String msg) {
        if (getCommonActivity() != null) {
            getCommonActivity().showToast(msg);
        }
    }

    @Override
    public void showLoading() {
        if (getCommonActivity() != null) {
            getCommonActivity().showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getCommonActivity() != null) {
            getCommonActivity().hideLoading();
        }
    }

    @Override
    public String getStringRes(int resId) {
        if(getCommonActivity()!=null){
            return getCommonActivity().getStringRes(resId);
        }
        return null;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindToLifecycle() {

        if(getCommonActivity()!=null){
            return getCommonActivity().<T>bindToLifecycle();
        }

        return null;
    }


}
