/*
 * Title-less dialog that lists three fixed filter entries through a GroupListAdapter in a
 * MaxHeightListView. Item clicks go to a GroupDialogItemClickListener built with this dialog, and
 * any touch that reaches the dialog's own onTouchEvent closes it. The Handler passed in is kept in
 * a package-visible field.
 */
package com.tencent.pengyou.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Window;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.GroupListAdapter;

import java.util.ArrayList;

public class GroupDialog extends Dialog
{
	private Context context;
	Handler handler;
	
	private ArrayList items = new ArrayList(); //数据源
	private GroupListAdapter adapter;
	private MaxHeightListView listView;
	
	public GroupDialog(Context c, Handler h) 
    {
        super(c, R.style.groupdialog);
        context = c;
        handler = h;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android throws if content is
		// added first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示窗口标题
		setContentView(R.layout.group_dialog);
		
		//构造数据
		items.add("全部");
		items.add("男");
		items.add("女");
		
		// The layout must declare grouplist as a MaxHeightListView, or this cast fails.
		listView = (MaxHeightListView) findViewById(R.id.grouplist);
		adapter = new GroupListAdapter(context, this.items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupDialogItemClickListener(this));
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	//点此Dialog外, Dialog消失
	@Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        // Dialog.onTouchEvent only receives touches that no view in the window consumed, including
        // those outside it; returning false reports the event as unhandled.
        dismiss();
        return false;
    }

}
