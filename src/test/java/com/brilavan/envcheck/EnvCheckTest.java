/*
 * Tests the individual environment checks under Robolectric. Wi-Fi state and the DHCP gateway are
 * set through the WifiManager shadow. Frida detection reads temporary files written in the
 * process-maps line format. A second display is added through ShadowDisplayManager, and the USB
 * debugging setting and the ROM build type are set directly.
 */
package com.brilavan.envcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplayManager;

@RunWith(RobolectricTestRunner.class)
public class EnvCheckTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private WifiManager wifi() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    private void gateway(int a, int b, int c, int d) {
        DhcpInfo info = new DhcpInfo();
        info.gateway = a | (b << 8) | (c << 16) | (d << 24);
        shadowOf(wifi()).setDhcpInfo(info);
    }

    @Test
    public void wifiOffIsNoWifi() {
        // With Wi-Fi off the result is NO_WIFI, even though a public gateway is also set.
        wifi().setWifiEnabled(false);
        gateway(8, 8, 8, 8);
        assertEquals(WifiCheckUtil.ERROR_LEVEL.NO_WIFI, WifiCheckUtil.checkIsUnusual(context));
    }

    @Test
    public void routerOnPublicAddressIsUnusual() {
        wifi().setWifiEnabled(true);
        gateway(8, 8, 4, 4);
        WifiCheckUtil.ERROR_LEVEL level = WifiCheckUtil.checkIsUnusual(context);
        assertEquals(WifiCheckUtil.ERROR_LEVEL.UNUSUAL, level);
        // getEnumByLevel maps the numeric level back to the same constant.
        assertEquals(level, WifiCheckUtil.ERROR_LEVEL.getEnumByLevel(level.getLevel()));
    }

    @Test
    public void fridaInProcessMapsIsFound() throws Exception {
        File clean = folder.newFile();
        File hooked = folder.newFile();
        try (FileWriter w = new FileWriter(clean)) {
            // Each line follows the maps layout of address range, permissions, offset, device,
            // inode and path.
            w.write("7f00-7f10 r-xp 00000000 fd:00 12 /system/lib64/libc.so\n");
        }
        try (FileWriter w = new FileWriter(hooked)) {
            w.write("7f00-7f10 r-xp 00000000 fd:00 12 /system/lib64/libc.so\n"
                    + "7f20-7f30 r-xp 00000000 fd:00 13 /data/local/tmp/frida-agent-64.so\n");
        }
        assertFalse(FridaCheckUtil.mapsMentionFrida(clean));
        assertTrue(FridaCheckUtil.mapsMentionFrida(hooked));
        // A file that does not exist gives false and no exception.
        assertFalse(FridaCheckUtil.mapsMentionFrida(new File(folder.getRoot(), "missing")));
    }

    @Test
    public void secondDisplayCountsAsRecording() {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // The listener is attached to a main-looper handler before the display is added, and
        // idle() then delivers the display-added event that checkIsRecord is expected to reflect.
        dm.registerDisplayListener(new DisplayAddedListener(), new Handler(Looper.getMainLooper()));
        // The qualifier string gives the added display a 480 by 800 dp size.
        ShadowDisplayManager.addDisplay("w480dp-h800dp");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RecordDetectUtil.checkIsRecord());
    }

    @Test
    public void usbDebuggingSettingIsSeen() {
        // the same setting name RiskDeviceUtils reads
        String adb = ConfigKeys.StringDecoder.decodeAlt(23, new byte[]{});
        Settings.Global.putInt(context.getContentResolver(), adb, 0);
        assertFalse(RiskDeviceUtils.isUsbDebugOn(context));
        // The result follows the global setting directly, false at 0 and true at 1.
        Settings.Global.putInt(context.getContentResolver(), adb, 1);
        assertTrue(RiskDeviceUtils.isUsbDebugOn(context));
    }

    @Test
    public void romOfATestBuildTypeIsATestRom() {
        // Build.TYPE is set through ShadowBuild, and checkIsRecord is not involved here;
        // checkTestRom is expected to treat this build type as a test ROM.
        ShadowBuild.setType(StringDecoderA.StringDecoder.decode(24, new byte[]{}));
        assertTrue(AntiUtil.checkTestRom());
    }
}
