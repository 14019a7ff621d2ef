/*
 * Holds storage access keys, security token, expiry and refresh times, endpoint and bucket name,
 * all as strings.
 */
package com.pellavex.dralafen.network

data class AliOSS(
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    val expiration: String,
    val lastRefreshTime: String,
    val endPoint: String,
    val bucketName: String
)
