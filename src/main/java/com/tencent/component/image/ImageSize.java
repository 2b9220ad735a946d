/*
 * Mutable holder for an image's pixel width and height.
 */
package com.tencent.component.image;

public final class ImageSize
{
  public int height;
  public int width;

  public ImageSize(int width, int height)
  {
    this.width = width;
    this.height = height;
  }
}
