/*
 * Non-instantiable holder of device helpers; the MAC lookup scans the network interface list by
 * name.
 */
package lib.base.core.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device identification helpers.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The MAC address of the device's Wi-Fi interface (wlan0) as "aa:bb:cc:dd:ee:ff", or null when
     * the device has none or it can't be read.
     */
    public static String getMacAddress(Context context) {
        try {
            // Only the first interface named wlan0, in any letter case, is read; with none, the
            // loop ends in null.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return null;
                }
                StringBuilder text = new StringBuilder();
                for (byte b : mac) {
                    if (text.length() > 0) {
                        text.append(':');
                    }
                    // Two lowercase hex digits per byte; a negative byte such as -1 prints as ff.
                    text.append(String.format("%02x", b));
                }
                return text.toString();
            }
        } catch (SocketException | NullPointerException e) {
            // Collections.list throws NullPointerException when getNetworkInterfaces returns null;
            // that case and socket errors both give null.
            return null;
        }
        return null;
    }
}
