/*
 * Static helpers for text assembly and logging, plus a few small conversions: a linear rescale,
 * unwrapping a binder from a Parcel, comma-joining, and adding a layout rule keyed by a
 * substring's hash. Like the message helpers, the decode-and-append methods write into a
 * caller-owned StringBuilder. They then return or log its whole contents.
 */
package app.text;

import KeyPool.ByteStringDecoder;
import decoder.StringDecoder;

import android.os.Parcel;
import android.widget.RelativeLayout;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.brilavan.core.common.utils.LogUtil;

public final class TextUtil {
    /**
     * Example: v=5, a=1, b=2, c=10 gives (5-1)*2+10 = 18.
     */
    public static float scaleAndOffset(float v, float a, float b, float c) {
        return (v - a) * b + c;
    }

    public static IObjectWrapper unwrapBinder(Parcel data) {
        IObjectWrapper wrapper;
        // The binder is read from the parcel's current position, which the caller must have set.
        wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        // The parcel is recycled here, so callers must not touch data after this returns.
        data.recycle();
        return wrapper;
    }

    public static String appendDecodedInt(int key, byte[] encoded, StringBuilder holder, int value) {
        holder.append(StringDecoder.decode(key, encoded));
        holder.append(value);
        return holder.toString();
    }

    public static String appendDecodedError(int key, byte[] encoded, StringBuilder holder, MaxAdapterError error) {
        holder.append(StringDecoder.decode(key, encoded));
        holder.append(error);
        return holder.toString();
    }

    public static String appendDecodedText(int key, byte[] encoded, StringBuilder holder, String text) {
        holder.append(StringDecoder.decode(key, encoded));
        holder.append(text);
        return holder.toString();
    }

    /**
     * The order is prefix, value, suffix, middle. Example: ("a", 1, "b", "c") gives "a1bc".
     */
    public static String concatWithInt(String prefix, int value, String suffix, String middle) {
        return new StringBuilder(prefix).append(value)
                .append(suffix).append(middle).toString();
    }

    public static String concat(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String internAppend(String text, StringBuilder holder) {
        holder.append(text.intern());
        return holder.toString();
    }

    public static String appendIntChar(StringBuilder holder, int value, char ch) {
        holder.append(value).append(ch);
        return holder.toString();
    }

    /**
     * Example: {"x","y","z"} gives "x,y,z". An empty array gives "", and null elements appear as
     * "null".
     */
    public static String joinCharSequences(CharSequence[] items) {
        StringBuilder builder = new StringBuilder();
        if (items.length > 0) {
            builder.append(items[0]);
            int i = 1;
            while (i < items.length) {
                builder.append(",").append(items[i]);
                i++;
            }
        }
        return builder.toString();
    }

    public static void appendDecodedLong(int key, byte[] encoded, StringBuilder holder, long value) {
        holder.append(ConfigKeys.StringDecoder.decode(key, encoded));
        holder.append(value);
    }

    /**
     * The rule's subject id is the hashCode of text from offset onward. An offset past the length
     * throws StringIndexOutOfBoundsException.
     */
    public static void addRuleFromHash(String text, int offset, RelativeLayout.LayoutParams params, int verb) {
        params.addRule(verb, text.substring(offset).hashCode());
    }

    /**
     * The whole builder is logged, including text added before this call.
     */
    public static void logAppendInt(StringBuilder builder, int value, String tag) {
        builder.append(value);
        LogUtil.d(tag, builder.toString());
    }

    public static void logDecoded(byte[] encoded, int key, String message) {
        // The decoded text is the log tag; callers pass the text to log as message.
        LogUtil.d(ConfigKeys.StringDecoder.decode(key, ByteStringDecoder.decode(encoded)), message);
    }

    /**
     * Unlike concat, a null argument here becomes "null" instead of throwing.
     */
    public static String concatStrings(String a, String b, String c) {
        return a + b + c;
    }

}
