/*
 * Factory for one card type; MultiCardManager assigns its id at registration and copies it onto
 * each card.
 */
package com.company.common.ui.widget.card;

import android.content.Context;

public abstract class MultiCardCreator {

    private int cardId;

    public void setCardId(int id) {
        this.cardId = id;
    }

    public int getCardId() {
        return cardId;
    }

    public abstract MultiCard createCard(Context context);
}
