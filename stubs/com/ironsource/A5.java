package com.ironsource;

/**
 * Stand-in for an ironSource SDK internal (not served) that carries one id, handed out by b().
 */
public class A5 {
    private final String id;

    public A5(String id) {
        this.id = id;
    }

    public String b() {
        return id;
    }
}
