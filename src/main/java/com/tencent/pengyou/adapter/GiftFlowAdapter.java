/*
 * Pages a set of gift grids: each position is one titled page whose GridView is backed by a
 * GiftAdapter built from the matching list in gifts plus the shared extras. That adapter is
 * created the first time the page is shown and then cached by position. The item click and scroll
 * listeners set beforehand are attached to every page's grid. refreshPage and refreshWithNeighbors
 * notify only pages that getView has already built.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.tencent.pengyou.R;
import com.tencent.pengyou.view.giftview.TitleProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class GiftFlowAdapter extends BaseAdapter
  implements TitleProvider
{
  private ArrayList gifts;
  private ArrayList extras;
  private ArrayList titles;
  /**
   * One GiftAdapter per page position, kept across getView calls so a page's adapter outlives its
   * recycled view.
   */
  private HashMap subAdapters = new HashMap();
  private Context context;
  private LayoutInflater inflater;
  private AdapterView.OnItemClickListener itemClickListener;
  private AbsListView.OnScrollListener scrollListener;
  private int lastPosition;

  public GiftFlowAdapter(Context paramContext, ArrayList gifts, ArrayList titles, ArrayList extras)
  {
    this.inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
    this.gifts = gifts;
    this.extras = extras;
    this.context = paramContext;
    this.titles = titles;
  }

  public final int getCount()
  {
    // The page count follows titles, so gifts must hold at least as many lists as titles.
    return this.titles.size();
  }

  public final Object getItem(int paramInt)
  {
    return Integer.valueOf(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = paramView;
    if (localView == null)
      localView = this.inflater.inflate(R.layout.flow_item, null);
    Object pageAdapter;
    if (this.subAdapters.containsKey(paramInt))
    {
      pageAdapter = (GiftAdapter)this.subAdapters.get(paramInt);
    }
    else
    {
      // The new page adapter gets its own gift list, the extras shared by all pages, and its page
      // index.
      pageAdapter = new GiftAdapter(this.context, (List)this.gifts.get(paramInt), this.extras, paramInt);
      this.subAdapters.put(paramInt, pageAdapter);
    }
    ((GiftAdapter)pageAdapter).disableNotify();
    ((GridView)localView.findViewById(R.id.GiftGrid)).setOnItemClickListener(this.itemClickListener);
    ((GridView)localView.findViewById(R.id.GiftGrid)).setOnScrollListener(this.scrollListener);
    ((GridView)localView.findViewById(R.id.GiftGrid)).setAdapter((ListAdapter)pageAdapter);
    this.lastPosition = paramInt;
    return localView;
  }

  @Override
  public final String getTitle(int paramInt)
  {
    String title = "";
    // A null titles list or an out-of-range index gives an empty title instead of throwing.
    if ((this.titles != null) && (paramInt >= 0) && (paramInt < this.titles.size()))
      title = (String)this.titles.get(paramInt);
    return title;
  }

  public final void setItemClickListener(AdapterView.OnItemClickListener paramOnItemClickListener)
  {
    this.itemClickListener = paramOnItemClickListener;
  }

  public final void setScrollListener(AbsListView.OnScrollListener paramOnScrollListener)
  {
    this.scrollListener = paramOnScrollListener;
  }

  /**
   * The page must already be cached by getView; otherwise the lookup returns null and the call
   * fails.
   */
  public final void refreshPage(int paramInt)
  {
    ((GiftAdapter)this.subAdapters.get(paramInt)).notifyDataSetChanged();
  }

  /**
   * Empties in place the lists passed to the constructor, including each page's gift list, so
   * every holder of those lists sees them cleared; the cached page adapters stay in subAdapters.
   */
  public final void clear()
  {
    this.titles.clear();
    this.extras.clear();
    if (this.gifts != null)
    {
      Iterator localIterator = this.gifts.iterator();
      while (localIterator.hasNext())
      {
        ArrayList localArrayList = (ArrayList)localIterator.next();
        localArrayList.clear();
      }
    }
    if (this.subAdapters != null)
      this.subAdapters.entrySet().iterator();
  }

  /**
   * Notifies this page at once and the pages two positions away through notifyDeferred, when those
   * were built; for page 3 that is pages 1 and 5. The page itself must already be cached.
   */
  public final void refreshWithNeighbors(int paramInt)
  {
    ((GiftAdapter)this.subAdapters.get(paramInt)).notifyDataSetChanged();
    if (this.subAdapters.get(paramInt + 2) != null)
      ((GiftAdapter)this.subAdapters.get(paramInt + 2)).notifyDeferred();
    if (this.subAdapters.get(paramInt - 2) != null)
      ((GiftAdapter)this.subAdapters.get(paramInt - 2)).notifyDeferred();
  }
}
