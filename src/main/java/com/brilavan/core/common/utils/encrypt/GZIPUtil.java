/*
 * wrapperCompress encrypts the text with the secret key's bytes as both key and IV, Base64-encodes
 * the result and gzips the Base64 text; wrapperUncompress undoes these steps in reverse order.
 * Each helper returns null on failure instead of throwing, so a failure at any stage ends in the
 * wrapper's catch and a null result. map2sign stands apart: it builds a sorted key-value string,
 * appends a key and returns the uppercased MD5.
 */
package com.brilavan.core.common.utils.encrypt;

import android.util.Base64;

import com.brilavan.core.common.utils.MD5Util;

import strings.StringDecoder;
import text.TextDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GZIPUtil {
    //默认的字符集
    public static final String DEFAULT_GZIP_CHARSET = null;

    /**
     * 使用GZIP压缩方法
     */
    private static byte[] gzipCompress(String text) {
        String charset = StringDecoder.decode(211, new byte[]{});
        // Blank or whitespace-only text yields null, not an empty gzip stream.
        if (text == null || text.trim().length() == 0) {
            return null;
        }

        ByteArrayOutputStream out = null;
        byte[] target = null;
        OutputStream gzipIp = null;
        try {
            out = new ByteArrayOutputStream();
            gzipIp = new GZIPOutputStream(out);
            IOUtils.write(text.getBytes(charset), gzipIp);
            // The gzip stream must be closed before reading the buffer, because closing writes the
            // remaining compressed data and the trailer; without it the bytes would be truncated.
            gzipIp.close();
            target = out.toByteArray();
        } catch (IOException ignore) {
        } finally {
            IOUtils.closeQuietly(out);
        }
        return target;
    }

    /**
     * Returns null on any failure, for example a key length the cipher rejects or input it cannot
     * decrypt.
     */
    private static byte[] decrypt(byte[] encrypted, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(TextDecoder.decode(227, new byte[]{}));
            SecretKeySpec keyspec = new SecretKeySpec(key, TextDecoder.decode(227, new byte[]{}));
            AlgorithmParameters params = AlgorithmParameters.getInstance(TextDecoder.decode(71, new byte[]{}));
            params.init(new IvParameterSpec(iv));
            //解密模式
            cipher.init(Cipher.DECRYPT_MODE, keyspec, params);
            byte[] decrypt = cipher.doFinal(encrypted);
            return decrypt;
        } catch (Exception e) {

        }
        return null;
    }

    private static byte[] encrypt(byte[] sSrc, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(TextDecoder.decode(114, new byte[]{}));
            SecretKeySpec keyspec = new SecretKeySpec(key, StringDecoder.decode(71, new byte[]{}));
            AlgorithmParameters params = AlgorithmParameters.getInstance(TextDecoder.decode(244, new byte[]{}));
            params.init(new IvParameterSpec(iv));
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, params);
            byte[] encryptd = cipher.doFinal((sSrc));                //加密
            return encryptd;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 使用GZIP解压缩
     */
    private static String gzipDecompress(byte[] compressed) {
        String charset = TextDecoder.decode(49, new byte[]{});
        if (compressed == null || compressed.length == 0) {
            return null;
        }

        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        GZIPInputStream ginzip = null;
        String decompressed = null;
        try {
            out = new ByteArrayOutputStream();
            in = new ByteArrayInputStream(compressed);
            ginzip = new GZIPInputStream(in);
            // Malformed gzip data throws IOException here, which leaves decompressed as null.
            IOUtils.copy(ginzip, out);
            decompressed = out.toString(charset);
        } catch (IOException e) {
        } finally {
            IOUtils.closeQuietly(ginzip, in, out);
        }
        return decompressed;
    }

    /**
     * 参数签名方法
     */
    public static String map2sign(HashMap<String, String> oldHashMap, String spKey) {
        // TreeMap orders the keys by natural string order, so the signature does not depend on
        // HashMap iteration order; a null key makes this constructor throw NullPointerException.
        Map<String, String> hashMap = new TreeMap<>(oldHashMap);
        //拼接字符串
        StringBuffer stringBuilder = new StringBuffer();
        Set<Map.Entry<String, String>> entrySet = hashMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            // Entries with null or empty values, and the one key equal to a decoded constant, are
            // left out. Example: {b=2, a=1, c=""} gives a, separator, 1, terminator, then b,
            // separator, 2, terminator; c is skipped.
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                if (!StringDecoder.decode(166, new byte[]{}).equals(entry.getKey())) {
                    stringBuilder.append(entry.getKey()).append(StringDecoder.decode(196, new byte[]{}));
                    stringBuilder.append(entry.getValue()).append(StringDecoder.decode(191, new byte[]{}));
                }
            }
        }
        // The decoded tail and spKey are always appended, even when no entry was kept.
        stringBuilder.append(StringDecoder.decode(104, new byte[]{})).append(spKey);
        String sign = MD5Util.MD5Encode(stringBuilder.toString());
        return sign.toUpperCase();
    }

    /**
     * 压缩包装
     */
    public static byte[] wrapperCompress(String content, String secretKey) {
        try {
            // content.getBytes() uses the platform default charset, and the same key bytes also
            // serve as the IV, so the key length and the IV length are tied together.
            byte[] encryptResult = encrypt(content.getBytes(), secretKey.getBytes(), secretKey.getBytes());
            // Base64.DEFAULT inserts line breaks into the encoded text.
            String base64Result = Base64.encodeToString(encryptResult, Base64.DEFAULT);
            return gzipCompress(base64Result);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 解压缩包装
     */
    public static String wrapperUncompress(byte[] data, String secretKey) {
        try {
            String unGzipResult = gzipDecompress(data);
            // If gzipDecompress returned null, this call throws NullPointerException and the catch
            // returns null; a null from decrypt likewise fails in the String constructor.
            unGzipResult = unGzipResult.replace(StringDecoder.decode(142, new byte[]{}), TextDecoder.decode(56, new byte[]{}));
            unGzipResult = new String(decrypt(Base64.decode(unGzipResult, Base64.DEFAULT), secretKey.getBytes(), secretKey.getBytes()), StringDecoder.decode(214, new byte[]{}));
            return unGzipResult;
        } catch (Exception e) {
        }
        return null;
    }

}
