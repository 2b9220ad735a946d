/*
 * Helpers around request and response messages, plus small file and process utilities. A uid can
 * be stored on a ToServiceMsg's extra data and read back from it. constructResponse builds a
 * FromServiceMsg that mirrors a request's identity and outcome. loadConfig and saveConfig move
 * Properties to and from a file path.
 */
package com.tencent.qphone.base.util;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Properties;

/**
 * 消息相关工具类
 * 
 */
public class Utils {

  public static final String TAG_COREUTIL_TOMSGE_UID = "__CoreUtil_toMsg_Uid";
  private static final String tag = "Utils";

  public static void setToServiceMsgUid(ToServiceMsg msg, int uid) {
    // Stored in the extra Bundle under TAG_COREUTIL_TOMSGE_UID, the same key getToServiceMsgUid
    // reads.
    msg.getExtraData().putInt(TAG_COREUTIL_TOMSGE_UID, uid);
  }

  /**
   * 获取ToServiceMsg 对象中的UID属性
   * 
   * @param msg
   * @return 获取的UID，若不存在，或者获取失败，返回 -1.
   */
  public static int getToServiceMsgUid(ToServiceMsg msg) {
    return msg.getExtraData().getInt(TAG_COREUTIL_TOMSGE_UID, -1);
  }

  public static FromServiceMsg constructResponse(String uid, String serviceCmd, int appid, int resultCode,
      int business_ret, String business_msg, Object responseObj, int requestSsoSeq) {
    FromServiceMsg response = new FromServiceMsg(uid, serviceCmd);
    response.setAppId(appid);
    // Only result code 1000 marks success; any other code, e.g. 1001, is recorded with
    // business_ret and business_msg as a business failure.
    if (resultCode != 1000) {
      response.setBusinessFail(resultCode, business_ret, business_msg);
    } else {
      response.setMsgSuccess();
    }
    if (responseObj != null) {
      // The payload is keyed by the service command, so readers fetch it with the same command
      // string.
      response.addAttribute(serviceCmd, responseObj);
    }
    response.setRequestSsoSeq(requestSsoSeq);
    return response;
  }

  public static FromServiceMsg constructResponse(ToServiceMsg toMsg, int resultCode,
      int business_ret, String business_msg, Object responseObj) {
    FromServiceMsg response = constructResponse(toMsg.uin, toMsg.serviceCmd,
        toMsg.getAppId(), resultCode, business_ret, business_msg, responseObj, toMsg.getRequestSsoSeq());
    // Besides the fields passed to the other overload, the request id is copied so the reply can
    // be matched to its request.
    response.setRequestId(toMsg.getRequestId());
    return response;
  }

  public static Properties loadConfig(String filePath) throws Exception {
    Properties props = new Properties();
    FileInputStream fis = new FileInputStream(filePath);
    try {
      props.load(fis);
    } finally {
      // The stream is closed even when load throws; the exception still reaches the caller.
      fis.close();
    }
    return props;
  }

  public static void saveConfig(String filePath, Properties props) throws Exception {
    // Append is false, so the file is truncated and the stored properties replace its previous
    // content.
    FileOutputStream fos = new FileOutputStream(filePath, false);
    try {
      props.store(fos, "");
    } finally {
      fos.close();
    }
  }

  /**
   * 获得进程名
   */
  public static String getProcessName(Context context) {
    ActivityManager localActivityManager = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    int pid = android.os.Process.myPid();
    for (Iterator localIterator = localActivityManager.getRunningAppProcesses().iterator(); localIterator
        .hasNext();) {
      ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) localIterator
          .next();
      if (localRunningAppProcessInfo.pid == pid) {
        return localRunningAppProcessInfo.processName;
      }
    }
    return "unknown";
  }

}
