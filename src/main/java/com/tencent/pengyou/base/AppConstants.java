package com.tencent.pengyou.base;

public class AppConstants {
}
