// Replacement for AndroidUtilCode 1.2x (com.blankj:utilcode), not served in a usable form: reads an asset file as text.
package com.blankj.utilcode.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResourceUtils {

    private ResourceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /** The asset's text in the default charset, or null if it cannot be read. */
    public static String readAssets2String(String assetsFilePath) {
        InputStream is = null;
        try {
            is = Utils.getApp().getAssets().open(assetsFilePath);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return new String(os.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
