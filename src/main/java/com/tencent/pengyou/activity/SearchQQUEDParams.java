/*
 * Holds a title string with the SearchQQUEDActivity it belongs to.
 */
package com.tencent.pengyou.activity;

final class SearchQQUEDParams
{
	String title;

	private SearchQQUEDActivity activity;

	SearchQQUEDParams(SearchQQUEDActivity activity)
	{
		this.activity = activity;
	};
}
