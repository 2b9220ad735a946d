package com.tencent.pengyou.manager;

public class PhotoUploadManager$SensitiveWordException extends Exception {
	PhotoUploadManager outer;
}
