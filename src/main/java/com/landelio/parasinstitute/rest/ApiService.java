/*
 * Declares Retrofit form posts: each method names a path under the base URL and sends its
 * parameters as url-encoded fields, and the returned Call runs only when executed or enqueued.
 */
package com.landelio.parasinstitute.rest;

import com.landelio.parasinstitute.bean.ResponseRegister;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The calls made on BuildConfig.URL.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("fetch_user_tb")
    Call<ResponseRegister> fetch_user_tb(@Field("id") String id, @Field("admin_id") String adminId);

    /**
     * The three quiz calls each send the single mcq_id field and share the QuizResponse reply
     * type.
     */
    @FormUrlEncoded
    @POST("get_quiz_details")
    Call<QuizResponse> get_quiz_details(@Field("mcq_id") String mcqId);

    @FormUrlEncoded
    @POST("get_quiz_tb")
    Call<QuizResponse> get_quiz_tb(@Field("mcq_id") String mcqId);

    @FormUrlEncoded
    @POST("get_quiz_questions_options")
    Call<QuizResponse> get_quiz_questions_options(@Field("mcq_id") String mcqId);
}
