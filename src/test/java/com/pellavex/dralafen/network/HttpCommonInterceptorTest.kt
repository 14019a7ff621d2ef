/*
 * Tests of the envelope that the app's OkHttp client puts around API calls, and of the sign inside
 * it. In the first test an extra interceptor stands in for the server: it unwraps an RSA-sealed
 * AES key from the form body, decrypts the request, recomputes the HMAC sign and returns an
 * AES-encrypted answer. The second test sends real logins to the test server with a wrong secret
 * and then the right one.
 */
package com.pellavex.dralafen.network

import android.app.Application
import app.constants.UserRepository
import app.storage.util.SharedPrefs
import app.storage.util.toHex
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The envelope both ways and the sign, as HttpCommonInterceptor makes them. */
@RunWith(RobolectricTestRunner::class)
class HttpCommonInterceptorTest {
    /**
     * The rule fetches the config before each test, so `getApiConfig` is not null here.
     */
    @get:Rule
    val server = ServerRule()

    private val app: Application = RuntimeEnvironment.getApplication()
    private val repo = UserRepository.getInstance()

    /**
     * The key length chooses the AES variant; the 32-byte key checked below means AES-256.
     */
    private fun aes(mode: Int, key: ByteArray, data: ByteArray) =
        Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, SecretKeySpec(key, "AES")) }.doFinal(data)

    @Test
    fun requestIsSealedWithTheKeyStoredAtTheCallAndTheAnswerOpened() {
        // A fresh RSA pair lets the test hold the private key needed to unwrap the AES key.
        val rsa = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val secret = SharedPrefs.getApiConfig(app)!!.pellavexApiSecret
        val answer = """{"data":true,"error":null,"random":"r","sign":"s","timestamp":"1"}"""
        var seen: Map<String, String> = emptyMap()
        // the server's part: open the envelope, answer in it
        val peer = Interceptor { chain ->
            val form = Buffer().also { chain.request().body!!.writeTo(it) }.readUtf8()
            // The form is "json=" followed by URL-encoded Base64 of a JSON object carrying "key"
            // and "param".
            val body = JsonParser.parseString(String(Base64.getMimeDecoder().decode(
                URLDecoder.decode(form.removePrefix("json="), "UTF-8")))).asJsonObject
            val key = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, rsa.private) }
                .doFinal(Base64.getMimeDecoder().decode(body["key"].asString))
            val req = JsonParser.parseString(String(aes(Cipher.DECRYPT_MODE, key,
                Base64.getMimeDecoder().decode(body["param"].asString)))).asJsonObject
            // The expected sign is HMAC-SHA256, keyed with the AES key, over secret + random +
            // timestamp, in hex.
            val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }
            seen = mapOf("phone" to req["phone"].asString, "sign" to req["sign"].asString,
                "expected" to mac.doFinal((secret + req["random"].asString + req["timestamp"].asString).toByteArray()).toHex(),
                "keyLength" to key.size.toString())
            // The answer is encrypted with the same key, so the body only equals `answer` if the
            // client decrypts it.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, answer.toByteArray()))
                    .toResponseBody("text/plain".toMediaType())).build()
        }
        // the app's client, made before the key it must seal with is stored
        val client = RetrofitManager.getOkHttpClient(true).newBuilder().addInterceptor(peer).build()
        val config = SharedPrefs.getApiConfig(app)!!
        // The public key is stored after the client was built; the request still opens, so the
        // client reads the key at call time.
        SharedPrefs.saveApiConfig(app, config.copy(rsaPublicKey = Base64.getEncoder().encodeToString(rsa.public.encoded)))
        val req = Gson().toJson(ApiReq().apply { phone = "13900000000" })
        val response = client.newCall(Request.Builder().url(server.api().baseUrl() + "/api/000019")
            .post(req.toRequestBody("application/json".toMediaType())).build()).execute()
        assertEquals("13900000000", seen["phone"])
        assertEquals(seen["expected"], seen["sign"])
        assertEquals("32", seen["keyLength"])
        assertEquals(answer, response.body!!.string())
        // This puts back the config read before the test, which is needed because the test
        // replaced its RSA key.
        SharedPrefs.saveApiConfig(app, config)
    }

    @Test
    fun aSignMadeWithAnotherSecretIsRefused() = runBlocking {
        val config = SharedPrefs.getApiConfig(app)!!
        // Only the secret changes between the two logins, so the different errors come from the
        // sign made with it.
        SharedPrefs.saveApiConfig(app, config.copy(pellavexApiSecret = "not-the-secret"))
        assertEquals("签名错误", repo.loginByPhone("13900000001", "000000", "none").error)
        SharedPrefs.saveApiConfig(app, config)
        assertEquals("验证码错误", repo.loginByPhone("13900000001", "000000", "none").error)
    }
}
