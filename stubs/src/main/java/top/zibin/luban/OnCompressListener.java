// Replacement for Luban 1.x (top.zibin:Luban), not served in a usable form: compression callbacks, all on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
