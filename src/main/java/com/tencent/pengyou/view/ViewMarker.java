package com.tencent.pengyou.view;

/**
 * 标记接口
 */
public interface ViewMarker {
}
