/*
 * Process-wide store holding the latest BaseResponse per class, keyed by simple class name. netGet
 * stores a response and getResponse reads it back by class.
 */
package com.dalbenor.app.integration.net;

import java.util.HashMap;
import java.util.Map;

/**
 * BaseResponse 延伸类 统一管理  集体刷新操作
 */
public class LocalPersistence  {

    /**
     * Created lazily in getInstance without locking.
     */
    private static LocalPersistence localPersistence;


    private Map<String,BaseResponse> responseMap=new HashMap<>();

    private LocalPersistence(){

    }

    public <T extends BaseResponse> void netGet(T response){
        // A later response of the same class replaces the earlier one. Classes with equal simple
        // names in different packages share one key.
        responseMap.put(response.getClass().getSimpleName(),response);
    }

    public <T extends BaseResponse> T getResponse(Class<T> clz){
        // Returns null when nothing is stored. The cast is unchecked.
        if(responseMap.containsKey(clz.getSimpleName()) && responseMap.get(clz.getSimpleName())!=null){
            return (T)responseMap.get(clz.getSimpleName());
        }
        return null;
    }

    public static LocalPersistence getInstance(){
        if(localPersistence==null){
            localPersistence=new LocalPersistence();
        }
        return localPersistence;
    }

}
