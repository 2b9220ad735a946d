package com.tencent.pengyou.contacts;

public class ContactInfo {
}
