/*
 * Sliding captcha payload: the background image, the sliding piece image and its number.
 */
package com.pellavex.dralafen.network

data class CaptchaImage(
    val backImage: String,
    val slidingImage: String,
    val slidingImageNo: String
)
