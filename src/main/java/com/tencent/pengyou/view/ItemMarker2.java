package com.tencent.pengyou.view;

/**
 * <p>标识接口<p>
 */
public interface ItemMarker2
{

}
