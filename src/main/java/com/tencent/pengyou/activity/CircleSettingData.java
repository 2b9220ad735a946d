/*
 * Holds the circle list for CircleSettingActivity, with three lookup maps keyed by hash, name and
 * id. All four start empty, and callers must keep them in step.
 */
package com.tencent.pengyou.activity;

import java.util.ArrayList;
import java.util.HashMap;

final class CircleSettingData
{
  public ArrayList items = new ArrayList();
  public HashMap itemsByHash = new HashMap();
  public HashMap itemsByName = new HashMap();
  public HashMap itemsById = new HashMap();

  private CircleSettingActivity activity;

  CircleSettingData(CircleSettingActivity paramCircleSettingActivity)
  {
    this.activity = paramCircleSettingActivity;
  }

}
