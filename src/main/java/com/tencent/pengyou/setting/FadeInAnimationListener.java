package com.tencent.pengyou.setting;

public class FadeInAnimationListener {
}
