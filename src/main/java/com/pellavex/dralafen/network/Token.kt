package com.pellavex.dralafen.network

/**
 * 访问令牌
 *
 */
data class Token(val accessToken: String, val uniqueId: String, val scope: String, val expiresIn: String)
