/*
 * Stamps each request at construction with a 32-character nonce, a millisecond timestamp and a
 * sign built from them.
 */
package com.pellavex.dralafen.network

import app.storage.util.SharedPrefs
import com.pellavex.dralafen.App

open class BasicReq {
    val random: String

    val timestamp: String

    var sign = ""
    init {
        random = nonce()
        timestamp = timestamp()
        // This is a plain concatenation of the stored secret, the nonce and the timestamp; without
        // a stored config, the secret part is empty.
        sign = pellavexApiSecret() + random + timestamp
    }

    private fun nonce(size: Int = 32): String {
        val nonceScope = "1234567890abcdefghijklmnopqrstuvwxyz"
        val scopeSize = nonceScope.length

        return Array(size) {
            // Math.random() is always below 1, so the index stays within 0..35.
            nonceScope[(scopeSize * Math.random()).toInt()]
        }.joinToString("")
    }
    private fun timestamp(): String {
        return System.currentTimeMillis().toString()
    }


    private fun pellavexApiSecret(): String {
        val configs = SharedPrefs.getApiConfig(App.instance)

        return configs?.pellavexApiSecret ?: ""
    }
}
