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
   * @param seq 0 for plain file names; otherwise each name is followed by the separator and the
   *            file's modification time in seconds
   * @return list of image file names, newest first
   */
  public native ArrayList scanImages(String path, int seq);

  /**
   * scan folders containing images
   *
   * @param path path to scan
   * @param queryFlag 0 skips folders whose names start with '.'
   * @param seq how many folder levels below path are scanned
   * @return for each folder containing images, the path of its newest image, newest first
   */
  public native ArrayList scanImgFolder(String path, int queryFlag, int seq);

  /** a value other than 0 stops running and later scans; 0 allows scanning again */
  public native void cancelScan(int seq);

  /** get separator string from native code */
  public native String getSeparator();

}
