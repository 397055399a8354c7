package com.hr.lib.http;

import com.hr.lib.utils.Logger;
import com.hr.lib.utils.TypeArguments;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 网络请求回调
 */

public abstract class HttpCallback<T> {

    /**
     * The type argument of the concrete subclass, used to parse the response data; String when
     * the subclass gives no type argument (a raw callback gets the data as JSON text).
     */
    public Type dataType;

    /**
     * Follows the generic superclasses from the concrete class up to HttpCallback, so T is found
     * for a direct subclass that fixes it, such as an anonymous new HttpCallback<User>(){}, and
     * through generic subclasses (new StoreHttpCallback<User, View>(view){}); a raw or open T
     * gives String.
     */
    static Type resolveDataType(Class<?> clazz) {
        // Takes the type bound to HttpCallback's own T.
        Type type = TypeArguments.bound(clazz, HttpCallback.class, 0);
        if (type == null || type instanceof TypeVariable) {
            return String.class;
        }
        return type;
    }

    {
        dataType = resolveDataType(getClass());
    }

    /**
     * 请求开始
     */
    public void onStart() {
        Logger.logInfo("onStart");
    }

    /**
     * 请求成功结束
     *
     * @param response 对象
     */
    public abstract void onSuccess(T response);

    /**
     * 请求结束发生异常
     *
     * @param code    错误码
     * @param bizCode 业务错误码
     * @param message 错误消息
     */
    public void onError(int code, int bizCode, String message) {
        Logger.logInfo("Error code= " + code + ",bizCode= " + bizCode + ", errorMsg= " + message);
    }

    /**
     * 请求结束，无论成功或失败
     */
    public void onFinish() {
        Logger.logInfo("onFinish");
    }

    /**
     * 上传下载进度回调
     *
     * @param currentSize  当前上传或下载的数量
     * @param totalSize    总大小
     * @param progress     回调进度
     * @param networkSpeed 网络速度
     */
    public void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        Logger.logInfo("currentSize:" + currentSize + " totalSize:" + totalSize + " progress:" + progress + " networkSpeed:" + networkSpeed);
    }
}
