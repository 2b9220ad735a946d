package com.tencent.util.crop;

public class BackgroundJob {
}
