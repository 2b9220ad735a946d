/*
 * Exposes native image routines as instance methods of one class whose static block loads the
 * native library the first time the class is initialized. Every method takes a main int array with
 * its width and height, followed by zero to twelve layer arrays, each again followed by its own
 * width and height, so arguments always come in triples. The int each call returns comes straight
 * from native code and is not interpreted here. Renaming a method, its class or package, or
 * changing a parameter list breaks the link to the native functions.
 */
package com.tencent.tule.common;

import com.tencent.pengyou.base.App;

/** Native image filters; each pixel array is passed with its width and height. */
public class FilterWrapper {
  static {
    try {
      // The library name is App.packageName with dots turned into underscores, plus "_filter": a
      // package "a.b.c" gives "a_b_c_filter". Catching Throwable covers both a missing library
      // (UnsatisfiedLinkError) and a null packageName (NullPointerException from replace). If the
      // fallback load fails too, its error leaves the static block, the first use of the class
      // fails, and later uses throw NoClassDefFoundError. ImageScanWrapper tries the same two
      // names.
      System.loadLibrary(App.packageName.replace('.', '_') + "_filter");
    } catch (Throwable t) {
      // fall back to the unprefixed library name
      System.loadLibrary("filter");
    }
  }

  /**
   * Eight layer triples after the main one, 3 + 8×3 = 27 arguments; BlueLomo, ColdColor, Frame,
   * Lomo, LomoV, RedLomo and Warn have the same layout.
   */
  public native int BlackAndWhite(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height);

  /**
   * Same eight-layer layout as BlackAndWhite; layers are matched by position only, so their order
   * must follow layer1 to layer8.
   */
  public native int BlueLomo(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height);

  /**
   * Eight layers again; nothing on the Java side checks that an array is passed with its own width
   * and height rather than another layer's.
   */
  public native int ColdColor(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height);

  /**
   * Only the main array and its size, with no layers; Init and TiltShiftRadial have the same
   * three-argument form.
   */
  public native int Enhance(int[] bmp, int width, int height);

  /**
   * Nine layer triples, 3 + 9×3 = 30 arguments, the layout shared by Notice, Pola, Sketch,
   * TonnyLomo and Window.
   */
  public native int Film(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height, int[] layer9, int layer9_width, int layer9_height);

  /**
   * The widest signature in the class: twelve layer triples, 3 + 12×3 = 39 arguments.
   */
  public native int FreshSunShine(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height, int[] layer9, int layer9_width, int layer9_height, int[] layer10, int layer10_width, int layer10_height, int[] layer11, int layer11_width, int layer11_height, int[] layer12, int layer12_width, int layer12_height);

  /**
   * Eight layers, 27 arguments, laid out like BlackAndWhite.
   */
  public native int Frame(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height);

  /**
   * Same three-argument form as Enhance; this class never calls it itself.
   */
  public native int Init(int[] bmp, int width, int height);

  /**
   * Eight layers, 27 arguments, laid out like BlackAndWhite.
   */
  public native int Lomo(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height);

  /**
   * Same 27-argument layout as Lomo; the two differ only in the native function bound to each
   * name.
   */
  public native int LomoV(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height);

  /**
   * Only four layer triples, 3 + 4×3 = 15 arguments; no other method here takes four.
   */
  public native int Neon(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height);

  /**
   * Nine layers, 30 arguments, laid out like Film.
   */
  public native int Notice(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height, int[] layer9, int layer9_width, int layer9_height);

  /**
   * Eleven layer triples, 3 + 11×3 = 36 arguments; no other method here takes eleven.
   */
  public native int Oldpic(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height, int[] layer9, int layer9_width, int layer9_height, int[] layer10, int layer10_width, int layer10_height, int[] layer11, int layer11_width, int layer11_height);

  /**
   * Nine layers, 30 arguments, laid out like Film.
   */
  public native int Pola(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height, int[] layer9, int layer9_width, int layer9_height);

  /**
   * Ten layer triples, 3 + 10×3 = 33 arguments, the layout shared with Stamp and TonnySoft.
   */
  public native int PrintRender(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height, int[] layer9, int layer9_width, int layer9_height, int[] layer10, int layer10_width, int layer10_height);

  /**
   * Eight layers, 27 arguments, laid out like BlackAndWhite.
   */
  public native int RedLomo(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height);

  /**
   * Nine layers, 30 arguments, laid out like Film.
   */
  public native int Sketch(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height, int[] layer9, int layer9_width, int layer9_height);

  /**
   * Ten layers, 33 arguments, laid out like PrintRender.
   */
  public native int Stamp(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height, int[] layer9, int layer9_width, int layer9_height, int[] layer10, int layer10_width, int layer10_height);

  /**
   * No layers, only the main array and its dimensions, as with Enhance and Init.
   */
  public native int TiltShiftRadial(int[] bmp, int width, int height);

  /**
   * Nine layers, 30 arguments, one more layer than Lomo takes.
   */
  public native int TonnyLomo(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height, int[] layer9, int layer9_width, int layer9_height);

  /**
   * Ten layers, 33 arguments, laid out like PrintRender and Stamp.
   */
  public native int TonnySoft(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height, int[] layer9, int layer9_width, int layer9_height, int[] layer10, int layer10_width, int layer10_height);

  /**
   * Eight layers, 27 arguments, laid out like BlackAndWhite.
   */
  public native int Warn(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height);

  /**
   * Nine layers, 30 arguments, laid out like Film.
   */
  public native int Window(int[] bmp, int width, int height, int[] layer1, int layer1_width, int layer1_height, int[] layer2, int layer2_width, int layer2_height, int[] layer3, int layer3_width, int layer3_height, int[] layer4, int layer4_width, int layer4_height, int[] layer5, int layer5_width, int layer5_height, int[] layer6, int layer6_width, int layer6_height, int[] layer7, int layer7_width, int layer7_height, int[] layer8, int layer8_width, int layer8_height, int[] layer9, int layer9_width, int layer9_height);

}
