package com.tencent.pengyou.logic;

public class ServerConfigManager {
}
