/*
 * Payload of the angel endpoint: head image key, welcome texts, WeChat account.
 */
package com.pellavex.dralafen.network

data class Angel(
    val headImgKey: String,
    val welcomeTitle: String,
    val welcome: String,
    val wechatAccount: String
)
