package com.tencent.pengyou.contacts.api;

public class IM {
}
