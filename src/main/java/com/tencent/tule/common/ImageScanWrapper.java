package com.tencent.tule.common;

import com.tencent.pengyou.base.App;

import java.util.ArrayList;

public class ImageScanWrapper {
  static {
    try {
      // Loads the same native library as FilterWrapper, with the same fallback.
      System.loadLibrary(App.packageName.replace('.', '_') + "_filter");
    } catch (Throwable t) {
      // fall back to the unprefixed library name
      System.loadLibrary("filter");
    }
  }

  /**
   * scan images under a path
   *
   * @param path path to scan
   * @param seq scan sequence
   * @return list of image paths
   */
  public native ArrayList scanImages(String path, int seq);

  /**
   * scan folders containing images
   *
   * @param path path to scan
   * @param queryFlag query flag
   * @param seq scan sequence
   * @return list of folders containing images
   */
  public native ArrayList scanImgFolder(String path, int queryFlag, int seq);

  /** cancel scan task using sequence */
  public native void cancelScan(int seq);

  /** get separator string from native code */
  public native String getSeparator();

}
