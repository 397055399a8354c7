package com.selraren.mobileframe.util;

import com.company.common.utils.PriceUtils;

/**
 * Price arithmetic and display: the same helpers as com.company.common's PriceUtils (exact
 * decimal add/multiply, "0.00" text).
 */
public class PriceUtil extends PriceUtils {
}
