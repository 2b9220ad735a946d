package com.tencent.pengyou.logic;

import android.os.Bundle;

import com.tencent.pengyou.base.AppConfig;
import com.tencent.pengyou.manager.AppSessionManager;

/**
 * Work done once when the app starts.
 */
public final class StartupLogic {

    private StartupLogic() {
    }

    /** Tells the server this device's IMEI together with the install channel (the fid). */
    public static void reportImei() {
        Bundle extra = new Bundle();
        extra.putString("imei", AppConfig.getInstance().getImei());
        extra.putString("fid", AppConfig.getChannel());
        AppSessionManager.getInstance().getImSession().sendRequestNoCallback("PengyouSvc.FSreportImei", extra);
    }
}
