package app.storage.util

/**
 * Lower-case hex, two digits a byte, e.g. a request signature.
 */
fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it.toInt() and 0xFF) }
