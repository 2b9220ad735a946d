package com.tencent.component.image;

public final class ImageSize
{
  public int height;
  public int width;

  /**
   * Takes width first, then height, the reverse of the field declaration order.
   */
  public ImageSize(int paramInt1, int paramInt2)
  {
    this.width = paramInt1;
    this.height = paramInt2;
  }
}
