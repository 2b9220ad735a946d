package com.tencent.pengyou.view;

/**
 * Declares no members, so implementing it only tags a type.
 */
public interface Marker {
}
