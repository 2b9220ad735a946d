/*
 * Collects position ids under type 1 or 2 and sends each non-empty batch as a click report through
 * the session's send manager. Batches go out once 20 items are pending and on shutdown. A Timer
 * also runs a RefreshTask every ten minutes and is restarted after each threshold flush. A
 * separate static method gathers device and network facts into a login report.
 */
package com.tencent.pengyou.manager;

import Report.ReportClickRequest;
import Report.ReportLoginRequest;

import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppConfig;
import com.tencent.pengyou.base.AppEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

public final class ReportManager
{
    private static ReportManager instance = null;
    private static final byte[] lock = new byte[0];
    private ArrayList type1Reports = new ArrayList();
    private ArrayList type2Reports = new ArrayList();
    private Timer timer = new Timer();
    Handler sendHandler = new RefreshHandler(this);
    private Handler timerHandler = new ClickReportHandler(this);
    private Handler replyHandler = new LoginReportHandler(this);

    private ReportManager() {
        startTimer();
    }

    /**
     * Creates the single instance on first use, checking again inside the lock; construction
     * starts the timer.
     */
    public static ReportManager getInstance() {
        if (instance == null)
            synchronized (lock) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        return instance;
    }

    private void startTimer() {
        try {
            if (timer == null) {
                timer = new Timer();
            }
            // With no initial delay the task runs at once and then every 600000 ms, which is ten
            // minutes; a failure to schedule is only printed.
            timer.scheduleAtFixedRate(new RefreshTask(this), 0L, 600000L);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a ReportLoginRequest with the gateway address, network class as a decimal string, OS
     * release, device model, screen width and height joined by a space (for example "720 1280"),
     * IMEI and a fixed version string, then hands it to the send manager.
     */
    public static void sendLoginReport() {
        String h_SourceStr = "xxx";

        String gatewayIp = getGatewayIp();

        App.getStoredContext().getSystemService("connectivity");
        String h_Network_type = String.format("%d", new Object[] { 
                Integer.valueOf(((AppEnvironment)App.getAppDelegate()).getNetworkClass()) });

        String h_OS_Version = "Android " + Build.VERSION.RELEASE;

        String h_Mobile_Type = AppConfig.getSanitizedModel();

        String h_Respond_type = String.format("%d %d", new Object[] { Integer.valueOf(App.screenWidth), 
                Integer.valueOf(App.screenHeight) });

        String h_IMEI = AppConfig.getInstance().getImei();

        String h_Version = "130322";

        ReportLoginRequest req = new ReportLoginRequest();
        req.login_source = h_SourceStr;
        req.HTTP_CLIENT_IP = gatewayIp;
        req.network_type = h_Network_type;
        req.os_version = h_OS_Version;
        req.mobile_type = h_Mobile_Type;
        req.respond_type = h_Respond_type;
        req.imei = h_IMEI;
        req.h_Version = h_Version;

        AppSessionManager.getInstance().getSendManager().reportLogin(req);
    }

    private static String getGatewayIp() {
        String gatewayIp = "";
        try {
            WifiManager wifiManager = (WifiManager)App.getStoredContext().getSystemService("wifi");
            DhcpInfo d = wifiManager.getDhcpInfo();
            if (d != null) {
                String dns1 = "DNS 1: " + String.valueOf(d.dns1);
                String dns2 = "DNS 2: " + String.valueOf(d.dns2);

                int ipAddr = d.gateway;
                // DhcpInfo.gateway keeps the first octet in the low byte, so 0x0101A8C0 becomes
                // 192.168.1.1. The result stays empty when there is no DHCP info or the lookup
                // throws.
                gatewayIp = (ipAddr & 0xFF) + "." + (ipAddr >> 8 & 0xFF) + "." + (ipAddr >> 16 & 0xFF) + "." + (ipAddr >>> 24);
            }
        }
        catch (Exception e)
        {
            e.toString();
        }

        return gatewayIp;
    }

    final void flushReports()
    {
        ArrayList posidList = new ArrayList();
        // Type 2 is sent first with statics_type "2", then type 1 with "1". Each id is formatted
        // as a decimal string, and a list is cleared only after its request is handed over, so an
        // empty list sends nothing.
        for (Iterator i = type2Reports.iterator(); i.hasNext(); )
        {
            ReportItem item = (ReportItem)i.next();

            posidList.add(String.format("%d", new Object[] { 
                    Long.valueOf(item.posId) }));
        }
        if (posidList.size() > 0) {
            ReportClickRequest req = new ReportClickRequest();
            req.posid_list = posidList;
            req.statics_type = "2";
            req.showtype = "";
            req.vision_type = "2";
            AppSessionManager.getInstance().getSendManager().reportClick(req);
            type2Reports.clear();
        }
        posidList = new ArrayList();
        for (Iterator i = type1Reports.iterator(); i.hasNext(); )
        {
            ReportItem item = (ReportItem)i.next();

            posidList.add(String.format("%d", new Object[] { 
                    Long.valueOf(item.posId) }));
        }
        if (posidList.size() > 0) {
            ReportClickRequest req = new ReportClickRequest();
            req.posid_list = posidList;
            req.statics_type = "1";
            req.showtype = "";
            req.vision_type = "2";
            AppSessionManager.getInstance().getSendManager().reportClick(req);
            type1Reports.clear();
        }
    }

    public final void shutdown()
    {
        // Cancelling first means the timer schedules no further runs; pending items then go out in
        // one last flush.
        timer.cancel();
        timer.purge();
        flushReports();
    }

    public final void addReportOfType(long paramLong, int paramInt) {
        // Types other than 1 and 2 are dropped but still trigger the size check. For example, 12
        // type 2 and 8 type 1 items reach 20, both batches are sent, and the restarted timer runs
        // its task at once.
        if (paramInt == 2)
            type2Reports.add(new ReportItem(this, paramLong, paramInt));
        else if (paramInt == 1) {
            type1Reports.add(new ReportItem(this, paramLong, paramInt));
        }
        // flush early once 20 reports are pending and restart the periodic timer
        if (type2Reports.size() + type1Reports.size() >= 20) {
            flushReports();
            timer.cancel();
            timer.purge();
            // a cancelled Timer cannot be scheduled again
            timer = null;
            startTimer();
        }
    }

    public final void addReport(long paramLong) {
        // Plain reports are filed as type 2.
        addReportOfType(paramLong, 2);
    }
}
