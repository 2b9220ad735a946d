/*
 * Hands out request sequence numbers from one static counter that starts at 100 and increases by
 * one on each nextSeq call; nextSeq needs no instance.
 */
package com.tencent.im.transfile;

/**
 * 请求序列生成器
 */
public final class RequestSeqGenerator
{
    private static int seqCounter = 100; // 序列号初值,定义为100是方便调试
    private static RequestSeqGenerator instance = null;

    static RequestSeqGenerator getInstance()
    {
        if (instance == null)
        {
            instance = new RequestSeqGenerator();
        }
        return instance;
    }

    /**
     * 获取请求序列号
     * 
     * @return 直接返回4byte的值
     */
    public static int nextSeq()
    {
        return seqCounter++;
    }
}
