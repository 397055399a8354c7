// Replacement for EasyRefreshLayout (com.github.anzaizai:EasyRefreshLayout), not served in a usable form: the refresh header's callbacks.
package com.ajguan.library;

public interface IRefreshHeader {

    /** Back to the idle state (header hidden). */
    void reset();

    /** The user started pulling. */
    void pull();

    /** Refresh started. */
    void refreshing();

    /**
     * The content moved.
     *
     * @param currentPos current offset of the content in px
     * @param lastPos    previous offset in px
     * @param refreshPos offset at which a release starts a refresh
     * @param isTouch    whether the finger is down
     * @param state      current state
     */
    void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state);

    /** Refresh finished; the header is about to hide. */
    void complete();
}
