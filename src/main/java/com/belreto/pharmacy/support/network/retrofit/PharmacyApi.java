/*
 * Builds Retrofit clients for the pharmacy backend and hands out one proxy per service interface.
 * Callers set the shared base URL through setBaseUrl, then call a create method. Each create
 * method builds a new Retrofit through createRetrofit, so every proxy gets its own client with the
 * URL and preference values current at that moment.
 */
package com.belreto.pharmacy.support.network.retrofit;

import com.company.common.network.retrofit.Api;
import com.company.common.network.retrofit.RetrofitWrapper;
import com.belreto.pharmacy.support.network.interceptor.HeaderInterceptor;
import com.belreto.pharmacy.support.network.interceptor.HttpLoggingInterceptor;
import com.belreto.pharmacy.support.network.interceptor.NetworkNotifyInterceptor;
import com.belreto.pharmacy.support.network.service.CartService;
import com.belreto.pharmacy.support.network.service.OrderService;
import com.belreto.pharmacy.support.network.service.ProductService;
import com.belreto.pharmacy.support.network.service.PromotionService;
import com.belreto.pharmacy.support.network.service.UserService;
import com.belreto.pharmacy.support.utils.sp.PharmacySP;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * 描述：网络请求的 API 入口
 */
public class PharmacyApi extends Api {

    /**
     * Shared by all create methods and read when a client is built, so changing it later does not
     * affect proxies already made.
     */
    private static String baseUrl = "";

    public static void setBaseUrl(String baseUrl) {
        PharmacyApi.baseUrl = baseUrl;
    }

    public static CartService createCartService(){
        return createRetrofit().create(CartService.class);
    }

    public static ProductService createProductService(){
        return createRetrofit().create(ProductService.class);
    }

    public static UserService createUserService(){
        return createRetrofit().create(UserService.class);
    }

    public static OrderService createOrderService(){
        return createRetrofit().create(OrderService.class);
    }

    public static PromotionService createPromotionService(){
        return createRetrofit().create(PromotionService.class);
    }

    /**
     * Rebuilt on each call rather than cached. The network_notify preference is read again every
     * time and defaults to false, so toggling it only affects services created afterwards.
     */
    private static Retrofit createRetrofit(){
        List<Interceptor> list = new ArrayList<>();
        list.add(new HeaderInterceptor());
        list.add(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        boolean networkNotify =
                PharmacySP.getInstance().getPreferences().getBoolean("network_notify", false);
        if (networkNotify) {
            list.add(new NetworkNotifyInterceptor());
        }
        // Bodies are converted with fastjson, which is how @Body request objects and maps in the
        // service interfaces are serialized.
        return RetrofitWrapper.createRetrofit(baseUrl, FastJsonConverterFactory.create(), list, false, 15000L, 15000L);
    }

}
