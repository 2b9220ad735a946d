/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.tencent.pengyou.activity;

public interface ResultCallback {
}
