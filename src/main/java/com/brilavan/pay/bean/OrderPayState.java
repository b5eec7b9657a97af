package com.brilavan.pay.bean;

/**
 * Marks an int that holds the state of an order in OrderManager's duplicate-payment map
 * (2 = paid).
 */
public @interface OrderPayState {
}
