package com.pellavex.dralafen.network;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Android's numeric-address check, for the host: Robolectric's own shadow answers it with a DNS
 * look-up, so every name that resolves ("localhost") counts as an IP address, and the OSS SDK then
 * refuses the object store's https endpoint ("endpoint should not be format with https://ip").
 * As on a device, only an address literal parses. Installed for all tests by robolectric.properties.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class NumericHostShadow {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address.startsWith("[") && address.endsWith("]") && address.indexOf(':') != -1) {
            address = address.substring(1, address.length() - 1);
        }
        if (!address.matches("\\d{1,3}(\\.\\d{1,3}){3}") && !address.matches("[0-9a-fA-F:.]*:[0-9a-fA-F:.]*")) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
