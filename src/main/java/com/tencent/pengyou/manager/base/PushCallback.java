package com.tencent.pengyou.manager.base;

public interface PushCallback {
}
