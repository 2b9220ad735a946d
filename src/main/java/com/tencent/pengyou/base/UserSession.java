package com.tencent.pengyou.base;

public class UserSession {
}
