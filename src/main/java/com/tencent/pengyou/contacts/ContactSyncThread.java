/*
 * Background thread started by ContactManager.startSync that queries the provider's contact count.
 */
package com.tencent.pengyou.contacts;

final class ContactSyncThread extends Thread {
    
    private ContactManager manager;
    
    ContactSyncThread(ContactManager manager) {
        this.manager = manager;
    }

    // 在后台线程中查询联系人数量
    @Override
    public void run() {
        int count = manager.provider.getContactCount();
    }

}
