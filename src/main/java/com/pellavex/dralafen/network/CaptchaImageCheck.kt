/*
 * Reply of checkSlidingImage: whether the check passed, plus an x string.
 */
package com.pellavex.dralafen.network

data class CaptchaImageCheck(
    val check: Boolean,
    val x: String
)
