/*
 * Builds a title-less dialog whose content holds five tappable row containers. onCreate inflates
 * the layout, hooks every container to the shared itemClickListener and splits the screen width
 * evenly among them. Taps are reported to the handler passed to the constructor. Any touch that
 * reaches the dialog itself rather than a row dismisses it without posting anything.
 */
package com.tencent.pengyou.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;

/**
 * Row of five actions. A tap sends what 1 with the row (1 to 5) in arg1 to the given handler and
 * closes the dialog (DialogButtonClickListener).
 */
public class PersonPageFunctionDialog extends Dialog {

    /**
     * Kept for the LayoutInflater in onCreate.
     */
    private Context context = null;

    Handler handler;


    public PersonPageFunctionDialog(Context context, Handler handler) {
        super(context, R.style.groupdialog);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView below, since window features cannot be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent the root gets no layout params of its own, which is why its params
        // are built from the first row's params below.
        View v = inflater.inflate(R.layout.personpage_function_dialog, null);

        LinearLayout layel1 = (LinearLayout)v.findViewById(R.id.LayoutContent1);
        layel1.setOnClickListener(itemClickListener);
        LinearLayout layel2 = (LinearLayout)v.findViewById(R.id.LayoutContent2);
        layel2.setOnClickListener(itemClickListener);
        LinearLayout layel3 = (LinearLayout)v.findViewById(R.id.LayoutContent3);
        layel3.setOnClickListener(itemClickListener);
        LinearLayout layel4 = (LinearLayout)v.findViewById(R.id.LayoutContent4);
        layel4.setOnClickListener(itemClickListener);
        LinearLayout layel5 = (LinearLayout)v.findViewById(R.id.LayoutContent5);
        layel5.setOnClickListener(itemClickListener);

        // Integer division drops the remainder: a 482 px screen gives 96 px per row and 480 px in
        // total, leaving 2 px unused.
        int widthPerItem = App.screenWidth/5;

        // Copies the first row's margins into new LinearLayout params for the root; only the width
        // is replaced.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            (ViewGroup.MarginLayoutParams) layel1.getLayoutParams());
        // The root gets exactly five row widths, so the rows fill it with no slack.
        params.width = widthPerItem * 5;
        v.setLayoutParams(params);

        LinearLayout.LayoutParams paramsOfItem1 =
            (LinearLayout.LayoutParams)layel1.getLayoutParams();
        paramsOfItem1.width = widthPerItem;
        layel1.setLayoutParams(paramsOfItem1);

        LinearLayout.LayoutParams paramsOfItem2 =
            (LinearLayout.LayoutParams)layel2.getLayoutParams();
        paramsOfItem2.width = widthPerItem;
        layel2.setLayoutParams(paramsOfItem2);

        LinearLayout.LayoutParams paramsOfItem3 =
            (LinearLayout.LayoutParams)layel3.getLayoutParams();
        paramsOfItem3.width = widthPerItem;
        layel3.setLayoutParams(paramsOfItem3);

        LinearLayout.LayoutParams paramsOfItem4 =
            (LinearLayout.LayoutParams)layel4.getLayoutParams();
        paramsOfItem4.width = widthPerItem;
        layel4.setLayoutParams(paramsOfItem4);

        LinearLayout.LayoutParams paramsOfItem5 =
            (LinearLayout.LayoutParams)layel5.getLayoutParams();
        paramsOfItem5.width = widthPerItem;
        layel5.setLayoutParams(paramsOfItem5);
        setContentView(v);

    }

    // the rows go to DialogButtonClickListener (what 1, the row in arg1), as PersonPageMenuHandler reads them
    private View.OnClickListener itemClickListener = new DialogButtonClickListener(this);

    private View.OnClickListener ownItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {


            switch(v.getId()) {
            case R.id.LayoutContent1:{
                Message msg = handler.obtainMessage(10);
                handler.sendMessage(msg);
                PersonPageFunctionDialog.this.dismiss();
            }
                break;
            case R.id.LayoutContent2:{
                Message msg = handler.obtainMessage(11);
                handler.sendMessage(msg);
                PersonPageFunctionDialog.this.dismiss();
            }
                break;
            case R.id.LayoutContent3:{
                Message msg = handler.obtainMessage(12);
                handler.sendMessage(msg);
                PersonPageFunctionDialog.this.dismiss();
            }
                break;
            case R.id.LayoutContent4:{
                Message msg = handler.obtainMessage(13);
                handler.sendMessage(msg);
                PersonPageFunctionDialog.this.dismiss();
            }
                break;
            case R.id.LayoutContent5:{
                Message msg = handler.obtainMessage(14);
                handler.sendMessage(msg);
                PersonPageFunctionDialog.this.dismiss();
            }
                break;
            }

        }
    };

    @Override
    protected void onStop()
    {
        super.onStop();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Dialog receives touches that no view in its window handled, such as taps outside the
        // rows; each such touch closes the dialog, and returning false marks the event as not
        // consumed.
        this.dismiss();
        return false;
    }
}
