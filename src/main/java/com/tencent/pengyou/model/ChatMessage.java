package com.tencent.pengyou.model;

public class ChatMessage {
}
