package com.tencent.pengyou.manager;

public interface AccountListener {
}
