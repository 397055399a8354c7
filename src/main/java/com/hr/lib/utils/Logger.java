package com.hr.lib.utils;

import android.util.Log;

public class Logger {

    /**
     * 获取调用日志方法的 Caller 对应的 tag 值
     * <p>
     * Thread.currentThread().getStackTrace() 方法返回当前线程的栈帧轨迹列表，每个栈帧为一个元素。
     * 前四个栈帧依次为虚拟机内部方法、Thread.getStackTrace()、getCallerTag() 和
     * logError()、logDebug()、logInfo() 其中之一，
     * index 4 是调用 logError()、logDebug()、logInfo() 其中之一的 Caller 对应的栈帧
     *
     * @return 短类名 + ".Log"，出错时为 "AppLog"
     */
    private static final String getCallerTag() {
        try {
            // Index 4 assumes logX is called directly by the caller; adding a wrapper method would
            // shift the frame.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
            String[] arr = caller.getClassName().split("\\.");

            // Keeps only the short class name, so "a.b.Foo" gives the tag "Foo.Log".
            String tag = arr[arr.length - 1];
            return tag + "." + "Log";
        } catch (Exception e) {
            return "AppLog";
        }
    }

    public static final void logError(String content) {
        Log.e(getCallerTag(), content);
    }

    public static final void logInfo(String content) {
        Log.i(getCallerTag(), content);
    }

    public static final void logDebug(String content) {
        Log.d(getCallerTag(), content);
    }
}
