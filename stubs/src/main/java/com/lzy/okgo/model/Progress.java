// Replacement for OkGo 3 (com.lzy.net:okgo), not served in a usable form: the state of an upload or download.
package com.lzy.okgo.model;

public class Progress {
    /** Bytes done so far. */
    public long currentSize;
    /** Total bytes, -1 when unknown. */
    public long totalSize = -1;
    /** currentSize / totalSize, 0..1. */
    public float fraction;
    /** Bytes per second. */
    public long speed;
}
