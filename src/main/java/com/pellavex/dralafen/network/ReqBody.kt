package com.pellavex.dralafen.network

data class ReqBody(
    val key: String,
    val param: String
)
