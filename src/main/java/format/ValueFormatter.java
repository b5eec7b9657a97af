/*
 * Appends the text that app.config.ConfigKeys.decode returns for a key and byte array to a
 * caller's StringBuilder and returns the builder's whole contents. Some variants then append one
 * more value, and format builds a new string from an int and a suffix. Each method writes into the
 * builder it is given, so that builder still holds the added text after the call.
 */
package format;

/**
 * Outlined string helpers: append, join and format steps that the callers share.
 */
public final class ValueFormatter {
    /**
     * Takes the bytes before the key, unlike most methods here; because the types differ, swapped
     * arguments fail to compile.
     */
    public static String appendDecoded(byte[] data, int key, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String formatString(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    /**
     * The extra value goes after the decoded text, and a null value is appended as "null" by
     * StringBuilder.
     */
    public static String appendDecodedWith(byte[] data, int key, StringBuilder builder, String value) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        builder.append(value);
        return builder.toString();
    }

    public static String formatBuilder(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    /**
     * For example, 5 and "px" give "5px"; a null suffix gives "5null".
     */
    public static String format(int value, String suffix) {
        return new StringBuilder().append(value).append(suffix).toString();
    }

    public static String appendAndBuild(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String appendAndFinish(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String appendDecodedAndBuild(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }

    public static String formatBuilderValue(int key, byte[] data, StringBuilder builder) {
        builder.append(app.config.ConfigKeys.decode(key, data));
        return builder.toString();
    }
}
