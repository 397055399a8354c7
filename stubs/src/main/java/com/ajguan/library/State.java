// Replacement for EasyRefreshLayout (com.github.anzaizai:EasyRefreshLayout), not served in a usable form: the pull-to-refresh states.
package com.ajguan.library;

public enum State {
    RESET, PULL, REFRESHING, COMPLETE
}
