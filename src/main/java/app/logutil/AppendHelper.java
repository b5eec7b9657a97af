package app.logutil;

import codec.ByteCodec;
import app.config.ConfigKeys;
import decode.StringDecoder;

import android.os.Bundle;

import com.google.android.gms.ads.internal.zzv;
import com.ironsource.sdk.utils.Logger;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.brilavan.core.common.utils.LogUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 字符串拼接与日志帮助类
 */
public final class AppendHelper {

    /**
     * 解密字节数据 → 拼接到 StringBuilder → 拼接整数 → 返回字符串
     *
     * @param keyIndex    密钥 ID
     * @param encryptData 需解密的字节数据
     * @param builder     需拼接的字符串 Builder
     * @param value       需拼接的整数
     */
    public static String appendDecodedAndReturn(int keyIndex, byte[] encryptData, StringBuilder builder, int value) {
        // builder is modified in place, and the result includes whatever it already held. For
        // example, builder "x" with value 7 gives "x" + decoded text + "7".
        builder.append(ConfigKeys.decode(keyIndex, encryptData));
        builder.append(value);
        return builder.toString();
    }


    /**
     * 将字符串 intern 化 → 拼接到 StringBuilder → 追加后缀 → 返回完整字符串
     *
     * @param text    需要拼接的字符串（会被 intern 化）
     * @param builder 需拼接的字符串 Builder
     * @param suffix  最终追加的后缀字符串
     * @return 完整拼接后的字符串
     */
    public static String appendInterned(String text, StringBuilder builder, String suffix) {
        // A null text throws NullPointerException. Interning changes only identity, not content.
        builder.append(text.intern());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * 用指定的分隔符 separator 把 list 里每个元素拼接成一个字符串。
     *
     * @param separator 分隔符
     * @param list      数据集合（元素为 CharSequence）
     * @return 拼接完成的字符串
     */
    public static String join(String separator, List<?> list) {
        StringBuilder sb = new StringBuilder();
        Iterator<?> it = list.iterator();
        if (it.hasNext()) {
            // Every element must be a CharSequence, or the cast throws ClassCastException. A null
            // element appends "null". An empty list gives "", and [a, b] with "," gives "a,b".
            sb.append((CharSequence) it.next());
            while (it.hasNext()) {
                sb.append(separator);
                sb.append((CharSequence) it.next());
            }
        }
        return sb.toString();
    }

    public static StringBuilder decodeAndSend(
            int keyIndex,
            byte[] encryptedKey,
            RequestParams params,
            String value
    ) {
        // This decodes with StringDecoder, where the other helpers use ConfigKeys.decode. The
        // returned builder is new and empty and unrelated to the decoded text.
        String decoded = StringDecoder.decode(keyIndex, encryptedKey);
        params.addParam(decoded, value);

        return new StringBuilder();
    }

    /**
     * 构造字符串：base + value + suffix
     *
     * @param base     待拼接的字符串
     * @param value 追加的整数
     * @param suffix   追加的后缀
     * @return 拼接后的 StringBuilder
     */
    public static StringBuilder buildIntString(String base, int value, String suffix) {
        // Example: base "w", 3 and "h" give "w3h".
        return new StringBuilder(base)
                .append(value)
                .append(suffix);
    }

    /**
     * 构造字符串：base + value + keyName + secondValue + suffix
     *
     * @param base        待拼接的字符串
     * @param value    追加的整数
     * @param keyName     中间追加的字符串
     * @param secondValue 追加的第二个整数
     * @param suffix      追加的后缀
     * @return 拼接后的 StringBuilder
     */

    public static StringBuilder buildMixedString(
            String base, int value, String keyName, int secondValue, String suffix) {
        return new StringBuilder(base)
                .append(value).append(keyName).append(secondValue).append(suffix);

    }


    /**
     * 构造字符串：base + value + suffix
     *
     * @param base     待拼接的字符串
     * @param value 追加的长整数
     * @param suffix   追加的后缀
     * @return 拼接后的 StringBuilder
     */
    public static StringBuilder buildLongString(String base, long value, String suffix) {
        return new StringBuilder(base)
                .append(value)
                .append(suffix);
    }

    /**
     * 将 keyIndex 对应的加密数据解密 → 追加到 StringBuilder → 再追加一个整数 value
     *
     * @param keyIndex     密钥索引
     * @param encryptedKey 加密的字节数据
     * @param sb           StringBuilder 输出容器
     * @param value        要追加的整数
     */
    public static void appendDecoded(int keyIndex, byte[] encryptedKey, StringBuilder sb, int value) {
        sb.append(ConfigKeys.decode(keyIndex, encryptedKey));
        sb.append(value);
    }

    /**
     * 将当前系统时间（毫秒）写入 Bundle
     */
    public static void putCurrentTime(Bundle bundle, String keyName) {
        // The time comes from zzv.zzD() rather than from System.currentTimeMillis().
        long now = zzv.zzD().currentTimeMillis();
        bundle.putLong(keyName, now);
    }

    public static void logInfo(String staKey, String msg, String isAuth, String TAG) {
        // TAG is only the log tag; the message is staKey + msg + isAuth.
        StringBuilder sb = new StringBuilder(staKey);
        sb.append(msg);
        sb.append(isAuth);
        Logger.i(TAG, sb.toString());
    }


    public static void logDecodedDebug(byte[] encodedMessage, int keyIndex, String tag) {
        // encodedMessage goes through ByteCodec.transform before decoding. Here the byte array comes
        // first, unlike in the other decode helpers.
        String decoded = ConfigKeys.decode(keyIndex, ByteCodec.transform(encodedMessage));
        LogUtil.d(tag, decoded);
    }

}
