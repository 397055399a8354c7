/*
 * Parses an OkHttp response body as JSON with fastjson into the type argument that the concrete
 * class gives its direct superclass, then closes the response.
 */
package com.hr.lib.http;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type dataType;

    {
        dataType = resolveDataType(getClass());
    }

    private Type resolveDataType(Class<?> clazz) {
        Type genType = clazz.getGenericSuperclass();
        if (genType instanceof Class) {
            return null;
        }
        // For HttpRetryCallback, which extends JsonCallback<ResponseBody>, this yields
        // ResponseBody.
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        return type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        T obj = JSON.parseObject(body.string(), dataType);
        response.close();
        return obj;
    }

}
