/*
 * Pairs access token data with user info data in one value.
 */
package com.pellavex.dralafen.network

data class WechatInfo(val accessTokenData: AccessTokenData, val userInfoData: UserInfoData)
