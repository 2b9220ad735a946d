/*
 * Displays CircleInfo entries as MiniCircleListItemView rows carrying only the circle id and name.
 * getView reuses a convertView only when it is already a MiniCircleListItemView. It writes the id
 * into the view's circleId field and the name into its text view, then tags the row with the
 * CircleInfo. getCount and getItemId delegate to ArrayAdapter.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.tencent.pengyou.model.CircleInfo;
import com.tencent.pengyou.view.MiniCircleListItemView;

import java.util.ArrayList;

public final class SimpleCircleAdapter extends ArrayAdapter
{

    /* private members */
    private Context context;


    /**
     * Constructor
     * 
     * @param context
     * @param list
     */
    public SimpleCircleAdapter(Context context, ArrayList list)
    {
        super(context, 0, list);
        this.context = context;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View returnedView = null;
        if (convertView == null)
        {
            returnedView = new MiniCircleListItemView(getContext());
        } else
        {
            // Views of any other type are replaced, which keeps the cast below from failing.
            if (convertView instanceof MiniCircleListItemView)
            {
                returnedView = convertView;

            } else
            {
                returnedView = new MiniCircleListItemView(getContext());

            }
        }

        final MiniCircleListItemView slv = (MiniCircleListItemView) returnedView;
        try
        {
            final CircleInfo moodValue = (CircleInfo) super.getItem(position);
           
            // A null item skips binding, so a recycled row keeps its previous tag and name.
            if (moodValue != null)
            {

                // set circleId and name
                slv.circleId = moodValue.circleId;
                slv.circleName.setText(moodValue.circleName);

                returnedView.setTag(moodValue);
            }
        } catch (Exception cce)
        {
            // Any exception during binding, such as an item that is not a CircleInfo, is printed,
            // and the row is returned with whatever it held before.
            cce.printStackTrace();
        }

        return returnedView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ArrayAdapter#getCount()
     */
    public int getCount()
    {
        return super.getCount();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ArrayAdapter#getItemId(int)
     */
    public long getItemId(int position)
    {
        // ArrayAdapter's item id is the position itself, so position 3 has id 3.
        return super.getItemId(position);
    }

}
