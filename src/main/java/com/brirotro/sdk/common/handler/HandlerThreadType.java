package com.brirotro.sdk.common.handler;

/**
 * The SDK's worker threads: one HandlerThread per type, shared by every handler of that type.
 */
public enum HandlerThreadType {
    /** Commands to the patch and their timeouts. */
    COMMAND,
    /** Scanning and decoding of received data. */
    DATA,
    /** Files and the database. */
    IO
}
