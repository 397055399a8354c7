/*
 * Keeps its settings in static fields that init replaces. Every public call goes through write,
 * which drops the line when logging is off or its level is below the minimum, prints it to logcat,
 * and then may append it to the day's file. Before init, every level is logged, to logcat only.
 */
package com.company.common.utils;

import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App log: one tag, a switch, a lowest level, and optionally a copy of each line in a file in the
 * app's cache directory (log/yyyy-MM-dd.txt).
 */
public class LogUtils {

    private static boolean logSwitch = true;
    private static boolean log2File = false;
    private static int minLevel = Log.VERBOSE;
    private static String tag = "LogUtils";

    /**
     * @param logSwitch false silences everything
     * @param log2File  also append each line to the day's file
     * @param filter    lowest level written: 'v', 'd', 'i', 'w' or 'e'
     * @param tag       tag of every line
     */
    public static void init(boolean logSwitch, boolean log2File, char filter, String tag) {
        LogUtils.logSwitch = logSwitch;
        LogUtils.log2File = log2File;
        LogUtils.tag = tag;
        // The letter is case-insensitive, and any other character lets every level through.
        switch (Character.toLowerCase(filter)) {
            case 'd':
                minLevel = Log.DEBUG;
                break;
            case 'i':
                minLevel = Log.INFO;
                break;
            case 'w':
                minLevel = Log.WARN;
                break;
            case 'e':
                minLevel = Log.ERROR;
                break;
            default:
                minLevel = Log.VERBOSE;
                break;
        }
    }

    /**
     * Debug line with the object's text.
     */
    public static void log(Object msg) {
        write(Log.DEBUG, String.valueOf(msg));
    }

    /**
     * Error line with the throwable's stack trace.
     */
    public static void logError(Throwable e) {
        write(Log.ERROR, Log.getStackTraceString(e));
    }

    private static void write(int level, String msg) {
        // The platform levels ascend from VERBOSE (2) to ERROR (6), so with filter 'w' a debug
        // line (3) is dropped and an error line (6) passes.
        if (!logSwitch || level < minLevel) {
            return;
        }
        Log.println(level, tag, msg);
        if (log2File) {
            writeToFile(level, msg);
        }
    }

    /**
     * Synchronized so lines written from several threads do not interleave in the file.
     */
    private static synchronized void writeToFile(int level, String msg) {
        Date now = new Date();
        File dir = new File(Utils.getApp().getCacheDir(), "log");
        // When the directory cannot be created, the line stays in logcat only.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt");
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        // The file is opened in append mode for each line, and I/O errors are swallowed.
        try (FileWriter writer = new FileWriter(file, true)) {
            // The letter is picked by the level's value, e.g. ERROR (6) gives 'E' and DEBUG (3)
            // gives 'D'.
            writer.write(time + " " + "--VDIWE".charAt(level) + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
