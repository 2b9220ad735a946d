/*
 * Runnable that closes the friend-request dialog on the activity reached through the given
 * LoadContactsTask, then adds that task's info as a local contact.
 */
package com.tencent.pengyou.activity;

/**
 * 添加本地联系人的任务
 */
final class AddLocalContactTask implements Runnable {

    /**
     * 外部任务的引用
     */
    private LoadContactsTask host;

    /**
     * 构造函数
     *
     * @param taskHost LoadContactsTask
     */
    AddLocalContactTask(LoadContactsTask taskHost) {
        host = taskHost;
    }


    /**
     * Task的主函数
     */
    public final void run() {
        // The dialog is dismissed before the contact is added.
        host.owner.activity.friendRequestDialog.dismiss();
        host.owner.activity.addLocalContact(host.info);
    }

}
