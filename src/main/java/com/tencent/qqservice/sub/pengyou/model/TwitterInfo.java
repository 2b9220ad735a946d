/*
 * Twitter detail page: owner, post body, is_master flag, paging fields and a company broadcast
 * flag.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class TwitterInfo extends BaseJson {
    public TwitterOwnerInfo twitter_owner_info;
    public boolean is_master;
    public TwitterContent twitter;
    public int total_page;
    public int page;
    public boolean is_company_broad_cast;

    /**
     * Replaces the base onParsed with an empty body and seals it with final, so nothing runs there
     * and subclasses cannot override it.
     */
    @Override
    public final void onParsed() {
    }
}
