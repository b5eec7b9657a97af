/*
 * Checks the order server helpers. map2sign must give 32 uppercase hex digits that ignore empty
 * values and change with any value. A consume request must log its URL with a Base64 JSON payload
 * whose signature matches the other fields. A locked consume must answer "false" when the request
 * cannot go out.
 */
package com.brilavan.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.brilavan.core.common.utils.HostUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.pay.manager.OrderManager;
import com.brilavan.pay.manager.PayManager;
import com.brilavan.pay.manager.PayManagerUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The order server's signing and request rules. */
@RunWith(RobolectricTestRunner.class)
public class OrderServerTest {

    /**
     * Pairs arguments into a map, for example ("b","2","a","1") gives {b=2, a=1}. An odd count
     * throws ArrayIndexOutOfBoundsException on kv[i + 1].
     */
    private static HashMap<String, String> map(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void signIsUpperMd5OverTheNonEmptyValuesInKeyOrder() {
        CoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The result is compared with a map holding the same pairs plus an empty value, and with a
        // map where one value differs.
        String sign = PayManagerUtils.map2sign(map("b", "2", "a", "1"));
        assertTrue(sign.matches("[0-9A-F]{32}"));
        HashMap<String, String> withEmpty = map("a", "1", "b", "2", "c", "");
        assertEquals(sign, PayManagerUtils.map2sign(withEmpty));
        assertNotEquals(sign, PayManagerUtils.map2sign(map("a", "1", "b", "3")));
    }

    @Test
    public void consumeRequestCarriesTheSignedOrderInTheUrl() throws Exception {
        CoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Both host names use the reserved .invalid domain, which never resolves.
        HostUtils.setHostName("orders.invalid");
        HostUtils.setOverseasHostName("orders.invalid");
        try {
            OrderManager.getInstance().consumePayOrderInternal("order-42");
        } catch (IllegalArgumentException notAnHttpUrl) {
            // the hidden URL parts are placeholders here, so the request itself cannot be sent
        }
        // The prefix is the host URL followed by decoded path text. The logged line must hold it
        // immediately followed by the Base64 payload.
        String prefix = Utils.getHostUrl(e.a_2.c(158, f.a_2.a(new byte[]{})), e.a_2.c(84, f.a_2.a(new byte[]{})))
                + app.text.TextUtil.appendDecodedText(22, new byte[]{}, new StringBuilder(), "");
        JSONObject payload = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Lines without the prefix, or with a null message, are skipped. The first line whose
            // remainder decodes as Base64 JSON with NO_WRAP wins, and payload != null stops later
            // lines from replacing it.
            int at = item.msg == null ? -1 : item.msg.indexOf(prefix);
            if (at >= 0 && payload == null) {
                String b64 = item.msg.substring(at + prefix.length());
                try {
                    payload = new JSONObject(new String(Base64.decode(b64, Base64.NO_WRAP), StandardCharsets.UTF_8));
                } catch (Exception notThisLine) {
                    // another line that carries the URL with more text after it
                }
            }
        }
        // Fails with this message when no logged line carried a decodable payload.
        assertTrue("request URL with the signed order was logged", payload != null);
        HashMap<String, String> fields = new HashMap<>();
        String signKey = null;
        // The value that looks like an MD5 digest is taken as the signature and the rest as signed
        // fields. If two values matched the pattern, the later one would be kept as signKey.
        for (Iterator<String> it = payload.keys(); it.hasNext(); ) {
            String key = it.next();
            String value = payload.getString(key);
            if (value.matches("[0-9A-F]{32}")) {
                signKey = key;
            } else {
                fields.put(key, value);
            }
        }
        assertTrue(fields.containsValue("order-42"));
        // Re-signing the remaining fields must reproduce the logged signature, and the fields must
        // include the order id and the app id.
        assertEquals(PayManagerUtils.map2sign(fields), payload.getString(signKey));
        assertTrue(fields.containsValue(Utils.get_appid()));
    }

    @Test
    public void lockedConsumeAnswersWhenTheRequestCannotBeSent() {
        CoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        HostUtils.setHostName("orders.invalid");
        HostUtils.setOverseasHostName("orders.invalid");
        // With no reachable server, the locked consume returns the string "false", and the
        // unshipped order list stays null.
        assertEquals("false", PayManager.getInstance().consumeOrderLocked("order-7"));
        assertEquals(null, PayManager.getInstance().getUnshippedOrderList());
    }
}
