// Replacement for EasyRefreshLayout (com.github.anzaizai:EasyRefreshLayout), not served in a usable form: load-more mode; the app only turns it off (its lists load more through the adapter).
package com.ajguan.library;

public enum LoadModel {
    /**
     * Only NONE here, while the library also has COMMON_MODEL and ADVANCE_MODEL.
     */
    NONE
}
