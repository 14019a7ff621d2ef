package com.pellavex.dralafen.network

/**
 * 用户
 *
 */
data class User(val headImgKey: String?,
                val name: String?,
                val sex: String?,
                val birthDay: String?,
                val height: String?,
                val weight: String?)
