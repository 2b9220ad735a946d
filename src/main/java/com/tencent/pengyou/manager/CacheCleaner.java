package com.tencent.pengyou.manager;

public class CacheCleaner {
}
