package com.company.common.base;

import android.app.Service;

/**
 * 基类Service
 *
 */
public abstract class CommonService extends Service {

}
