/*
 * Adapter that maps each row to a card object through two caches: card type string to card id, and
 * card id to card. createCardData fills both caches as it filters a list. getItemType then looks
 * up a row's id, and getLayoutId and convert delegate to the card stored under that id. Rows must
 * therefore pass through createCardData before they are added, and paging is forwarded to a
 * PageHelper tied to this adapter.
 */
package com.company.common.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.ui.widget.card.MultiCard;
import com.company.common.ui.widget.card.MultiCardManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List whose rows are cards: each row's card type ({@link #getCardType(Object)}) names a card
 * registered with MultiCardManager; the card gives the row's layout and binds it. Rows are made
 * ready with createCardData / createPageCardData, which build the cards (rows of an unregistered
 * type are dropped); the paging calls follow the rule of {@link PageHelper}.
 */
public abstract class CardMultiDelegateAdapter<T> extends MultiDelegateAdapter<T> {

    /** Card of each card id (= the row's view type). */
    private final SparseArray<MultiCard<T>> cards = new SparseArray<>();
    /** Card id of each card type. */
    private final Map<String, Integer> cardIds = new HashMap<>();
    /**
     * Bound to this adapter, so its addData and load-more calls act on these rows.
     */
    private final PageHelper<T> pageHelper = new PageHelper<>(this);

    public CardMultiDelegateAdapter(@Nullable List<T> data) {
        super(data);
    }

    /**
     * The card type of the row, as registered in MultiCardManager through @CardOption.
     */
    protected abstract String getCardType(T data);

    /**
     * The rows whose card type is known, with their cards made (one card per type).
     */
    @SuppressWarnings("unchecked")
    public List<T> createCardData(Context context, List<T> data) {
        List<T> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        for (T item : data) {
            String type = getCardType(item);
            // A type already seen reuses its card, and only the first row of each type creates
            // one; for example, 10 rows over 3 types make 3 cards.
            Integer id = cardIds.get(type);
            if (id == null) {
                MultiCard<T> card = MultiCardManager.getInstance().createCard(type, context);
                // MultiCardManager gave no card for this type, so the row is left out of the
                // result.
                if (card == null) {
                    continue;
                }
                id = card.getCardId();
                cardIds.put(type, id);
                cards.put(id, card);
            }
            result.add(item);
        }
        return result;
    }

    /**
     * createCardData for one page of rows, to be handed to addPageData.
     */
    public List<T> createPageCardData(Context context, List<T> data) {
        return createCardData(context, data);
    }

    @Override
    protected int getItemType(T item) {
        Integer id = cardIds.get(getCardType(item));
        // A type with no registered card gives view type 0.
        return id == null ? 0 : id;
    }

    @Override
    protected int getLayoutId(int itemType) {
        return cards.get(itemType).getLayoutId();
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        MultiCard<T> card = cards.get(helper.getItemViewType());
        if (card != null) {
            // The position passed to the card counts only data rows: layout position minus the
            // header count, so position 3 with one header is row 2.
            card.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
        }
    }

    /**
     * The page to ask for next, as request text ("1" at the start).
     */
    public String getPageNum() {
        return String.valueOf(pageHelper.getPageNum());
    }

    public void setPageNum(int pageNum) {
        pageHelper.setPageNum(pageNum);
    }

    public void addPageData(List<T> data) {
        pageHelper.addPageData(data);
    }

    /**
     * @param firstPage the number of the first page (see PageHelper)
     */
    public void handleEmptyData(OnDataEmptyForFirstPageListener listener, int firstPage) {
        pageHelper.handleEmptyData(listener, firstPage);
    }

    public void resetLoadState() {
        pageHelper.resetLoadState();
    }
}
