/*
 * Opens two product screens of the module by ARouter path, with no extras, through the router that
 * PharmacyARouter provides.
 */
package com.hr.yjretail.store.support.utils;

import com.belreto.pharmacy.support.utils.arouter.PharmacyARouter;

public class PharmacyARouterConnector {

    public static void openProductCategory() {
        PharmacyARouter.getInstance().getRouter().build("/product/category").navigation();
    }

    public static void openProductExperience() {
        PharmacyARouter.getInstance().getRouter().build("/product/experience").navigation();
    }
}
