package com.tencent.pengyou.model;

public class UserBasicInfo {
}
