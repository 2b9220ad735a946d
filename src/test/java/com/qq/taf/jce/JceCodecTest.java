package com.qq.taf.jce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import circle.FetchGroupInfoResponse;
import circle.stGroupInfo;
import circle.stRecommendGroupInfo;
import com.qq.jce.wup.UniPacket;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;

public class JceCodecTest {

    private static stGroupInfo group(int id, String name) {
        stGroupInfo g = new stGroupInfo();
        g.group_id = id;
        g.create_time = 1300000000;
        g.owner_hash = "h" + id;
        g.group_name = name;
        g.webim_groupid = "w" + id;
        g.unread_count = -3;
        g.owner_name = "张三";
        return g;
    }

    private static FetchGroupInfoResponse response() {
        FetchGroupInfoResponse r = new FetchGroupInfoResponse();
        r.group_list = new HashMap();
        r.group_list.put(7, group(7, "同学"));
        r.group_list.put(1 << 20, group(1 << 20, "同事"));
        stRecommendGroupInfo rec = new stRecommendGroupInfo();
        rec.group_id = 9;
        rec.group_name = "家人";
        r.recommend_list = new ArrayList();
        r.recommend_list.add(rec);
        return r;
    }

    @Test
    public void structWithMapListAndNestedStructsReadsBackEqual() {
        FetchGroupInfoResponse sent = response();
        FetchGroupInfoResponse got = new FetchGroupInfoResponse();
        got.readFrom(new JceInputStream(sent.toByteArray()));

        assertEquals(2, got.group_list.size());
        stGroupInfo g = (stGroupInfo) got.group_list.get(1 << 20);
        assertEquals("同事", g.group_name);
        assertEquals(-3, g.unread_count);
        assertEquals("张三", g.owner_name);
        assertEquals(sent.group_list, got.group_list);
        assertEquals(sent.recommend_list, got.recommend_list);
        assertTrue(sent.equals(got));
    }

    @Test(expected = JceDecodeException.class)
    public void missingRequiredTagFails() {
        new FetchGroupInfoResponse().readFrom(new JceInputStream(new byte[0]));
    }

    @Test
    public void absentOptionalTagsKeepDefaultsAndUnknownTagsAreSkipped() {
        JceOutputStream os = new JceOutputStream();
        os.write(5L, 0);
        os.write("skipped", 2);
        os.write(true, 4);
        JceInputStream is = new JceInputStream(os.toByteArray());
        assertEquals(5, is.read(0, 0, true));
        assertEquals(42, is.read(42, 1, false));
        assertTrue(is.read(false, 4, false));
        assertEquals(2.5, is.read(2.5, 6, false), 0);
    }

    @Test
    public void uniPacketCarriesServantFunctionAndNamedStruct() {
        UniPacket p = new UniPacket();
        p.setEncodeName("utf-8");
        p.setRequestId(77);
        p.setServantName("PengyouSvc");
        p.setFuncName("FSgetGroupInfo");
        p.put("resp", response());
        p.put("iResult", 0);

        UniPacket back = new UniPacket();
        back.setEncodeName("utf-8");
        back.decode(p.encode());
        assertEquals(77, back.getRequestId());
        assertEquals("PengyouSvc", back.getServantName());
        assertEquals("FSgetGroupInfo", back.getFuncName());
        FetchGroupInfoResponse r = back.get("resp");
        assertEquals(response().group_list, r.group_list);
        assertEquals(0, ((Integer) back.get("iResult")).intValue());
        assertEquals(1, back.get("absent", Integer.valueOf(0), Integer.valueOf(1)).intValue());
        assertNull(back.getByClass("absent", new FetchGroupInfoResponse()));
    }
}
