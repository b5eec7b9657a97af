/*
 * Appends the text ConfigKeys.decode returns for a key and byte array onto a caller's
 * StringBuilder, sometimes followed by a String or boolean, and returns the builder's full text;
 * the int overload of format instead joins a number and a suffix on a new builder. Many methods
 * share one body and differ only in name or argument order, so methods of the same shape give the
 * same result.
 */
package StringDecoderC;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class ValueFormatter {
    public static String format(int key, byte[] data, StringBuilder builder) {
        // The builder is changed in place and also read out, so a caller that keeps appending
        // finds this text already inside it; a null builder throws NullPointerException.
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    /**
     * For example format(12, "ms") gives "12ms"; a null suffix appends "null".
     */
    public static String format(int value, String suffix) {
        return new StringBuilder().append(value).append(suffix).toString();
    }

    /**
     * Takes the bytes before the key, unlike format.
     */
    public static String r(byte[] data, int key, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String appendDecodedValue(byte[] data, int key, StringBuilder builder, String value) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        builder.append(value);
        return builder.toString();
    }

    /**
     * Since ConfigKeys.decode returns the key as text, key 5 with builder "x" and value true gives
     * "x5true".
     */
    public static String appendBooleanAndBuild(int key, byte[] data, StringBuilder builder, boolean value) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        builder.append(value);
        return builder.toString();
    }

    public static String appendSuffixAndBuild(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String appendDecodedAndBuild(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String appendDecodedPart(byte[] data, int key, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String appendDecodedAndValue(byte[] data, int key, StringBuilder builder, String value) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        builder.append(value);
        return builder.toString();
    }

    public static String finishWithDecoded(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String finishMessage(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String completeMessage(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String g(int key, byte[] data, StringBuilder builder, boolean value) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        builder.append(value);
        return builder.toString();
    }

    public static String buildWithDecoded(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }
}
