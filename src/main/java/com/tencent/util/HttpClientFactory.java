package com.tencent.util;

public class HttpClientFactory {
}
