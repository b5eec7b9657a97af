/*
 * Probes the route to a host hop by hop with an external command and records each hop's output. It
 * picks out the address each hop reports and runs extra commands where the route leaves local
 * addresses. Results collect in a per-instance map that is sent as one analytics event at the end
 * of checkTraceRoute. A single lazily created instance is shared through getInstance, so data
 * added with addJsonData stays in the map for later events.
 */
package com.brilavan.envcheck;

import android.content.Context;
import android.text.TextUtils;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.router.service.TjManagerService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import keys.KeyBytes;
import app.message.MessageUtil;
import strings.StringDecoder;
import text.TextDecoder;

public class FakeTraceroute
{
    private static FakeTraceroute sharedInstance;
    /**
     * Keys put here persist between calls, and a repeated key keeps only its latest value.
     */
    private final HashMap<String, String> jsonData;
    
    private FakeTraceroute() {
        this.jsonData = new HashMap<String, String>();
    }
    
    // Site-local, 100.x.x.x, loopback and link-local addresses count as local
    private static boolean isLocalAddress(final String s) {
        // A literal address is parsed without a lookup; an unresolvable name is logged and counted
        // as not local.
        try {
            final InetAddress byName = InetAddress.getByName(s);
            if ((!byName.isSiteLocalAddress() && byName.getAddress()[0] != 100) && !byName.isLoopbackAddress()) {
                if (!byName.isLinkLocalAddress()) {
                    return false;
                }
            }
            return true;
        }
        catch (final UnknownHostException ex) {
            LogUtil.LOGE(TextDecoder.decode(73, KeyBytes.derive(new byte[0])), (Exception)ex);
            return false;
        }
    }
    
    public static FakeTraceroute getInstance() {
        if (FakeTraceroute.sharedInstance == null) {
            FakeTraceroute.sharedInstance = new FakeTraceroute();
        }
        return FakeTraceroute.sharedInstance;
    }
    
    public void addJsonData(final String s, final String s2) {
        try {
            this.jsonData.put(s, s2);
        }
        catch (final Exception ex) {
            LogUtil.LOGE(StringDecoder.decode(3, new byte[0]), ex);
        }
    }
    
    public void checkTraceRoute(final Context context, final String s) {
        final ArrayList list = new ArrayList();
        LogUtil.LOGD(StringDecoder.decode(25, new byte[0]));
        final JSONArray jsonArray = new JSONArray();
        String s2 = "";
        // Hops are tried for i from 1 to 25 whatever the earlier outputs were; the counter i is
        // passed as one of the command's arguments, next to the target s.
        for (int i = 1; i <= 25; ++i) {
            try {
                final String run = CommandUtil.run(new String[] { TextDecoder.decode(89, new byte[0]), StringDecoder.decode(212, new byte[0]), StringDecoder.decode(229, new byte[0]), TextDecoder.decode(250, new byte[0]), android.support.v4.media.a_2.e("", i), s });
                LogUtil.LOGD(run);
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(216, new byte[0]), i);
                    jsonObject.put(StringDecoder.decode(130, new byte[0]), run);
                    // The object is added to the array before the optional fields below are put.
                    // Those fields still appear in the result because the array holds the same
                    // object.
                    jsonArray.put(jsonObject);
                }
                catch (final JSONException ex) {}
                if (run.contains(TextDecoder.decode(219, new byte[0]))) {
                    String substring;
                    // The address is cut from between two markers, skipping five characters after
                    // the first marker. It is narrowed again between two inner markers when the
                    // cut text contains a third marker.
                    if ((substring = run.substring(run.indexOf(TextDecoder.decode(185, new byte[0])) + 5, run.indexOf(TextDecoder.decode(9, new byte[0])))).contains(TextDecoder.decode(127, new byte[0]))) {
                        substring = substring.substring(substring.indexOf(StringDecoder.decode(71, new byte[0])) + 1, substring.indexOf(StringDecoder.decode(98, new byte[0])));
                    }
                    LogUtil.LOGD(substring);
                    final StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(251, new byte[0]));
                    sb.append(isLocalAddress(substring));
                    LogUtil.LOGD(sb.toString());
                    list.add(substring);
                    if (isLocalAddress(substring)) {
                        if (TextUtils.isEmpty(s2)) {
                            jsonObject.put(StringDecoder.decode(63, new byte[0]), CommandUtil.run(new String[] { TextDecoder.decode(73, new byte[0]), TextDecoder.decode(218, new byte[0]), StringDecoder.decode(91, new byte[0]), substring }));
                        }
                        s2 = substring;
                    }
                    else {
                        if (TextUtils.isEmpty(s2)) {
                            // This also skips the progress log at the end of the loop body, for a
                            // non-local hop that follows no local one.
                            continue;
                        }
                        jsonObject.put(StringDecoder.decode(108, new byte[0]), CommandUtil.run(new String[] { TextDecoder.decode(125, new byte[0]), StringDecoder.decode(107, new byte[0]), TextDecoder.decode(185, new byte[0]), s2 }));
                        s2 = "";
                    }
                }
            }
            catch (final CommandExecError | IOException | JSONException commandExecError) {
                LogUtil.LOGE(TextDecoder.decode(106, new byte[0]), commandExecError);
            }
            final StringBuilder sb2 = new StringBuilder();
            MessageUtil.appendDecodedInt(82, new byte[0], sb2, i);
            sb2.append(TextDecoder.decode(55, new byte[0]));
            LogUtil.LOGD(sb2.toString());
        }
        final String string = jsonArray.toString();
        this.addJsonData(StringDecoder.decode(222, new byte[0]), string);
        final String string2 = list.toString();
        this.addJsonData(StringDecoder.decode(77, new byte[0]), string2);
        final TjManagerService tjManagerServiceImp = ManagerService.TjManagerServiceImp;
        tjManagerServiceImp.event(context, StringDecoder.decode(158, new byte[0]), this.jsonData);
    }
}
