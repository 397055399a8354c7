/*
 * Holder of the diff-mode flag, read by ActivityLifecycle to decide whether to unbind.
 */
package com.hr.lib.utils;

/**
 * 单例，保存 diff 模式开关
 */

public class Diff {

    private boolean enabled = false;

    private Diff() {
    }

    public static Diff getInstance() {
        return DiffHolder.INSTANCE;
    }

    /**
     * The holder class is loaded, and the instance created, only on the first getInstance call.
     */
    private static class DiffHolder {
        private static final Diff INSTANCE = new Diff();

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
