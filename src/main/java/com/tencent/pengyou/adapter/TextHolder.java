/*
 * Holds the single label view of one GroupListAdapter row, with its owning adapter.
 */
package com.tencent.pengyou.adapter;

import android.widget.TextView;

final class TextHolder
{
  TextView label;
  private GroupListAdapter owner;

  TextHolder(GroupListAdapter paramGroupListAdapter)
  {
    this.owner = paramGroupListAdapter;
  }
}
