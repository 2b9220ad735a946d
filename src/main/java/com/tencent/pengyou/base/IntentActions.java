package com.tencent.pengyou.base;

/**
 * Broadcast actions and extra values of the self-update: BaseTask downloads the package, and the
 * install broadcast brings the install dialog up on the front screen.
 */
public final class IntentActions {

    /** Received by BaseActivity's install receiver, with the package path in "apkPath". */
    public static final String INTENT_INSTALLDOWNLOAD = "pengyou.intent.updateInstall.notice";

    private IntentActions() {
    }

    /** Values of the "tag" extra that tell what an update intent is for. */
    public static final class IntentKeys {
        public static final int TAG_UPDATE_DOWNLOAD = 1;

        public static final int TAG_UPDATEINSTALL_DOWNLOAD = 2;

        private IntentKeys() {
        }
    }
}
