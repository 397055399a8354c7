/*
 * Library-named image options; the two drawable ids go straight to the shared Options constructor.
 */
package com.hr.lib.utils.loader;

/**
 * Loading and error images; the same options as com.company.common.utils.loader.Options.
 */
public class Options extends com.company.common.utils.loader.Options {

    public Options(int loadingResId, int loadErrorResId) {
        super(loadingResId, loadErrorResId);
    }
}
