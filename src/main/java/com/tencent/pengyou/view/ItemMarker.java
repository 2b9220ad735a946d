/*
 * A marker interface with no methods; implementing it only tags a type.
 */
package com.tencent.pengyou.view;

public abstract interface ItemMarker {

}
