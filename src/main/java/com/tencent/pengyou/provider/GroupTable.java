package com.tencent.pengyou.provider;

public class GroupTable {
}
