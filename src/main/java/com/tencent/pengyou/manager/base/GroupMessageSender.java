package com.tencent.pengyou.manager.base;

import android.os.Handler;

import java.util.ArrayList;

import pengyou.GrpMsg;
import pengyou.Msg;

/**
 * Sender contract for group messages. As with the social sender, names mostly list parameter types
 * in order, and each method returns an int the implementation defines.
 */
public interface GroupMessageSender {
    public int sendIdThreeLongs(int i, long l, long l1, long l2, Handler handler);
    public int sendById(int i, Handler handler);
    public int sendLongIntLong(long l, int i, long l1, Handler handler);
    public int sendLongInt(long l, int i, Handler handler);
    public int sendLongPair(long l, long l1, Handler handler);
    public int sendLongText(long l, String s, Handler handler);
    /**
     * The ArrayList parameters are raw, so the compiler checks no element types.
     */
    public int sendLongListText(long l, ArrayList arraylist, String s, Handler handler);
    public int sendDefault(Handler handler);
    public int sendTextInt(String s, int i, Handler handler);
    public int sendTextLong(String s, long l, Handler handler);
    public int sendTextLongText(String s, long l, String s1, Handler handler);
    public int sendText(String s, Handler handler);
    public int sendTextTriple(String s, String s1, String s2, Handler handler);
    public int sendTextListTextLong(String s, ArrayList arraylist, String s1, long l, Handler handler);
    public int sendListInt(ArrayList arraylist, int i, Handler handler);
    public int sendList(ArrayList arraylist, Handler handler);
    /**
     * sendGroupMsg, sendMsg and sendMsgB take a single message object and no Handler.
     */
    public int sendGroupMsg(GrpMsg grpmsg);
    public int sendMsg(Msg msg);
    /**
     * Letter-suffixed methods repeat earlier parameter lists under separate names, and the suffix
     * chooses which one is called.
     */
    public int sendByIdB(int i, Handler handler);
    public int sendLongIntB(long l, int i, Handler handler);
    public int sendLongTextB(long l, String s, Handler handler);
    public int sendDefaultB(Handler handler);
    public int sendTextLongTextB(String s, long l, String s1, Handler handler);
    public int sendTextB(String s, Handler handler);
    public int sendTextTripleB(String s, String s1, String s2, Handler handler);
    public int sendMsgB(Msg msg);
    public int sendByIdC(int i, Handler handler);
    public int sendDefaultC(Handler handler);
    public int sendTextLongTextC(String s, long l, String s1, Handler handler);
    public int sendTextC(String s, Handler handler);
    public int sendTextTripleC(String s, String s1, String s2, Handler handler);
    public int sendDefaultD(Handler handler);
    public int sendTextTripleD(String s, String s1, String s2, Handler handler);
    public int sendDefaultE(Handler handler);
    public int sendTextTripleE(String s, String s1, String s2, Handler handler);
    public int sendDefaultF(Handler handler);
    public int sendTextTripleF(String s, String s1, String s2, Handler handler);
    public int sendDefaultG(Handler handler);
    public int sendDefaultH(Handler handler);
    public int sendDefaultI(Handler handler);
}
