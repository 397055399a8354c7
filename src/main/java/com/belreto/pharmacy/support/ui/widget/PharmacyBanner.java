/*
 * A Banner that copes with an empty image list: setImages records whether the list is empty, and
 * while it is, page selection is not passed on and every position maps to 0.
 */
package com.belreto.pharmacy.support.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

import java.util.List;

public class PharmacyBanner extends Banner {
    private boolean hasNoImages;

    public PharmacyBanner(Context context) {
        super(context);
    }

    public PharmacyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PharmacyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Banner setImages(List<?> images) {
        // A null list throws here before reaching the Banner.
        hasNoImages = images.size() == 0;
        return super.setImages(images);
    }

    @Override
    public void onPageSelected(int position) {
        if (!hasNoImages) {
            super.onPageSelected(position);
        }
    }

    @Override
    public int toRealPosition(int position) {
        return hasNoImages ? 0 : super.toRealPosition(position);
    }
}
