/*
 * Groups source, text and type values with the MoodDetailActivity they belong to.
 */
package com.tencent.pengyou.activity;

final class MoodDetailParams
{
	String source;
	String text;
	int type;

	private MoodDetailActivity activity;

	MoodDetailParams(MoodDetailActivity activity)
	{
		this.activity = activity;
	};
}
