/*
 * Shows a two-tab album picker, with a grid of local image buckets on one page and a grid of the
 * user's online albums on the other, switched through a ViewFlipper. The constructor wires the
 * tabs and grids to listener objects and posts a deferred task on requestHandler. initAdapters
 * builds both adapters, reads the current user from ProfileCache and starts one background thread.
 * Online albums are fetched page by page through loadAlbums. Each request id is mapped to a
 * RequestState in pendingRequests. onRequestSuccess and onRequestFailed look up a reply Message by
 * that id, then either merge the page into albumList or show a toast. Tapping a grid item opens a
 * single-select activity for that bucket or album.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cannon.Album;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.LocalAlbumSingleSelectActivity;
import com.tencent.pengyou.activity.OnlineAlbumSingleSelectActivity;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.pengyou.model.ImageBucket;
import com.tencent.pengyou.model.ImageBucketLoader;
import com.tencent.pengyou.model.RequestState;
import com.tencent.qqservice.sub.wup.model.PhotoPage;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class AlbumChooserView extends LinearLayout{

    Context context;
    String userId;
    String userName;

    PhotoPage photoPage;

    /**
     * Backing list of the online adapter, created in initAdapters. mergeAlbums changes it in
     * place, so the adapter only shows new data after an explicit notifyDataSetChanged.
     */
    protected ArrayList albumList;

    AlbumChooserAdapter localAdapter;
    com.tencent.pengyou.adapter.AlbumChooserAdapter onlineAdapter;
    ImageBucketLoader localAlbumModel;
    
    public AlbumChooserView(Context c, AttributeSet attrs){
        super(c, attrs);
        context = c;
        layoutInflater = LayoutInflater.from(context);
        View mainView = layoutInflater.inflate(R.layout.album_chooser, null);
        addView(mainView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        viewFlipper = (ViewFlipper)mainView.findViewById(R.id.main_flipper);
        localTab = (LinearLayout)mainView.findViewById(R.id.tab_albums_local);
        sendIndicator = (ImageView)mainView.findViewById(R.id.chirp_sendpic_indicator);
            
        localTabImage = (ImageView)localTab.findViewById(R.id.tab_albums_local_image);
        localTabText = (TextView)localTab.findViewById(R.id.tab_albums_local_text);
        localTab.setOnClickListener(new AlbumSlideClickListener(this));
        onlineTab = (LinearLayout)mainView.findViewById(R.id.tab_albums_online);
        onlineTabImage = (ImageView)onlineTab.findViewById(R.id.tab_albums_online_image);
        onlineTabText = (TextView)onlineTab.findViewById(R.id.tab_albums_online_text);
        onlineTab.setOnClickListener(new SlideOutClickListener(this));
        localGrid = (ExGridView)mainView.findViewById(R.id.gridView_local_album);
        localGrid.setOnItemClickListener(new AlbumItemClickListener(this));
        onlineGrid = (ExGridView)mainView.findViewById(R.id.gridView_online_album);
        onlineGrid.setOnItemClickListener(new AlbumItemClickHandler(this));
        
        // Local page first; both adapters are still null here, so switchTab only changes the
        // flipper and tab styling.
        switchTab(0);
        // Posted rather than run inline, so the remaining setup happens after the constructor has
        // returned.
        requestHandler.post(new ChooserDeferredTask(this));
    }

    private int pageTab = 0;
    private LayoutInflater layoutInflater;
    private ImageView localTabImage;
    private TextView localTabText;
    private ImageView onlineTabImage;
    private TextView onlineTabText;
    private LinearLayout localTab;
    private LinearLayout onlineTab;
    ViewFlipper viewFlipper;
    
    ExGridView localGrid;
    ExGridView onlineGrid;
    
    ImageView sendIndicator;

    boolean threadStarted = false;
    /**
     * Starts at -1 so the first switchTab(0) passes its currentTab != type check.
     */
    int currentTab = -1;
    /**
     * Notifies only the adapter of the visible page. Any tab value other than 0 counts as the
     * online page.
     */
    public final void refreshAdapters(){
        if(currentTab==0){
            if(localAdapter!=null)
                localAdapter.notifyDataSetChanged();
        } else {
            if(onlineAdapter!=null)
                onlineAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Maps a request id (autoboxed Integer) to its RequestState. Replies whose id is not a key are
     * ignored by both result handlers.
     */
    ConcurrentHashMap pendingRequests = new ConcurrentHashMap();

    Thread loadThread = null;
    
    /**
     * Stops a running load thread and drops the reference. The ResourceManager local caches are
     * cleared even when no thread was running.
     */
    public final void stopLoading(){
        if(loadThread!=null && loadThread.isAlive()){
            try{
                // cancel thread
                loadThread.stop();
            }catch(Exception e){
                e.printStackTrace();
            }
            loadThread = null;
        }
        // clean up cached data.
        ResourceManager.getInstance().clearLocalCaches();
    }
    
    /**
     * A null or empty src leaves des untouched. loadType 0 replaces des with src. loadType 1
     * appends only items des does not already contain, by equals; for example des [A, B] with src
     * [B, C] becomes [A, B, C]. Any other loadType changes nothing.
     */
    static final void mergeAlbums(ArrayList src, ArrayList des, RequestState rs) {
        if (src == null || src.size() == 0) {
            return;
        }
        switch (rs.loadType) {
            case 0: {
                des.clear();
                des.addAll(src);
            }
            break;
            
            case 1: {
                int n = src.size();
                for (int i=0; i < n; i++) {
                    if (!des.contains(src.get(i))) {
                        des.add(src.get(i));
                    }
                }
                int m = des.size();
                for (int i = 0; i < m; i++) {
                    String log = "\talbum name is " + ((Album)des.get(i)).title;
                }
            }
            break;
        }
    }

    Handler resultHandler = new BucketListHandler(this);

    /**
     * Guards loadAlbums so that only one load starts at a time; resetLoading clears it.
     */
    boolean loading = false;

    /**
     * Index of the next online page to request, advanced once per successful page.
     */
    int pageNum = 0;

    // 0 uses an already available result when there is one and otherwise falls back to 1,
    // 1 requests the current page
    final void loadAlbums(int option) {
        // While a load is marked in flight, further calls do nothing.
        if(!loading){
            Message msg;
            RequestState rs;
            int reqid;
    
            switch (option) {
                case 0: {
                    // A cached page is fed straight into requestHandler.handleMessage,
                    // synchronously, under the fixed id -1000. That id is registered first so the
                    // result handlers can find its state.
                    msg = AppSessionManager.getInstance().getSendManager().readCachedPhotoPage(userId);
                    if (msg != null) {
                        reqid = -1000;
                        rs = new RequestState(0, 0, option);
                        pendingRequests.put(reqid, rs);
                        msg.arg1 = reqid;
                        requestHandler.handleMessage(msg);
                    } else {
                        // This recursive call runs before loading is set below, so the guard does
                        // not block it.
                        loadAlbums(1);
                    }
                } break;
    
                case 1: {
                    // The send manager returns the id that its reply to requestHandler will carry.
                    reqid = AppSessionManager.getInstance().getSendManager().getPhotoPage(pageNum, userId, requestHandler);
                    String log = "doNetRefresh mCurPageNum is " + pageNum;
                    rs = new RequestState(0, 0, option);
                    pendingRequests.put(reqid, rs);
                } break;
            }
            loading = true;
            
        }
        
    }

    Handler requestHandler = new ImageLoadHandler(this);

    /**
     * Acts only on a known id whose reply holds a PhotoPage with at least one album. It merges
     * that page into albumList, refreshes the grid, and then requests the next page while pageNum
     * <= total_page. With total_page 2 and pageNum starting at 0, pages 0, 1 and 2 are fetched;
     * after the third reply pageNum is 3 and the chain stops. Each follow-up page is registered as
     * RequestState(0, 1, 1).
     */
    static void onRequestSuccess(AlbumChooserView view, Message msg, int reqid) {
        if (view.pendingRequests.containsKey(reqid) && msg.obj != null && msg.obj instanceof PhotoPage
                && ((PhotoPage) msg.obj).albumlist != null && ((PhotoPage) msg.obj).albumlist.size() > 0) {
            view.photoPage = (PhotoPage) msg.obj;
            RequestState rs = (RequestState) view.pendingRequests.get(reqid);
            ArrayList des = view.albumList;
            if (rs.loadType == 0) {
                mergeAlbums(view.photoPage.albumlist, des, rs);
                view.onlineAdapter.notifyDataSetChanged();
                if (rs.source == 0) {
                    view.loadAlbums(1);
                }
            } else {
                mergeAlbums(view.photoPage.albumlist, des, rs);
                view.onlineAdapter.notifyDataSetChanged();
            }
            view.pageNum++;
            // keep requesting until the last page is reached
            if (view.pageNum <= view.photoPage.total_page) {
                int nextReqid = AppSessionManager.getInstance().getSendManager()
                        .getPhotoPage(view.pageNum, view.userId, view.requestHandler);
                view.pendingRequests.put(nextReqid, new RequestState(0, 1, 1));
            }
            String log = "requestSuccess mCurPageNum is " + view.pageNum;
        }
    }

    /**
     * The visible tab decides which grid to read. The position must fall inside the adapter's
     * count, otherwise nothing happens.
     */
    static void onAlbumItemClick(AlbumChooserView view, int position) {
        if (view.currentTab == 0) {
            if (view.localGrid != null && view.localGrid.getAdapter() != null && position >= 0
                    && position < view.localGrid.getAdapter().getCount()) {
                ImageBucket bucket = (ImageBucket) view.localGrid.getAdapter().getItem(position);
                // A bucket with no images or no name shows a toast and opens nothing.
                if (bucket.imageCount <= 0 || bucket.bucketName == null) {
                    Toast.makeText(view.context, "\u8be5\u5206\u7c7b\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(view.context, LocalAlbumSingleSelectActivity.class);
                intent.putExtra("BucketName", bucket.bucketName);
                intent.putExtra("BucketID", bucket.bucketId);
                intent.putExtra("BucketSum", bucket.imageCount);
                intent.putExtra("ListIndex", view.localGrid.getFirstVisiblePosition());
                intent.putExtra("Comefrom", "LocalAlbumListActivity");
                intent.putExtra("fromChirp", true);
                view.context.startActivity(intent);
            }
        } else if (view.onlineGrid != null && view.onlineGrid.getAdapter() != null && position >= 0
                && position < view.onlineGrid.getAdapter().getCount()) {
            Album album = (Album) view.onlineGrid.getItemAtPosition(position);
            String hash = "";
            int page;
            // page is 1 once any PhotoPage has been received and 0 before that. hash comes from
            // that page when it carries one.
            if (view.photoPage != null) {
                if (view.photoPage.hash != null) {
                    hash = view.photoPage.hash;
                }
                page = 1;
            } else {
                page = 0;
            }
            Intent intent = new Intent(view.context, OnlineAlbumSingleSelectActivity.class);
            intent.putExtra("BucketName", album.name);
            intent.putExtra("BucketSum", album.count);
            intent.putExtra("ListIndex", view.onlineGrid.getFirstVisiblePosition());
            intent.putExtra("Comefrom", "OnlineAlbumSingleSelectActivity");
            intent.putExtra("fromChirp", true);
            intent.putExtra("album", album);
            intent.putExtra("page", page);
            intent.putExtra("hash", hash);
            view.context.startActivity(intent);
        }
    }

    /**
     * Unknown ids are ignored. Non-empty text in msg.obj is shown as is. Otherwise one of four
     * messages is picked by loadType (0 for refresh, anything else for load-more) and by whether
     * msg.what is -101, the timeout case. The id is then removed, so later replies for it are
     * dropped.
     */
    static void onRequestFailed(AlbumChooserView view, Message msg, int reqid) {
        if (view.pendingRequests.containsKey(reqid)) {
            if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                Toast.makeText(view.context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            } else {
                boolean timeout = msg.what == -101;
                if (((RequestState) view.pendingRequests.get(reqid)).loadType == 0) {
                    if (timeout) {
                        Toast.makeText(view.context,
                                view.context.getResources().getString(R.string.toast_refresh_timeout),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(view.context,
                                view.context.getResources().getString(R.string.toast_refresh_fail),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (timeout) {
                    Toast.makeText(view.context,
                            view.context.getResources().getString(R.string.toast_load_more_timeout),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(view.context,
                            view.context.getResources().getString(R.string.toast_load_more_fail),
                            Toast.LENGTH_SHORT).show();
                }
            }
            view.pendingRequests.remove(reqid);
        }
    }

    static void startLoadAlbums(AlbumChooserView view) {
        view.loadAlbums(0);
    }

    /**
     * The local grid is always set up. The online grid, userId and the load thread need a cached
     * profile; without one a toast is shown and userId stays null.
     */
    static void initAdapters(AlbumChooserView view) {
        view.localAlbumModel = new ImageBucketLoader(view.context);
        view.localAdapter = new AlbumChooserAdapter(view, (BaseActivity) view.context, view.localAlbumModel);
        view.localGrid.setAdapter(view.localAdapter);
        if (ProfileCache.getInstance() != null && ProfileCache.getInstance().getProfile() != null) {
            view.userId = ProfileCache.getInstance().getHash();
            view.userName = ProfileCache.getInstance().getProfile().name;
            view.albumList = new ArrayList();
            view.onlineAdapter = new com.tencent.pengyou.adapter.AlbumChooserAdapter(view.context, view.albumList);
            view.onlineAdapter.setNotifyOnChange(false);
            view.onlineGrid.setAdapter(view.onlineAdapter);
            // The thread starts at most once until resetThreadStarted clears the flag. stopLoading
            // first ends any earlier thread and clears caches.
            if (!view.threadStarted) {
                view.stopLoading();
                view.loadThread = new Thread(new ChooserUpdateTask(view));
                view.loadThread.start();
                view.threadStarted = true;
            }
        } else {
            Toast.makeText(view.context, "\u4e0a\u4f20\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Always returns false after clearing the flag.
     */
    static boolean resetThreadStarted(AlbumChooserView view) {
        view.threadStarted = false;
        return false;
    }

    /**
     * Always returns false, so callers can use the call as a boolean expression.
     */
    static boolean resetLoading(AlbumChooserView view) {
        view.loading = false;
        return false;
    }
    
    /**
     * Does nothing without a flipper or when the requested tab is already shown. Type 0 selects
     * the local page and any other value the online page; each branch swaps the tab icons and text
     * colours, then notifies the adapter that becomes visible.
     */
    final void switchTab(int type) {
        if (viewFlipper != null && viewFlipper.getChildCount() >= type && currentTab != type) {
            viewFlipper.setDisplayedChild(type);
            currentTab = type;
            if (type == 0) {
                localTabImage.setImageDrawable(context.getResources().getDrawable(R.drawable.chirp_sendpic_local_album_off));
                localTabText.setTextColor(0xFF999999);
                onlineTabImage.setImageDrawable(context.getResources().getDrawable(R.drawable.chirp_sendpic_online_album_on));
                onlineTabText.setTextColor(0xFF333333);
                
                // refresh the local adapter data
                if (localAdapter != null) {
                    localAdapter.notifyDataSetChanged();
                }
                
            }
            else {
                localTabImage.setImageDrawable(context.getResources().getDrawable(R.drawable.chirp_sendpic_local_album_on));
                localTabText.setTextColor(0xFF333333);
                onlineTabImage.setImageDrawable(context.getResources().getDrawable(R.drawable.chirp_sendpic_online_album_off));
                onlineTabText.setTextColor(0xFF999999);
                
                // refresh the online adapter data
                if (onlineAdapter != null) {
                    onlineAdapter.notifyDataSetChanged();
                }
            } 
        }
    }
}
