// Replacement for ARouter (com.alibaba:arouter-api), not served in a usable form (its init scans the APK's dex files, which do not exist on the JVM): the service the generated injectors look up for object extras (none is registered here, so the look-up gives null).
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Empty in this stub, while the library's interface declares JSON conversion methods such as
 * object2Json.
 */
public interface SerializationService extends IProvider {
}
