package com.tencent.util;

public class DialogUtil {
}
