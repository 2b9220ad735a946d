package com.tencent.pengyou.activity;

//定义底部tabbar的按钮类型
public enum NoticeTabActivity$TabType{
	/**
	 * Values are tab indices; declaration order differs, so never use ordinal().
	 */
	SYSTEMNOTICE(1),
	FRIENDREQUEST(2),
	MYFEED(0),
	NONE(-1);
	
	final int value;

	private NoticeTabActivity$TabType(int value) {
		this.value = value;
	}
	
	//获取枚举实例的值
	public final int getValue(){
		return value;
	}
}
