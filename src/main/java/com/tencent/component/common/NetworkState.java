package com.tencent.component.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.util.CommonUtils;

/**
 * Process-wide view of the current network, read from the ConnectivityManager on init, on every
 * connectivity change and on refresh(). Network types are those of CommonUtils.getNetworkType:
 * 0 none, 1 wifi, 2 slow mobile (GPRS, EDGE, CDMA), 3 fast mobile.
 */
public final class NetworkState
{
  private static NetworkState instance = null;

  private Context context;
  private boolean connected = false;
  private int networkType = 0;
  private String type = "";
  private String apn = "";
  private String provider = "";

  private final BroadcastReceiver receiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      refresh();
    }
  };

  public static synchronized NetworkState getInstance()
  {
    if (instance == null)
      instance = new NetworkState();
    return instance;
  }

  private NetworkState()
  {
  }

  /** Reads the state now and follows later connectivity changes. Later calls only refresh. */
  public final synchronized void init(Context paramContext)
  {
    if (this.context == null && paramContext != null)
    {
      this.context = paramContext.getApplicationContext() != null ? paramContext.getApplicationContext() : paramContext;
      this.context.registerReceiver(this.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    refresh();
  }

  /** Reads the current network again; without a context (before init) the state is left as is. */
  public final synchronized void refresh()
  {
    if (this.context == null)
      return;
    ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null)
      return;
    NetworkInfo info = cm.getActiveNetworkInfo();
    this.connected = info != null && info.isConnected();
    this.networkType = this.connected ? CommonUtils.getNetworkType(cm) : 0;
    this.type = info != null && info.getTypeName() != null ? info.getTypeName() : "";
    // the access point name of a mobile connection (e.g. "cmnet"); empty on wifi or none
    String extra = info != null && info.getType() != ConnectivityManager.TYPE_WIFI ? info.getExtraInfo() : null;
    this.apn = extra != null ? extra.toLowerCase() : "";
    TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
    String name = tm != null ? tm.getNetworkOperatorName() : null;
    this.provider = name != null ? name : "";
  }

  public final synchronized boolean isConnected()
  {
    return this.connected;
  }

  public final synchronized boolean isNetworkAvailable()
  {
    return this.connected;
  }

  /** 0 none, 1 wifi, 2 slow mobile, 3 fast mobile */
  public final synchronized int getNetworkType()
  {
    return this.networkType;
  }

  /** the connection's type name, e.g. "WIFI" or "MOBILE" */
  public final synchronized String getType()
  {
    return this.type;
  }

  public final synchronized String getApn()
  {
    return this.apn;
  }

  /** the mobile operator's name */
  public final synchronized String getProvider()
  {
    return this.provider;
  }
}
