package com.tencent.pengyou.logic;

public interface StateListener {
}
