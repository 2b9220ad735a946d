package com.tencent.pengyou.manager;

public interface ResultCallback {
}
