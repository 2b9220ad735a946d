package com.tencent.util;

public class DownloadWorkerThread {
}
