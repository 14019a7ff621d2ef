package com.pellavex.dralafen.network

import android.util.Base64
import app.storage.util.Logger
import app.storage.util.toHex
import com.google.gson.Gson
import java.io.IOException
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.BufferedSource

/**
 * 统一添加公共接口和加密解密
 */
class HttpCommonInterceptor(private val rsaPublicKey: () -> String) : Interceptor {
    val UTF8 = Charset.forName("UTF-8")

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var requestStr = bodyToString(request)
        val apiReq = Gson().fromJson(requestStr, ApiReq::class.java)
        val aesKey = randomKey()
        apiReq.sign = createHmac(apiReq.sign!!, aesKey).toHex()
        val cryptKey = encryptKey(aesKey)
        requestStr = Gson().toJson(apiReq)
        Logger.log("{\"url\":\"${request.url}\",\"request\":$requestStr}")
        val cryptData = encrypt(requestStr, aesKey)
        val reqData = ReqBody(cryptKey, cryptData)
        requestStr = Gson().toJson(reqData)
        requestStr = Base64.encodeToString(requestStr.toByteArray(), Base64.DEFAULT)
        val requestBuilder = request.newBuilder().also {
            val formBody = FormBody.Builder()
                .add("json", requestStr).build()
            it.method(request.method, formBody)
            it.addHeader("Content-type", "application/x-www-form-urlencoded; charset=UFT-8")
        }
        val response = chain.proceed(requestBuilder.build())
        val responseBody: ResponseBody? = response.body
        val source: BufferedSource? = responseBody?.source()
        source?.request(java.lang.Long.MAX_VALUE)
        val buffer: Buffer? = source?.buffer
        val contentType: MediaType? = responseBody?.contentType()
        var charset = UTF8
        if (contentType != null) {
            charset = contentType.charset(UTF8)
        }
        var responseStr: String? = null
        if (buffer != null) {
            responseStr = buffer.clone().readString(charset)
        }
        requestStr = try {
            decrypt(responseStr, aesKey)
        } catch (e: Exception) {
            response.close()
            throw IOException("Failed to decrypt response body", e)
        }
        val newResponseBody = requestStr.toResponseBody(contentType)
        return response.newBuilder().body(newResponseBody).build()
    }

    private fun bodyToString(request: Request): String {
        try {
            val copy = request.newBuilder().build()
            val buffer = Buffer()
            copy.body?.writeTo(buffer)
            return buffer.readUtf8()
        } catch (e: Exception) {
            e.printStackTrace()
            return "did not work"
        }
    }

    fun encrypt(plainText: String, aesKey: ByteArray?): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey, "AES"))
        val encryptedBytes = cipher.doFinal(plainText.toByteArray())
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
    }

    fun decrypt(
        base64: String?,
        aesKey: ByteArray
    ): String {
        val encryptedBytes = Base64.decode(base64, Base64.DEFAULT)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey, "AES"))
        val decryptedBytes = cipher.doFinal(encryptedBytes)
        val decrypted = String(decryptedBytes)
        Logger.log("{response: $decrypted}")
        return decrypted
    }

    fun encryptKey(aesKey: ByteArray): String {
        val publicKeyBytes = Base64.decode(rsaPublicKey(), Base64.DEFAULT)
        val keySpec = X509EncodedKeySpec(publicKeyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        val publicKey = keyFactory.generatePublic(keySpec)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val encryptedKey: ByteArray = cipher.doFinal(aesKey)
        return Base64.encodeToString(encryptedKey, Base64.DEFAULT)
    }

    private fun randomKey(size: Int = 32): ByteArray {
        return UUID.randomUUID().toString().trim().replace("-", "").toByteArray()
    }

    private fun createHmac(data: String, key: ByteArray): ByteArray {
        val signingKey = SecretKeySpec(key, "HmacSHA256")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(signingKey)
        return mac.doFinal(data.toByteArray())
    }
}
