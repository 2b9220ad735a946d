/*
 * Hosts an in-app browser. onCreate reads the APP_URL extra and builds a WebView with JavaScript,
 * hidden zoom controls and four navigation buttons that share one click listener. It then loads
 * the URL directly, unless the device product needs cached HTML; in that case onStart calls
 * loadData, which fills the WebView from a background WebContentLoader thread while the progress
 * bar shows. Page, progress, download and dialog events go to helper classes that hold this
 * activity, and WebView platform notifications are enabled in onStart and disabled in onStop.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.util.DrawableShaper;

import java.util.ArrayList;

public class WebActivity extends BaseActivity implements android.view.View.OnTouchListener {

    private static final String TAG = "tag";
    boolean isQauthRequired = false;
    /**
     * Set once in onCreate from the device product. When true, onCreate does not load the URL;
     * loadData does it from onStart.
     */
    boolean isDownLoadHtmlRequired = false;
    LinearLayout btnLayout;
    WebView webview;
    ProgressBar progress;
    RelativeLayout progresslayout;
    TextView progresstitle;
    ImageView back;
    ImageView forward;
    ImageView refresh;
    ImageView home;
    LayoutInflater layoutInflater;
    private String strUrl = null;
    /**
     * Starts as the APP_URL extra, while strUrl keeps that original value for loadData.
     */
    String currentUrl = null;
    String qauth = null;
    boolean isLoadingContent = false;
    /**
     * Set to true in onKeyDown each time the back key steps back in the WebView history.
     */
    boolean isRequireLoadingContentOnPageStarted = false;
    private Context context;
    /**
     * Created during field initialization, before onCreate has set the content view.
     */
    private WebViewClient webviewClient = new WebPageClient(this);
    private WebChromeClient chromeClient = new WebProgressClient(this);
    private View.OnClickListener browserButtonOnClick = new WebNavClickListener(this);
    private DownloadListener downloadlistener = new BrowserDownloadListener(this);

    public void onCreate(Bundle savedInstanceState) {
        setActivityType((byte) 2);
        context = this;
        //获取参数
        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry extras: getExtras returns null otherwise, and this line
        // throws.
        bundle.putBoolean("IsBack", true);
        super.onCreate(savedInstanceState);
        strUrl = bundle.getString("APP_URL");
        currentUrl = strUrl;
        //打开页面判断是否要缓存页面
        isDownLoadHtmlRequired = getIsDownloadHtmlRequired();

        //初始化
        layoutInflater = LayoutInflater.from(context);
        setContentView(R.layout.appwebview);
        progresslayout = (RelativeLayout) findViewById(R.id.progresslayout);
        progress = (ProgressBar) findViewById(R.id.webProgressBar);
        progress.setProgressDrawable(DrawableShaper.applyShape(getResources().getDrawable(R.drawable.progressbar), false, null));
        progresstitle = (TextView) findViewById(R.id.progress_title);

        //webview
        webview = (WebView) findViewById(R.id.webview);
        webview.setWebViewClient(webviewClient);
        webview.setWebChromeClient(chromeClient);
        this.webview.setOnTouchListener(this);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        // The WebView's zoom controls are placed at the bottom of FrameLayout01 but start
        // invisible; onTouch later hides the surplus buttons inside them.
        View zoomView = webview.getZoomControls();
        FrameLayout layoutFrame = (FrameLayout) findViewById(R.id.FrameLayout01);
        layoutFrame.addView(zoomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        zoomView.setVisibility(View.INVISIBLE);
        // The connectivity check runs only on the direct-load path. With no active network, or one
        // that is disconnected or disconnecting, a toast is posted through toastAndHideBar, but
        // the URL is still loaded below.
        if (!isQauthRequired && !isDownLoadHtmlRequired) {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conMgr.getActiveNetworkInfo();
            if (info == null || info.getState() == NetworkInfo.State.DISCONNECTED || info.getState() == NetworkInfo.State.DISCONNECTING) {
                toastAndHideBar("网络无连接");
            }
        }
        WebView.enablePlatformNotifications();
        String proxyHost = Proxy.getDefaultHost();
        webview.setHttpAuthUsernamePassword(proxyHost, "", "", "");
        webview.requestFocus(); //设置焦点，实现按键控制
        webview.setFocusableInTouchMode(true);
        webview.setDownloadListener(downloadlistener);

        //导航按钮
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(browserButtonOnClick);
        // Back and forward start disabled, while refresh and home stay enabled.
        back.setEnabled(false);
        forward = (ImageView) findViewById(R.id.forward);
        forward.setOnClickListener(browserButtonOnClick);
        forward.setEnabled(false);
        refresh = (ImageView) findViewById(R.id.refresh);
        refresh.setOnClickListener(browserButtonOnClick);
        home = (ImageView) findViewById(R.id.home);
        home.setOnClickListener(browserButtonOnClick);

        // In cached-HTML mode nothing is loaded here; onStart triggers loadData.
        if (!isDownLoadHtmlRequired) {
            webview.loadUrl(strUrl);
        }
        setTitle(" 应用");
    }

    protected void onStart() {
        WebView.enablePlatformNotifications();
        // This runs on every start, so in cached mode the content is fetched again each time the
        // activity returns to the foreground.
        if (isQauthRequired || isDownLoadHtmlRequired) {
            loadData();
        }
        super.onStart();
    }

    protected void onStop() {
        WebView.disablePlatformNotifications();
        super.onStop();
    }

    final void loadData() {
        // When isQauthRequired is true, nothing is loaded; otherwise the same choice as in
        // onCreate applies: a direct loadUrl, or the background loader.
        if (!isQauthRequired) {
            if (!isDownLoadHtmlRequired) {
                webview.loadUrl(strUrl);
            } else {
                loadingContentToWebview(strUrl, null, webview);
            }
        }
    }

    final void loadingContentToWebview(String publicUrl, String qauth, WebView webview) {
        // The bar becomes visible at progress 10 before the thread starts; null is passed for
        // qauth.
        progresslayout.setVisibility(View.VISIBLE);
        progress.setProgress(10);

        //启动线程加载内容到webview
        new Thread(new WebContentLoader(this, publicUrl, qauth, webview)).start();
    }

    final void toastAndHideBar(String msg) {
        // Can be called from the loader thread, because the toast work is posted through
        // runOnUiThread.
        runOnUiThread(new WebShowToastRunnable(this, msg));
    }

    private Bundle getBundleForQauth() {
        return new Bundle();
    }

    /**
     * Concatenates fixed segments joined by & and /, so it returns the same string on every call
     * and device.
     */
    final String getBrowserQua() {
        String qua = null;
        qua = "ADRQB12_GA/120031&";
        qua += "AMTT_3" + "/";
        qua += "010031&";
        qua += "ADR&";
        String release = "203014";
        qua = qua + release + "&";
        qua += "HTCHero" + "&";
        qua += 0 + "&";
        qua += "3006&V3";
        return qua;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
    }

    public void onDestroy() {
        // The cache is cleared and the WebView destroyed before the superclass teardown.
        // Afterwards webview is null, which onTouch checks for.
        this.webview.clearCache(true);
        this.webview.destroy();
        this.webview = null;
        super.onDestroy();
    }

    /**
     * Back key: on history index 1 with either of two specific page titles, the activity closes.
     * Otherwise it goes back in the WebView history when possible, or closes. Every back branch
     * returns false; other keys go to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String url = this.webview.getUrl();
            String title = this.webview.getTitle();
            url = url + ", title=" + title;
            title = this.webview.getTitle();
            WebBackForwardList localwebbackforwardlist = this.webview.copyBackForwardList();
            int currentIndex = localwebbackforwardlist.getCurrentIndex();
            // Index 1 means one page lies behind the current one; for these two titles that
            // earlier page is skipped, and the screen closes instead.
            if ((currentIndex == 1) && (this.webview.getTitle().equals("QQ邮箱") || this.webview.getTitle().equals("腾讯应用中心-应用宝"))) {
                finish();
            } else if (this.webview.canGoBack()) {
                this.webview.goBack();
                isRequireLoadingContentOnPageStarted = true;
                result = false;
            } else {
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void showOptionDialog() {
        // The dialog is only built while the activity is not finishing. Retry and continue are
        // handled by WebRetryDialogListener and WebAuthDialogListener.
        if (!isFinishing()) {
            new AlertDialog.Builder(this).setTitle("特权获取失败").setMessage("由于网络原因获取一键特权失败,是否重试?").setPositiveButton(
                    "重试", new WebRetryDialogListener(this)).setNegativeButton("继续", new WebAuthDialogListener(this)).show();
        }
    }

    //web缓存
    private boolean getIsDownloadHtmlRequired() {
        // Only slot 0 holds a product name; the other seven slots are null, and equals against
        // null returns false, so only that one product enables cached mode.
        String models[] = new String[8];
        models[0] = "GT-I6500U";
        boolean retFlag = false;
        String model = Build.PRODUCT; //get current info
        for (String item : models) {
            if (model.equals(item)) {
                retFlag = true;
                break;
            }
        }
        return retFlag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch first removes the views laid out inside the WebView and gives it focus if it
        // lacks it, then dispatches normally.
        this.webview.removeAllViewsInLayout();
        if (!this.webview.hasFocus()) {
            this.webview.requestFocus();
            this.webview.requestFocusFromTouch();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        //去除放大缩小旁边不必要的按钮
        if (this.webview != null) {
            // Of the zoom controls' touchable views, a lone one is hidden; with three or more,
            // every view from index 2 on is hidden, so indices 0 and 1 stay visible. For example,
            // with 4 touchables, indices 2 and 3 are hidden; exactly two leaves both. Returning
            // false lets the WebView still receive the touch.
            View zoom = this.webview.getZoomControls();
            ArrayList<View> listView = zoom.getTouchables();
            int count = (null == listView ? 0 : listView.size());
            if (count == 1) {
                listView.get(0).setVisibility(View.INVISIBLE);
            }
            if (count >= 3) {
                for (int i = 2; i <=count - 1; i++) {
                    listView.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
        return false;
    }
}
