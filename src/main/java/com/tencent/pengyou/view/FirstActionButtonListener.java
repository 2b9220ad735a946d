package com.tencent.pengyou.view;

/**
 * 如果note activity要正常显示第一个button，就必须实现这个接口
 *
 */
public interface FirstActionButtonListener
{
    /**
            * 响应第一个button的调用函数
            */
    public void onFirstActionBtnClick();
}
