/*
 * Holds the fields of an access-token response: token, lifetime, ids, scope.
 */
package com.pellavex.dralafen.network

data class AccessTokenData(
    val accessToken: String,
    val expiresIn: Int,
    val openId: String,
    val refreshToken: String,
    val scope: String,
    val unionId: String
)
