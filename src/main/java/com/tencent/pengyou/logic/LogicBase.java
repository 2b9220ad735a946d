package com.tencent.pengyou.logic;

public abstract class LogicBase {
}
