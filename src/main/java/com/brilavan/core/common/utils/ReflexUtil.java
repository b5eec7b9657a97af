/*
 * Reads and writes declared fields and calls declared methods by name through reflection, opening
 * private members with setAccessible before use. The target is a Class or an object whose runtime
 * class is used, or for one call a class name loaded with Class.forName. Lookups see only members
 * declared directly on that class, never inherited ones. Any exception is caught and logged
 * through LogUtil with a message naming the classes and member involved, and callers then get
 * null, or nothing for setters.
 */
package com.brilavan.core.common.utils;

import ConfigKeys.StringDecoder;

import app.message.MessageUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflexUtil {


    /**
     * Reads field name from obj, looking it up on the class classOf picks from clazz; for a static
     * field obj may be null, since Field.get ignores the receiver then.
     */
    public static Object getField(Object clazz, Object obj, String name) {
        try {
            Field f = classOf(clazz).getDeclaredField(name);
            // Without this, reading a private field throws IllegalAccessException, which would end
            // in the catch and a null result.
            f.setAccessible(true);
            return f.get(obj);
        } catch (Exception e) {
            // The log message joins decoded text pieces with the target's class name, the
            // receiver's class name and the field name.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoderA.StringDecoder.decode(146, new byte[]{}));
            stringBuilder.append(clazz.getClass().getName());
            stringBuilder.append(StringDecoder.decode(46, new byte[]{}));
            stringBuilder.append(obj.getClass().getName());
            MessageUtil.appendDecodedString(213, new byte[]{}, stringBuilder, name);
            String message = StringDecoderC.ValueFormatter.finishMessage(235, new byte[]{}, stringBuilder);
            LogUtil.e(StringDecoderA.StringDecoder.decode(71, new byte[]{}), message, e);
        }
        // Null comes back both on failure and when the field really holds null, so callers cannot
        // tell the two apart.
        return null;
    }

    /**
     * Calls the declared method name on obj with values as arguments and returns its result, or
     * null on failure or for a void method. An exact match on the arguments' runtime classes is
     * tried first, then the looser methodTakingValues search.
     */
    public static Object invokeMethod(Object clazz, Object obj, String name, Object... values) {
        Method m = null;
        try {
            Class<?>[] classes = new Class<?>[values.length];
            for (int i = 0; i < values.length; i++) {
                // Each value must be non-null; a null throws NullPointerException here, which
                // lands in the outer catch and is logged.
                classes[i] = values[i].getClass();
            }
            try {
                m = classOf(clazz).getDeclaredMethod(name, classes);
            } catch (NoSuchMethodException noExactMatch) {
                // a primitive parameter (int, boolean, ...) takes the boxed value, a wider one its subclass
                m = methodTakingValues(classOf(clazz), name, classes);
                if (m == null) {
                    // Rethrowing the exact-match exception makes the log show which method name
                    // and signature were not found.
                    throw noExactMatch;
                }
            }
            m.setAccessible(true);
            return m.invoke(obj, values);
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder.decode(33, new byte[]{}));
            stringBuilder.append(clazz.getClass().getName());
            stringBuilder.append(StringDecoder.decode(211, new byte[]{}));
            stringBuilder.append(obj.getClass().getName());
            MessageUtil.appendDecodedString(69, new byte[]{}, stringBuilder, name);
            String message = StringDecoderC.ValueFormatter.completeMessage(109, new byte[]{}, stringBuilder);
            LogUtil.e(StringDecoder.decode(68, new byte[]{}), message, e);
        }
        return null;
    }

    /**
     * Returns the first declared method with the given name and arity whose parameters each accept
     * the matching argument class, or null. Order follows getDeclaredMethods, which has no
     * guaranteed order, so with overloads the pick may differ between runs.
     */
    private static Method methodTakingValues(Class<?> type, String name, Class<?>[] classes) {
        for (Method each : type.getDeclaredMethods()) {
            Class<?>[] params = each.getParameterTypes();
            boolean fits = each.getName().equals(name) && params.length == classes.length;
            for (int i = 0; fits && i < params.length; i++) {
                // Any primitive parameter counts as a fit whatever the argument class: for
                // foo(int) called with an Integer 5, params[0] is int and passes, and invoke
                // unboxes 5. A mismatched primitive, such as a String for an int, makes invoke
                // throw IllegalArgumentException, caught by the caller.
                fits = params[i].isPrimitive() || params[i].isAssignableFrom(classes[i]);
            }
            if (fits) {
                return each;
            }
        }
        return null;
    }

    /**
     * Writes value into field name of obj on the class classOf picks; obj may be null for a static
     * field. A value of the wrong type makes Field.set throw, and the failure is only logged.
     */
    public static void setField(Object clazz, Object obj, String name, Object value) {
        try {
            Field f = classOf(clazz).getDeclaredField(name);
            f.setAccessible(true);
            f.set(obj, value);
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoderA.StringDecoder.decode(203, new byte[]{}));
            stringBuilder.append(clazz.getClass().getName());
            stringBuilder.append(StringDecoder.decode(217, new byte[]{}));
            stringBuilder.append(obj.getClass().getName());
            MessageUtil.appendDecodedString(34, new byte[]{}, stringBuilder, name);
            String message = StringDecoderC.ValueFormatter.finishMessage(93, new byte[]{}, stringBuilder);
            LogUtil.e(StringDecoder.decode(230, new byte[]{}), message, e);
        }
    }

    /**
     * Reads an instance field of clazz itself from its own runtime class; this overload does not
     * use classOf, so passing a Class object searches the fields of java.lang.Class.
     */
    public static Object getField(Object clazz, String name) {
        try {
            Field f = clazz.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(clazz);
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder.decode(178, new byte[]{}));
            stringBuilder.append(clazz.getClass().getName());
            app.text.TextUtil.appendDecodedText(250, new byte[]{}, stringBuilder, name);
            String message = StringDecoderC.ValueFormatter.finishMessage(76, new byte[]{}, stringBuilder);
            LogUtil.e(StringDecoderA.StringDecoder.decode(169, new byte[]{}), message, e);
        }
        return null;
    }

    /**
     * Calls a declared method on clazz itself; only exact runtime-class matches are found, so a
     * method taking int is not reached with an Integer argument.
     */
    public static Object invokeMethod(Object clazz, String name, Object... values) {
        Method m = null;
        try {
            Class<?>[] classes = new Class<?>[values.length];
            for (int i = 0; i < values.length; i++) {
                classes[i] = values[i].getClass();
            }
            m = clazz.getClass().getDeclaredMethod(name, classes);
            m.setAccessible(true);
            return m.invoke(clazz, values);
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoderA.StringDecoder.decode(131, new byte[]{}));
            stringBuilder.append(clazz.getClass().getName());
            MessageUtil.appendDecodedString(235, new byte[]{}, stringBuilder, name);
            String message = StringDecoderC.ValueFormatter.completeMessage(18, new byte[]{}, stringBuilder);
            LogUtil.e(StringDecoder.decode(173, new byte[]{}), message, e);
        }
        return null;
    }

    /**
     * Writes value into the field of clazz itself, found on its runtime class.
     */
    public static void setField(Object clazz, String name, Object value) {
        try {
            Field f = clazz.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(clazz, value);
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoderA.StringDecoder.decode(58, new byte[]{}));
            stringBuilder.append(clazz.getClass().getName());
            app.text.TextUtil.appendDecodedText(66, new byte[]{}, stringBuilder, name);
            String message = StringDecoderC.ValueFormatter.completeMessage(63, new byte[]{}, stringBuilder);
            LogUtil.e(StringDecoderA.StringDecoder.decode(15, new byte[]{}), message, e);
        }
    }

    public static Object invokeMethod(String className, String name, Object... values) {
        Method m = null;
        try {
            // Class.forName loads and initializes the class, so its static initializers run on the
            // first call.
            Class<?> clz = Class.forName(className);
            Class<?>[] classes = new Class<?>[values.length];
            for (int i = 0; i < values.length; i++) {
                classes[i] = values[i].getClass();
            }
            m = clz.getDeclaredMethod(name, classes);
            m.setAccessible(true);
            // Passing clz as receiver suits static methods, for which invoke ignores the receiver;
            // parameter matching is exact, as in the overload above.
            return m.invoke(clz, values);
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            app.text.TextUtil.appendDecodedText(189, new byte[]{}, stringBuilder, className);
            app.text.TextUtil.appendDecodedText(246, new byte[]{}, stringBuilder, name);
            String message = StringDecoderC.ValueFormatter.completeMessage(118, new byte[]{}, stringBuilder);
            LogUtil.e(StringDecoderA.StringDecoder.decode(181, new byte[]{}), message, e);
        }
        return null;
    }

    // the class itself when one is given, else the given object's class
    private static Class<?> classOf(Object clazz) {
        return clazz instanceof Class ? (Class<?>) clazz : clazz.getClass();
    }
}
