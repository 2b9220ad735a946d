package com.tencent.pengyou.model;

/**
 * modeInt follows declaration order: NORMAL 0, INPUTMETHOD 1, EMOTION 2.
 */
public enum MoodEditControl$ChatBottomMode{
	NORMAL(0),
	INPUTMETHOD(1),
	EMOTION(2);
	
	final int modeInt;
	
	MoodEditControl$ChatBottomMode(int i){
		modeInt = i;
	}
	
}
