/*
 * Checks that the host set through HostUtils.setHostName appears in URLs built by getHostUrl, both
 * with an empty path and with "/path".
 */
package com.brilavan.core.common.utils;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HostUtilsTest {

    @Test
    public void setHostIsUsedAndAnEmptyPathIsAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        // the host suffix and the URL parts are hidden strings; their stand-ins give the key number
        String host = "server.test" + StringDecoderA.StringDecoder.decode(46, new byte[]{});
        HostUtils.setHostName(host);
        // An empty path is accepted and still yields a URL that contains the host and the method
        // name.
        String url = HostUtils.getHostUrl(app, false, "method", "");
        assertTrue(url, url.contains(host) && url.contains("method"));
        String withPath = HostUtils.getHostUrl(app, false, "method", "/path");
        // With "/path" the built URL ends in "path", so the path is appended after the method
        // part.
        assertTrue(withPath, withPath.contains(host) && withPath.endsWith("path"));
    }
}
