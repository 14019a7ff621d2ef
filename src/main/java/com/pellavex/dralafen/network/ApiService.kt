/*
 * Declares the Retrofit endpoints of the server API. Every call is a suspending POST that takes
 * its target address from the @Url argument rather than from a path in the annotation, and sends
 * an ApiReq as its body. Each reply is wrapped in ResultData and typed by what the endpoint
 * returns: flags, counts, tokens, captcha images or user records.
 */
package com.pellavex.dralafen.network

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {

    /**
     * The payload is typed Any, so callers get no typed data from it.
     */
    @POST
    suspend fun addDataSwitch(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<Any>


    @POST
    suspend fun angel(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<Angel>

    @POST
    suspend fun check(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<Boolean>



    /**
     * The reply type CaptchaImageCheck holds a check flag and an x string, and ApiReq carries
     * matching slidingImageNo and x fields.
     */
    @POST
    suspend fun checkSlidingImage(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<CaptchaImageCheck>

    @POST
    suspend fun checkVerifyCode(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<Boolean>

    /**
     * Replies with an Int count rather than a Boolean flag.
     */
    @POST
    suspend fun getPhoneDaySendTimes(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<Int>

    @POST
    suspend fun getSlidingImage(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<CaptchaImage>

    @POST
    suspend fun idBindedPhone(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<Boolean>

    @POST
    suspend fun idBindedWechat(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<Boolean>


    @POST
    suspend fun idExist(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<Boolean>

    /**
     * Phone login and WeChat login both reply with the same Token type.
     */
    @POST
    suspend fun loginPhone(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<Token>

    @POST
    suspend fun loginWechat(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<Token>


    @POST
    suspend fun ossToken(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<AliOSS>

    /**
     * Unlike the login calls, refresh replies with a plain String, not a Token.
     */
    @POST
    suspend fun refresh(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<String>

    @POST
    suspend fun registPhone(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<Any>

    @POST
    suspend fun registWechat(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<Any>

    /**
     * Replies with a List of Report records rather than a single object.
     */
    @POST
    suspend fun reportOfMonth(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<List<Report>>

    @POST
    suspend fun sendVerifyCode(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<String>



    @POST
    suspend fun updateUserInfo(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<Any>

    @POST
    suspend fun userInfo(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<User>

    @POST
    suspend fun userInfoOfOpenId(
        @Url url: String?,
        @Body req: ApiReq
    ): ResultData<WechatInfo>
}
