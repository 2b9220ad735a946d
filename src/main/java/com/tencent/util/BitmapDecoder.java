package com.tencent.util;

public class BitmapDecoder {
}
