package com.company.common.base;

import android.content.ContentProvider;

/**
 * 基类ContentProvider
 *
 */
public abstract class CommonContentProvider extends ContentProvider {
}
