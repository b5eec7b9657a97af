/*
 * Maps integer error codes to message strings and category numbers through static lookups. A
 * static initializer fills one shared SparseArray from decoder calls, and getMessage and
 * buildMessage read from it. getCategory uses a fixed switch and does not touch the table. No call
 * order is needed because the class initializer finishes before any static method runs.
 */
package com.mbridge.msdk.foundation.error;

import strings.StringDecoder;
import decoding.TextDecoder;
import builders.MessageBuilder;
import app.message.MessageUtil;

import android.text.TextUtils;
import android.util.SparseArray;

public class ErrorMessages {
    /**
     * Written only during class initialization and read-only afterward in this class. This shared
     * table is what getMessage and buildMessage read.
     */
    private static final SparseArray<String> messages = new SparseArray<>();

    static {
        // SparseArray keeps its keys sorted, so the scattered insertion order here does not change
        // lookups. A repeated key would replace the earlier value. Codes missing from this block,
        // such as 880011, have no entry, so lookups for them return nothing.
        messages.put(880022, StringDecoder.decode(206, new byte[]{}));
        messages.put(880001, TextDecoder.decode(213, new byte[]{}));
        messages.put(880002, StringDecoder.decode(181, new byte[]{}));
        messages.put(880003, StringDecoder.decode(27, new byte[]{}));
        messages.put(880004, TextDecoder.decode(104, new byte[]{}));
        messages.put(880005, StringDecoder.decode(132, new byte[]{}));
        messages.put(880006, StringDecoder.decode(254, new byte[]{}));
        messages.put(880007, StringDecoder.decode(51, new byte[]{}));
        messages.put(880039, TextDecoder.decode(231, new byte[]{}));
        messages.put(880008, TextDecoder.decode(148, new byte[]{}));
        messages.put(880009, StringDecoder.decode(137, new byte[]{}));
        messages.put(880010, TextDecoder.decode(49, new byte[]{}));
        messages.put(880012, StringDecoder.decode(65, new byte[]{}));
        messages.put(880013, StringDecoder.decode(224, new byte[]{}));
        messages.put(880014, StringDecoder.decode(143, new byte[]{}));
        messages.put(880015, TextDecoder.decode(105, new byte[]{}));
        messages.put(880016, TextDecoder.decode(37, new byte[]{}));
        messages.put(880017, TextDecoder.decode(173, new byte[]{}));
        messages.put(880018, StringDecoder.decode(240, new byte[]{}));
        messages.put(880021, TextDecoder.decode(23, new byte[]{}));
        messages.put(880019, TextDecoder.decode(59, new byte[]{}));
        messages.put(880020, StringDecoder.decode(78, new byte[]{}));
        messages.put(880023, StringDecoder.decode(186, new byte[]{}));
        messages.put(880024, StringDecoder.decode(150, new byte[]{}));
        messages.put(880025, TextDecoder.decode(227, new byte[]{}));
        messages.put(880026, TextDecoder.decode(98, new byte[]{}));
        messages.put(880027, StringDecoder.decode(141, new byte[]{}));
        messages.put(880000, StringDecoder.decode(163, new byte[]{}));
        messages.put(880028, StringDecoder.decode(238, new byte[]{}));
        messages.put(880029, TextDecoder.decode(81, new byte[]{}));
        messages.put(880030, TextDecoder.decode(84, new byte[]{}));
        messages.put(880031, StringDecoder.decode(94, new byte[]{}));
        messages.put(880032, TextDecoder.decode(199, new byte[]{}));
        messages.put(880033, TextDecoder.decode(139, new byte[]{}));
        messages.put(880034, StringDecoder.decode(118, new byte[]{}));
        messages.put(880035, StringDecoder.decode(77, new byte[]{}));
        messages.put(880036, StringDecoder.decode(3, new byte[]{}));
        messages.put(880037, StringDecoder.decode(205, new byte[]{}));
        messages.put(880038, StringDecoder.decode(71, new byte[]{}));
        messages.put(880040, TextDecoder.decode(174, new byte[]{}));
        messages.put(880041, StringDecoder.decode(77, new byte[]{}));
        messages.put(880049, StringDecoder.decode(133, new byte[]{}));
        messages.put(880042, TextDecoder.decode(126, new byte[]{}));
        messages.put(880043, StringDecoder.decode(21, new byte[]{}));
        messages.put(880044, TextDecoder.decode(173, new byte[]{}));
        messages.put(880045, StringDecoder.decode(11, new byte[]{}));
        messages.put(880046, TextDecoder.decode(249, new byte[]{}));
        messages.put(880047, StringDecoder.decode(8, new byte[]{}));
        messages.put(880048, StringDecoder.decode(197, new byte[]{}));
        messages.put(890001, StringDecoder.decode(90, new byte[]{}));
        messages.put(890002, StringDecoder.decode(83, new byte[]{}));
        messages.put(890003, StringDecoder.decode(173, new byte[]{}));
        messages.put(890004, TextDecoder.decode(214, new byte[]{}));
        messages.put(890005, TextDecoder.decode(66, new byte[]{}));
        messages.put(890006, StringDecoder.decode(165, new byte[]{}));
        messages.put(890007, StringDecoder.decode(193, new byte[]{}));
        messages.put(890008, TextDecoder.decode(234, new byte[]{}));
        messages.put(890009, TextDecoder.decode(25, new byte[]{}));
        messages.put(890010, TextDecoder.decode(39, new byte[]{}));
        messages.put(890011, StringDecoder.decode(114, new byte[]{}));
        messages.put(990001, TextDecoder.decode(100, new byte[]{}));
    }

