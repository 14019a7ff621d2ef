package com.pellavex.dralafen.network

import app.storage.util.SharedPrefs
import com.pellavex.dralafen.App
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitManager {
    // -Ddralafen.server.url points it at another server (the stand-in on this machine)
    private var BASE_URL = System.getProperty("dralafen.server.url", "https://server.example")

    fun getOkHttpClient(isEncrypt: Boolean): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(50000, TimeUnit.MILLISECONDS)
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .writeTimeout(30000, TimeUnit.MILLISECONDS)

        if (isEncrypt) {
            builder.addInterceptor(
                // read at each call: a key read before the first config would stay empty
                HttpCommonInterceptor(
                    ::getRSAPublicKey
                )
            )
        }
        return builder.build()
    }

    private fun getRSAPublicKey(): String {
        val config = SharedPrefs.getApiConfig(App.instance)
        return config?.rsaPublicKey ?: ""
    }

    val api: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(getOkHttpClient(true))
            .build()
            .create(ApiService::class.java)
    }

    val apiConfig: ConfigService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(getOkHttpClient(false))
            .build()
            .create(ConfigService::class.java)
    }


}
