/*
 * Plain holder with public fields and no logic. Each card's rows are spread over four fixed
 * label/value field pairs rather than a list, so a card can hold at most four rows.
 */
package com.hr.yjretail.store.bean;

import java.util.List;

/**
 * The statistics cards of the data tabs: each item is a titled card with up to four label/value
 * rows; a highlighted card shows the next arrow and opens its detail list.
 */
public class TabDataInfoBean {

    public List<Item> items;

    public static class Item {
        public String title;
        public boolean highlighted;
        public String firstLabel;
        public String firstValue;
        public String secondLabel;
        public String secondValue;
        public String thirdLabel;
        public String thirdValue;
        public String fourthLabel;
        public String fourthValue;
    }
}
