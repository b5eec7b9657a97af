/*
 * Bundles an integer event code with an argument array for posting to the game. Each typed public
 * constructor boxes its primitives into a fresh array in parameter order and passes it to the
 * private varargs constructor. The fields are public and final, so readers pick arguments out of
 * args by position, according to the code.
 */
package com.brilavan.game;

import java.util.Arrays;

/**
 * What the SDK posts to the game on EventBus: an event code and the values that go with it, in
 * the order they were given.
 */
public class GameEvent {
    public final int code;
    /**
     * The array the constructor received, not a copy. Its length is 0 to 5 depending on the
     * overload; for example, new GameEvent(7, 3, "x") holds [3, "x"].
     */
    public final Object[] args;

    /**
     * The public overloads pass an explicit Object[], so Java uses it as the whole varargs array
     * instead of wrapping it in another array.
     */
    private GameEvent(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public GameEvent(int code) {
        // An empty array rather than null, so args is never null here and toString prints [].
        this(code, new Object[0]);
    }

    public GameEvent(int code, String a) {
        this(code, new Object[]{a});
    }

    public GameEvent(int code, boolean a) {
        this(code, new Object[]{a});
    }

    public GameEvent(int code, String a, String b) {
        this(code, new Object[]{a, b});
    }

    public GameEvent(int code, int a, String b, String c) {
        this(code, new Object[]{a, b, c});
    }

    public GameEvent(int code, int a, int b, String c) {
        this(code, new Object[]{a, b, c});
    }

    public GameEvent(int code, String a, int b) {
        this(code, new Object[]{a, b});
    }

    public GameEvent(int code, int a, String b) {
        this(code, new Object[]{a, b});
    }

    public GameEvent(int code, String a, boolean b) {
        this(code, new Object[]{a, b});
    }

    public GameEvent(int code, boolean a, String b) {
        this(code, new Object[]{a, b});
    }

    public GameEvent(int code, String a, int b, String c) {
        this(code, new Object[]{a, b, c});
    }

    public GameEvent(int code, String a, String b, String c) {
        this(code, new Object[]{a, b, c});
    }

    public GameEvent(int code, String a, String b, String c, String d, String e) {
        this(code, new Object[]{a, b, c, d, e});
    }

    @Override
    public String toString() {
        // For example, new GameEvent(5, "a", true) prints "GameEvent(5, [a, true])".
        return "GameEvent(" + code + ", " + Arrays.toString(args) + ")";
    }
}
