/*
 * Declares no fields of its own; everything comes from BaseJson.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class MyCampusBeShareFeedReply extends BaseJson {
}
