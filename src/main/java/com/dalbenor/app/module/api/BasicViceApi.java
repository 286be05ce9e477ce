package com.dalbenor.app.module.api;

import com.dalbenor.app.module.bean.response.SearchBaiduResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

//请求接口部分
public interface  BasicViceApi {


    /**
     * 获得查询到的未绑定的学生和班级集合
     */
    @Multipart
    @POST("classset/search")
    Observable<SearchBaiduResponse> searchChild(@Part MultipartBody.Part file);


}
