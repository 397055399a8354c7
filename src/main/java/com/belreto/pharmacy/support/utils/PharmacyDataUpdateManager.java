/*
 * Keeps one process-wide instance, created lazily through a nested holder class. It captures the
 * shared DataUpdateManager singleton when constructed and hands it out, so pharmacy code reaches
 * it through one entry point.
 */
package com.belreto.pharmacy.support.utils;

import com.company.common.utils.DataUpdateManager;

public class PharmacyDataUpdateManager {
    private DataUpdateManager dataUpdateManager= DataUpdateManager.getInstance();
    private PharmacyDataUpdateManager(){
    }

    public static PharmacyDataUpdateManager getInstance(){
        return PharmacyDataUpdateManagerHolder.instance;
    }

    public DataUpdateManager getDataUpdateManager() {
        return dataUpdateManager;
    }

    private static class PharmacyDataUpdateManagerHolder{
        private static final PharmacyDataUpdateManager instance=new PharmacyDataUpdateManager();
    }
}
