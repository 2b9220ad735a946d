/*
 * Holds, for ChirpRecvMemberActivity, a member list and three maps, all created empty in the
 * constructor.
 */
package com.tencent.pengyou.activity;

import java.util.ArrayList;
import java.util.HashMap;

final class ChirpMemberData {
    
    public ArrayList members;
    public HashMap nameMap;
    public HashMap idMap;
    public HashMap statusMap;
    
    private ChirpRecvMemberActivity activity;
    
    ChirpMemberData(ChirpRecvMemberActivity a) {
        activity = a;
        members = new ArrayList();
        nameMap = new HashMap();
        idMap = new HashMap();
        statusMap = new HashMap();
    }
}
