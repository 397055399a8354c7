// Replacement for OkGo 3 (com.lzy.net:okgo), not served in a usable form: the cache mode setting; only NO_CACHE is used, every request goes to the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** No cache: every request goes to the network. */
    NO_CACHE
}
