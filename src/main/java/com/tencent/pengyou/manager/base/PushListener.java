/*
 * Receives four pushed message types through separate callbacks, plus clear().
 */
package com.tencent.pengyou.manager.base;

import QQService.SvcMsgPush;

import pengyou.AccostSvrMsg;
import pengyou.ReqDownGrpMsg;
import pengyou.SvrMsg;

public interface PushListener
{
	void onSvcPush(SvcMsgPush msg);

	void onServerMsg(SvrMsg msg);

	void onDownGroupMsg(ReqDownGrpMsg msg);
	
	void onAccost(AccostSvrMsg msg);

	void clear();
}
