package com.tencent.pengyou.contacts.api;

public class Contact {
}
