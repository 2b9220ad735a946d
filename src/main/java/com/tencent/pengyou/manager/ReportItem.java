/*
 * Holds one pending report's position id, read back by ReportManager when it flushes, along with
 * its show type and owner.
 */
package com.tencent.pengyou.manager;

final class ReportItem
{
    long posId;
    private int showType;
    private ReportManager owner;

    public ReportItem(ReportManager paramReportManager, long paramLong, int paramInt)
    {
        this.owner = paramReportManager;
        this.posId = paramLong;
        this.showType = paramInt;
    }
}
