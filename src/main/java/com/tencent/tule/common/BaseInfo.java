/*
 * Keeps device facts in static fields of the application class: the model and SDK level are read
 * when the class loads, while display density, sdkVersion and a portrait-ordered screen size are
 * filled in by initDisplay; getAppContext hands back BaseApplication's context for classes that
 * have none of their own.
 */
package com.tencent.tule.common;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.HelperCallbacker;

/**
 * 应用程序基本信息，如设备信息
 */
public class BaseInfo extends BaseApplication {

  private static int sdkLevel = Integer.parseInt(Build.VERSION.SDK);
  private static String deviceModel = Build.MODEL;
  private static float screenDensity = 1.0f;
  /** 显示信息, 公共使用 */
  private static DisplayMetrics displayMetrics = new DisplayMetrics();

  /** Version, Software Development Kit */
  public static int sdkVersion;
  /** screenWidth and screenHeight, pixels */
  public static int screenWidth, screenHeight;

  /** read SDK version and size of the default display */
  public static void initDisplay(Context context) {
    WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    // displayMetrics is one shared instance, so every call overwrites the metrics that earlier
    // calls stored.
    display.getMetrics(displayMetrics);
    screenDensity = displayMetrics.density;

    // sdkVersion stays 0 until this runs, so the sdkVersion checks in ImageUtils and MediaHelper
    // take their lowest-level branches if they run first.
    sdkVersion = Integer.parseInt(Build.VERSION.SDK);

    screenWidth = display.getWidth();
    screenHeight = display.getHeight();
    // keep the width as the shorter side
    if (screenWidth > screenHeight) {
      // Example: an 800x480 landscape display ends as screenWidth 480, screenHeight 800.
      int tmpInt = screenWidth;
      screenWidth = screenHeight;
      screenHeight = tmpInt;
    }
  }

  /** get application-global context */
  public static Context getAppContext() {
    return BaseApplication.getContext();
  }

  @Override
  public HelperCallbacker getHelpCallbacker() {
    return null;
  }

  @Override
  public int getAppid() {
    return 0;
  }
}
