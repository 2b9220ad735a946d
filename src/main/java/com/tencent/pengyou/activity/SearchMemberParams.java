/*
 * Holds a group id together with the search activity passed to the constructor.
 */
package com.tencent.pengyou.activity;

final class SearchMemberParams
{
	long groupId;
	private SearchQQGrpMemberActivity activity;

	SearchMemberParams(SearchQQGrpMemberActivity paramSearchQQGrpMemberActivity)
	{
		activity = paramSearchQQGrpMemberActivity;
	}
}
