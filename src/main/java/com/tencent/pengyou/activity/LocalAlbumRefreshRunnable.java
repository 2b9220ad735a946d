package com.tencent.pengyou.activity;

/**
 * Task that calls doRefresh on the activity when run.
 */
final class LocalAlbumRefreshRunnable implements Runnable { 
    
    private LocalAlbumListActivity activity;
    
    LocalAlbumRefreshRunnable(LocalAlbumListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.doRefresh();        
    }

}
