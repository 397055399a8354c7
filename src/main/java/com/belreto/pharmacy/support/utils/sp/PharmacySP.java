/*
 * Lazily creates one shared instance through a nested holder class. It opens the SPUtils
 * preferences file named "SharedUtils" once and hands it out, and other classes read keys such as
 * the login token from it.
 */
package com.belreto.pharmacy.support.utils.sp;

import com.blankj.utilcode.util.SPUtils;

public final class PharmacySP {
    private SPUtils preferences;

    private PharmacySP(){
        preferences=SPUtils.getInstance("SharedUtils");
    }

    public static PharmacySP getInstance() {
        return SharePreferenceHolder.instance;
    }

    public SPUtils getPreferences() {
        return preferences;
    }

    private static class SharePreferenceHolder {
        private static final PharmacySP instance = new PharmacySP();

    }
}
