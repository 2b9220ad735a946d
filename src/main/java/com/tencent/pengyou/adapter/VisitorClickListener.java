/*
 * Opens the person page of the visitor stored in the clicked view's tag, building the intent with
 * IntentHelper.buildPersonPageIntent from the visitor's name, hash and pic and starting it from
 * the FeedAdapter's context. A null tag or a null intent does nothing.
 */
package com.tencent.pengyou.adapter;

import android.content.Intent;
import android.view.View;

import cannon.visitor;

import com.tencent.pengyou.logic.IntentHelper;

final class VisitorClickListener
  implements View.OnClickListener
{
  private FeedAdapter adapter;

  VisitorClickListener(FeedAdapter paramFeedAdapter)
  {
    this.adapter = paramFeedAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag must be a visitor or null; any other type throws a ClassCastException.
    visitor localvisitor = (visitor)paramView.getTag();
    if (localvisitor != null)
    {
      Intent localIntent = IntentHelper.buildPersonPageIntent(this.adapter.context, localvisitor.name, localvisitor.hash, localvisitor.pic, 1);
      if (localIntent != null)
        this.adapter.context.startActivity(localIntent);
    }
  }
}
