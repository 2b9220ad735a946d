package com.tencent.pengyou;

public class NoticeService {
}
