/*
 * Static helpers that build message strings, bundles and maps. Many take a key and an encoded byte
 * array, decode them into text, and append that text plus a value to a caller-supplied
 * StringBuilder. They then either return the builder's full contents or hand them to a logger. The
 * builder is changed in place, so a caller that reuses one sees text accumulate across calls. The
 * rest are plain concatenations and single-entry collection factories.
 */
package app.message;

import KeyPool.ByteStringDecoder;
import decoder.StringDecoder;

import android.os.Bundle;

import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxAdListener;
import com.google.android.gms.internal.ads.zzea;
import com.ironsource.A5;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MessageUtil {
    /**
     * Example: a hashCode of 10 with prime 31 and offset 7 gives (10+31)*7 = 287. The int
     * arithmetic wraps on overflow without error.
     */
    public static int hashMix(String value, int prime, int offset) {
        return (value.hashCode() + prime) * offset;
    }

    public static Bundle newStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * Returns the magic argument boxed, not the map's previous value. A duplicate decoded key
     * replaces the earlier entry.
     */
    public static Integer putDecodedInt(int key, byte[] encoded, HashMap map, Integer value, int magic) {
        map.put(ConfigKeys.StringDecoder.decode(key, encoded), value);
        return magic;
    }

    /**
     * The result includes any text already in holder before this call.
     */
    public static String appendDecodedMessage(int key, byte[] encoded, StringBuilder holder, String message) {
        holder.append(ConfigKeys.StringDecoder.decode(key, encoded));
        holder.append(message);
        return holder.toString();
    }

    /**
     * The throwable is appended through its string form, and a null throwable appends "null".
     */
    public static String appendDecodedThrowable(int key, byte[] encoded, StringBuilder holder, Throwable throwable) {
        holder.append(ConfigKeys.StringDecoder.decode(key, encoded));
        holder.append(throwable);
        return holder.toString();
    }

    /**
     * Example: ("id=", 3, ";") gives "id=3;". A null prefix throws NullPointerException in the
     * StringBuilder constructor.
     */
    public static String concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatWithLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatTwo(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    public static String appendTwo(StringBuilder holder, String a, String b) {
        holder.append(a);
        holder.append(b);
        return holder.toString();
    }

    public static HashMap newSingleMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Each single call is synchronized, but iterating the returned map needs a manual lock on it.
     */
    public static Map newSyncMap() {
        return Collections.synchronizedMap(new HashMap());
    }

    /**
     * Returns nothing, so the result exists only in holder.
     */
    public static void appendDecodedInt(int key, byte[] encoded, StringBuilder holder, int value) {
        holder.append(StringDecoder.decode(key, encoded));
        holder.append(value);
    }

    public static void appendDecodedLong(int key, byte[] encoded, StringBuilder holder, long value) {
        holder.append(StringDecoder.decode(key, encoded));
        holder.append(value);
    }

    /**
     * After the decoded text is appended, the builder's entire contents are logged under tag.
     */
    public static void logDecodedListener(int key, byte[] encoded, StringBuilder holder, o_2 logger, String tag) {
        holder.append(ConfigKeys.StringDecoder.decode(key, encoded));
        logger.a(tag, holder.toString());
    }

    public static void appendDecodedString(int key, byte[] encoded, StringBuilder holder, String value) {
        holder.append(StringDecoder.decode(key, encoded));
        holder.append(value);
    }

    /**
     * If target already holds an equal id, the set is left unchanged.
     */
    public static void addIdToSet(A5 source, Set target) {
        target.add(source.b());
    }

    /**
     * Example: ("count=", 4, tag) logs "count=4".
     */
    public static void logFormatted(String message, int value, String tag) {
        zzea.zzf(tag, new StringBuilder(message).append(value).toString());
    }

    public static void logListenerMessage(StringBuilder builder, MaxAdListener listener, o_2 logger, String tag) {
        builder.append(listener);
        logger.a(tag, builder.toString());
    }

    public static void logAdInfo(StringBuilder builder, AdInfo adInfo, IronLog logger) {
        builder.append(adInfo);
        logger.info(builder.toString());
    }

    /**
     * Decoding takes two stages: the output of ByteStringDecoder.decode is passed to the keyed
     * decode. A null value throws NullPointerException.
     */
    public static boolean matchesDecoded(byte[] encoded, int key, String value) {
        return value.equals(ConfigKeys.StringDecoder.decode(key, ByteStringDecoder.decode(encoded)));
    }

    /**
     * A throwable with no message appends "null".
     */
    public static String appendThrowableMessage(int key, byte[] encoded, StringBuilder holder, Throwable throwable) {
        holder.append(ConfigKeys.StringDecoder.decode(key, encoded));
        holder.append(throwable.getMessage());
        return holder.toString();
    }

}
