/*
 * Pairs an advert's image with its url, both as strings.
 */
package com.pellavex.dralafen.network

data class Ads(
    val image: String,
    val url: String
)
