/*
 * Singleton holding one OkHttpClient with 60-second connect and read timeouts plus header and
 * logging interceptors. createApi builds a Retrofit proxy for a service interface at a given base
 * URL, using that client with RxJava2 call adapters and Gson conversion. objectToMap turns an
 * object's declared fields into a map of strings for field-style requests.
 */
package com.dalbenor.app.integration.net;

import com.dalbenor.app.module.api.BaseURL;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetHelper implements BaseURL {
    private OkHttpClient okHttpClient;

    private static NetHelper netHelper;


    private NetHelper() {
        // The logger is tagged and prints full request and response bodies.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("Retrofit2.0");
        loggingInterceptor.setColorLevel(Level.INFO);
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        this.okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new NetHeadInfoInterceptor())//添加头部消息
                .addInterceptor(loggingInterceptor)//添加实时记录网络的请求
                .build();
    }


    /**
     * 传入接口 进行创建 以RxJava2 和 Gson 解析返回数据
     */
    public <A> A createApi(final Class<A> service, String baseUrl) {
        // A new Retrofit is built on each call while the client is shared. Retrofit requires the
        // base URL to end with "/" and throws IllegalArgumentException otherwise.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(this.okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized NetHelper instance() {
        if (netHelper == null) {
            netHelper = new NetHelper();
        }
        return netHelper;
    }

    /** 实现符合 @field规范的封装 */
    public static Map<String, Object> objectToMap(Object object) {
        // Reads only fields declared on the runtime class, so inherited ones are skipped and
        // static ones are included. Every value goes through String.valueOf, so a null field
        // becomes the text "null". For example, int age=3 with String name=null gives {age="3",
        // name="null"}.
        if (object == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        Class<?> entity = object.getClass();
        Field[] fields = entity.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                map.put(field.getName(), String.valueOf(field.get(object)));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

}
