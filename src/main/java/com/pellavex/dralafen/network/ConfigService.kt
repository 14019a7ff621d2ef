package com.pellavex.dralafen.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ConfigService {
    @GET
    suspend fun config(@Url url: String): ApiConfig?

    @GET
    @Streaming
    suspend fun downloadFile(@Url fileUrl: String?): Response<ResponseBody>
}
