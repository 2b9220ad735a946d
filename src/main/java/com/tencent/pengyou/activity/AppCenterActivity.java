/*
 * Lists a fixed set of app entries and opens the one the user picks. An instance initializer
 * copies the URL, image and text arrays into three lists kept in step by index. It then appends
 * the app-center and game-center entries when their config flags are on. Clicks at positions 0 and
 * 1 open the contact and gift screens. Any other position reads its URL by the same index, adds
 * session parameters and opens it in WebActivity.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.AppConfig;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ReportManager;

import java.util.ArrayList;

public class AppCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final int  GAME_IMG = R.drawable.app_gamecenter;
    private static final int  APP_IMG = R.drawable.app_appcenter;
    
    private static final String  GAME_URL = "http://forward-a.example:8080/forward.jsp?bid=463&g_f=7386"; 
    private static final String  APP_URL = "http://appstore.example/g/android/default.jsp?g_f=990465#app_handpick";
    
    private static final int  GAME_TEXT = R.string.app_gamecenter;
    private static final int  APP_TEXT = R.string.app_appcenter;
    private static final String FILELOG_URL = "open/close file log";
    private static final int FILELOG_IMG = R.drawable.app_gamecenter;
    
    /**
     * The first two strings are never opened, because positions 0 and 1 are handled natively in
     * onItemClick. Each later entry lines up with the image and text at the same index.
     */
    private final String[] urls = { "contact", "gift", "http://forward-b.example:8080/forward.jsp?bid=226&g_f=7386","http://forward-b.example:8080/forward.jsp?bid=227&g_f=7386", "http://forward-b.example:8080/forward.jsp?bid=614&g_f=7386", "http://shop.example/t/vb2c/buyMobile.xhtml?gcfa=2410132&icfa=&o_icfa=&pgid=7-1-1&t=t","http://forward-b.example:8080/forward.jsp?bid=228&g_f=7386" ,"http://forward-a.example:8080/forward.jsp?bid=183&g_f=7386" , "http://forward-a.example:8080/forward.jsp?bid=188&g_f=7386", "http://house.example/g/s?aid=home_self&g_f=7722","http://apps.example/g/s?aid=detail&softId=43547&platformid=14&productId=28073","http://forward-b.example:8080/forward.jsp?bid=229&g_f=7386","http://forward-a.example:8080/forward.jsp?bid=230&g_f=7386","http://forward-b.example:8080/forward.jsp?bid=233&g_f=7386" ,"http://forward-b.example:8080/forward.jsp?bid=235&g_f=7386","http://forward-a.example:8080/forward.jsp?bid=234&g_f=7386","http://forward-a.example:8080/forward.jsp?bid=187&g_f=7386","http://food.example?WSHTAG=wap-pengyou-android","http://maps.example/client/?icfa=1311215"  };
	
	int[] imgIds = { R.drawable.nav_module_synchcontact, R.drawable.nav_module_gift, R.drawable.app_farm, R.drawable.app_pasture, R.drawable.app_qzone,
			R.drawable.app_chongzhi, R.drawable.app_carport, R.drawable.app_3g, R.drawable.app_t, R.drawable.app_qqhome, R.drawable.app_qqrestaurant, R.drawable.app_friendshop,
			R.drawable.app_phonepet, R.drawable.app_friendnote, R.drawable.app_qqshare, R.drawable.app_ask,
			R.drawable.app_mail, R.drawable.app_meishi,R.drawable.app_soso_map  };
	int[] textIds = { R.string.contact, R.string.gift, R.string.farm, R.string.pasture, R.string.qzone, R.string.chongzhi, R.string.carport, R.string.app_3g,
			R.string.app_t, R.string.app_qqhome, R.string.app_qqrestaurant, R.string.friendshop, R.string.phonepet, R.string.friendnote, R.string.qqshare,
			R.string.app_ask, R.string.qqmail, R.string.qqmeishi,R.string.sosomap };
	private ListView mAppListView;
	private AppCenterAdapter mAppAdapter;
	private ArrayList itemUrlList = new ArrayList();
    Context mContext;
    private String sid;
    private String uin;
    ArrayList imgIdList = new ArrayList();
    ArrayList textIdList = new ArrayList();
    private AppConfig config=AppConfig.getInstance();
	{
		for (String url : urls) {
			itemUrlList.add(url);
		}
		for (int img : imgIds) {
			imgIdList.add(img);
		}
		for (int text : textIds) {
			textIdList.add(text);
		}
		// Order matters here. The app-center entry is appended before the game-center one, so with
		// both flags on they take positions 19 and 20, after the 19 fixed entries.
		if(AppConfig.isFlag02Enabled())
		{
			itemUrlList.add(APP_URL);
			imgIdList.add(APP_IMG);
			textIdList.add(APP_TEXT);
		}
		if(AppConfig.isFlag01Enabled())
		{
			itemUrlList.add(GAME_URL);
			imgIdList.add(GAME_IMG);
			textIdList.add(GAME_TEXT);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.app_center_activity);
		mContext = this;
		// The session key and uin are read once here and appended to the URLs on click.
		sid = AppSessionManager.getInstance().getSessionKey();
		uin = AppSessionManager.getInstance().getSessionUin();
		
		findViewById(R.id.left_nav_btn).setOnClickListener(
				new AppCenterBackClickListener(this));
		mAppListView = (ListView) findViewById(R.id.app_center_list);
		mAppAdapter = new AppCenterAdapter(this);
		mAppListView.setAdapter(mAppAdapter);
		mAppListView.setOnItemClickListener(this);
	}
	
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position == 0) {
			Intent intent = new Intent(this, ContactMainActivity.class);
			intent.putExtra("type", 0);
			ReportManager.getInstance().addReport(100509L);
			startActivity(intent);
		} else if (position == 1) {
			Intent intent = new Intent(this, GiftMainActivity.class);
			intent.putExtra("type", 0);
			ReportManager.getInstance().addReport(100508L);
			startActivity(intent);
		} else {
		    // Only positions 2 to 9 send a report, with the code position + 10019; for example,
		    // position 2 reports 10021.
		    if(position<10)
		    {
		        ReportManager.getInstance().addReport(position+10019);
		    }
		    String url = (String) itemUrlList.get(position);
		    // This entry does not open a page. It flips the file-log setting, removes the label at
		    // this position and appends the label for the new state at the end of the text list,
		    // then redraws.
		    if(url.equalsIgnoreCase(FILELOG_URL))
		    {
		        textIdList.remove(position);
		        FilePaths.fileLogEnabled=!FilePaths.fileLogEnabled;
                textIdList.add(FilePaths.fileLogEnabled?R.string.close_file_log:R.string.open_file_log);
		        mAppAdapter.notifyDataSetChanged();
		        return;
		    }
		    // The parameters stack. An entry with bid=187 first gets 3g_sid and then, since it
		    // does not contain softId=43547, also gets B_UID and sid. The softId entry gets only
		    // sid.
		    if(url.indexOf("bid=187")!=-1)
		    {
		        url += "&3g_sid=" + sid;
		    }
		    else if(url.indexOf("bid=320")!=-1)
		    {
                url += "&qq=" + uin + "&key=" + sid;
            }
		    if(url.indexOf("softId=43547")!=-1)
		    {
		        url += "&sid=" + sid;
		    }
		    else
		    {
		        url += "&B_UID=" + uin + "&sid=" + sid;
		    }
			// The finished URL is handed to WebActivity under the APP_URL extra.
			Intent intent = new Intent(mContext,WebActivity.class);  
			Bundle bundle = new Bundle();  
			bundle.putString("APP_URL", url);  
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void optionMenuValid(Menu menu) {
		super.optionMenuValid(menu);
		MenuItem itemRefresh = menu.findItem(R.id.menu_refresh);
	    itemRefresh.setVisible(false);
	}

}
