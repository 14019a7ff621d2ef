/*
 * Request body for every ApiService call; it extends BasicReq, so each instance carries random,
 * timestamp and sign.
 */
package com.pellavex.dralafen.network

class ApiReq : BasicReq()  {
    /**
     * Reading any of these lateinit fields before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var id: String
    lateinit var phone: String
    lateinit var code: String
    lateinit var name: String
    lateinit var sex: String
    lateinit var height: String
    lateinit var weight: String
    lateinit var birthDay: String
    lateinit var dataKey: String
    lateinit var dataTimestamp: String
    lateinit var accessToken: String
    lateinit var openId: String
    lateinit var headImgKey: String
    lateinit var verifyCode: String
    lateinit var verifyNo: String
    lateinit var slidingImageNo: String
    lateinit var x: String
}
