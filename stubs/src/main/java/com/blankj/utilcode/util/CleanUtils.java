// Replacement for AndroidUtilCode 1.2x (com.blankj:utilcode), not served in a usable form: deletes the files inside a directory.
package com.blankj.utilcode.util;

import java.io.File;

public final class CleanUtils {

    private CleanUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /** Deletes everything inside the directory, keeping the directory; true if it is gone or was not there. */
    public static boolean cleanCustomDir(String dirPath) {
        if (dirPath == null || dirPath.trim().length() == 0) return false;
        return deleteFilesInDir(new File(dirPath));
    }

    private static boolean deleteFilesInDir(File dir) {
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) return false;
                } else if (file.isDirectory()) {
                    if (!deleteDir(file)) return false;
                }
            }
        }
        return true;
    }

    private static boolean deleteDir(File dir) {
        return deleteFilesInDir(dir) && dir.delete();
    }
}
