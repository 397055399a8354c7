/*
 * Process-wide registry that maps a card type string, read from a class's CardOption annotation,
 * to the MultiCardCreator that builds that card. Cards are registered first and then created on
 * demand by type, with their type and id filled in.
 */
package com.company.common.ui.widget.card;

import android.content.Context;
import android.text.TextUtils;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

public class MultiCardManager {

    /**
     * Incremented before use, so the first registration gets id 1; a creator that was never
     * registered keeps the default 0.
     */
    private int idCounter = 0;
    private Map<String, MultiCardCreator> creators = new HashMap<>();


    private static class CardManagerHolder {

        private static final MultiCardManager INSTANCE = new MultiCardManager();
    }

    private MultiCardManager() {
    }

    public static MultiCardManager getInstance() {
        return CardManagerHolder.INSTANCE;
    }

    public MultiCardManager register(Class<? extends MultiCard> cardType, MultiCardCreator creator) {

        CardOption option = cardType.getAnnotation(CardOption.class);
        if (option == null) {
            throw new RuntimeException("Your card " + '\"' + cardType.getSimpleName() + '\"'
                    + " does not " + "add annotation " + "\"CardOption\"");
        }

        String type = option.type();
        if (TextUtils.isEmpty(type)) {
            throw new RuntimeException('\"' + cardType.getSimpleName() + '\"' + " annotation "
                    + '\"' + "CardOption\"" + " does not define the card type");
        }

        if (creator == null) {
            throw new InvalidParameterException("creator can't be null");
        }

        creator.setCardId(++idCounter);
        // Registering the same type again replaces the earlier creator, and the new creator gets a
        // fresh id.
        creators.put(type, creator);
        return this;
    }

    /**
     * Returns null for an empty type or a type with no creator, while a null context throws.
     * Example: after registering card A and then card B, createCard with B's type returns a card
     * whose id is 2.
     */
    public MultiCard createCard(String cardType, Context context) {

        if (TextUtils.isEmpty(cardType)) {
            return null;
        }

        if (context == null) {
            throw new InvalidParameterException("context can't be null");
        }

        MultiCardCreator creator = creators.get(cardType);
        MultiCard card = null;
        if (creator != null) {
            card = creator.createCard(context);
            card.setCardType(cardType);
            card.setCardId(creator.getCardId());
        }
        return card;
    }

    public Map<String, MultiCardCreator> getCreators(){
        return creators;
    }
}
