/*
 * Lets an adapter ask its hosting context whether the list is idle.
 */
package com.tencent.pengyou.adapter;

/**
 * 闲置状态验证接口
 */
public interface IdleStateProvider {
    public abstract boolean isIdle();
}
