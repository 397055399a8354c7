package com.hr.lib.http;

import com.hr.lib.utils.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络请求回调
 */

public abstract class HttpCallback<T> {

    /**
     * The type argument of the concrete subclass, used to parse the response data; null when the
     * subclass gives no type argument.
     */
    public Type dataType;

    /**
     * Works only for a direct subclass that fixes T, such as an anonymous new
     * HttpCallback<User>(){}; otherwise it returns null or a type variable.
     */
    static Type resolveDataType(Class<?> clazz) {
        Type genType = clazz.getGenericSuperclass();
        if (genType instanceof Class) {
            return null;
        }
        // Takes the first type argument of the generic superclass.
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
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
