/*
 * Gets the DHCP gateway from the Wi-Fi manager, turns it into an address and grades it. No Wi-Fi
 * or no gateway gives NO_WIFI, and a gateway outside the private, link-local and loopback ranges
 * gives UNUSUAL. A private gateway whose web root mentions "luci" gives LUCI, and everything else
 * gives NORMAL. getEnumByLevel turns a stored number back into its level.
 */
package com.brilavan.envcheck;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Wi-Fi check: a router on a public address is unusual; a router that serves the OpenWrt LuCI
 * admin page (a common base of proxy and test rigs) is marked LUCI. AntiUtil keeps either for good.
 */
public class WifiCheckUtil {

    public enum ERROR_LEVEL {
        NORMAL(0), NO_WIFI(1), UNUSUAL(2), LUCI(3);

        private final int level;

        ERROR_LEVEL(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        public static ERROR_LEVEL getEnumByLevel(int level) {
            for (ERROR_LEVEL value : values()) {
                if (value.level == level) {
                    return value;
                }
            }
            // A number with no match, such as 7, falls back to NORMAL instead of failing.
            return NORMAL;
        }
    }

    public static ERROR_LEVEL checkIsUnusual(Context context) {
        // Looked up through the application context; a missing manager and Wi-Fi switched off both
        // count as NO_WIFI.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return ERROR_LEVEL.NO_WIFI;
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // A gateway of 0 means DHCP gave none, which is graded the same as having no Wi-Fi.
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return ERROR_LEVEL.NO_WIFI;
        }
        int ip = dhcpInfo.gateway;
        // The int keeps the first octet in its lowest byte, so the shifts run from low to high.
        // For example, 0x0101A8C0 gives bytes C0, A8, 01, 01, which is 192.168.1.1.
        byte[] address = {(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)};
        try {
            // With a four-byte array this builds the address directly and does no name lookup.
            InetAddress gateway = InetAddress.getByAddress(address);
            LogUtil.LOGD("gateway " + gateway.getHostAddress());
            if (!gateway.isSiteLocalAddress() && !gateway.isLinkLocalAddress() && !gateway.isLoopbackAddress()) {
                return ERROR_LEVEL.UNUSUAL;
            }
            return servesLuci(gateway.getHostAddress()) ? ERROR_LEVEL.LUCI : ERROR_LEVEL.NORMAL;
        } catch (IOException e) {
            LogUtil.LOGE("wifi check", e);
            return ERROR_LEVEL.NORMAL;
        }
    }

    private static boolean servesLuci(String host) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL("http://" + host + "/").openConnection();
            // The connect and read steps each wait up to 3 seconds, and redirects are followed, so
            // this call blocks its thread for several seconds when the gateway is slow.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setInstanceFollowRedirects(true);
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                // Only this first read is examined, up to 8192 bytes and possibly fewer. A "luci"
                // mention that arrives in a later chunk is not seen.
                int n = in.read(buf);
                return n > 0 && new String(buf, 0, n, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT).contains("luci");
            }
        } catch (IOException e) {
            // Any I/O failure counts as not LuCI: a timeout, a refused connection, or an error
            // status, since getInputStream throws for 4xx and 5xx.
            return false;
        } finally {
            if (conn != null) {
                // Runs in finally so the connection is released whether the probe matched, missed
                // or failed.
                conn.disconnect();
            }
        }
    }
}
