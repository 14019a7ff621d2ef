/*
 * Holds one user's profile as plain fields: location, language, identifiers, a privilege list and
 * a numeric sex code.
 */
package com.pellavex.dralafen.network

data class UserInfoData(
    val city: String,
    val country: String,
    val headImgUrl: String,
    val language: String,
    val nickName: String,
    val openId: String,
    val privilege: List<Any>,
    val province: String,
    val sex: Int,
    val unionId: String
)