    /**
     * SparseArray.get gives null for a missing key. TextUtils.isEmpty covers both null and an
     * empty value, so callers always get a non-null string. For example, code 123 yields "".
     */
    public static String getMessage(int errorCode) {
        String message = messages.get(errorCode);
        return TextUtils.isEmpty(message) ? "" : message;
    }

    /**
     * Java matches the cases before falling to default, so the default's position in the middle of
     * the switch does not matter. Several codes share a number: 880001 and 880035 give 0, and
     * 880048 gives 9, the same as 880009. Some results differ from the code's last digits, for
     * example 880021 gives 11 and 880023 gives 2.
     */
    public static int getCategory(int errorCode) {
        switch (errorCode) {
            case 880001:
            case 880035:
                return 0;
            case 880002:
                return 1;
            case 880003:
                return 3;
            case 880004:
                return 4;
            case 880005:
                return 5;
            case 880006:
                return 6;
            case 880007:
                return 7;
            case 880008:
                return 8;
            case 880009:
                return 9;
            case 880010:
                return 10;
            default:
                // unmapped codes fall in the general category, as 880001 does
                return 0;
            case 880012:
                return 12;
            case 880013:
                return 13;
            case 880014:
                return 14;
            case 880015:
                return 15;
            case 880016:
                return 16;
            case 880017:
                return 17;
            case 880018:
                return 18;
            case 880019:
                return 19;
            case 880020:
                return 20;
            case 880021:
                return 11;
            case 880023:
                return 2;
            case 880038:
                return 21;
            case 880048:
                return 9;
        }
    }

    /**
     * Unlike getMessage, this reads the table without normalizing, so an unmapped code passes null
     * as base to the append step. The builder starts from the error code, then gets the table
     * message and then the caller's description. The final call produces the returned string.
     */
    public static String buildMessage(int errorCode, String description) {
        String base = messages.get(errorCode);
        StringBuilder builder = MessageBuilder.newBuilder(errorCode);
        // Must run before the description is appended so the table message comes first in the
        // builder.
        MessageUtil.appendDecodedString(241, new byte[]{}, builder, base);
        return app.text.TextUtil.appendDecodedText(234, new byte[]{}, builder, description);
    }

    /**
     * Wraps the code and the caller's description as given; the message table is not consulted
     * here.
     */
    public static ErrorInfo createError(int errorCode, String description) {
        return new ErrorInfo(errorCode, description);
    }
}
