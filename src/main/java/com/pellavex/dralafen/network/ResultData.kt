package com.pellavex.dralafen.network

data class ResultData<T>(
    val data: T,
    val error: String?,
    val random: String,
    val sign: String,
    val timestamp: String
)
