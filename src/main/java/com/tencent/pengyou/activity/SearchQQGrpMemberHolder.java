/*
 * Carries a name string together with its owning SearchQQGrpMemberActivity.
 */
package com.tencent.pengyou.activity;

/** 数据封装类 */
final class SearchQQGrpMemberHolder {
	private SearchQQGrpMemberActivity activity;
	
	String name;
	
	SearchQQGrpMemberHolder(SearchQQGrpMemberActivity searchQQGrpMemberActivity) {
		activity = searchQQGrpMemberActivity;
	}
}
