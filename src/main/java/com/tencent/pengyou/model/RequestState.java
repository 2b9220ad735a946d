package com.tencent.pengyou.model;

public class RequestState {
}
