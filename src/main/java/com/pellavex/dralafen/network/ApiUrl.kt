/*
 * Describes one endpoint entry: its url, with description, param and remark text.
 */
package com.pellavex.dralafen.network

data class ApiUrl(
    val description: String,
    val param: String,
    val remark: String,
    val url: String
)
