package com.tencent.pengyou.manager;

import java.io.File;
import java.util.Arrays;

/**
 * Trims one cache folder: files older than MAX_AGE_MS go, then the oldest ones until at most
 * MAX_FILES remain.
 */
final class CacheCleaner extends Thread {

    private static final int MAX_FILES = 400;

    private static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    private final ResourceManager manager;

    private final File dir;

    CacheCleaner(ResourceManager manager, File dir) {
        super("CacheCleaner");
        this.manager = manager;
        this.dir = dir;
    }

    @Override
    public final void run() {
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        Arrays.sort(files, ResourceManager.COMPARATOR);
        long now = System.currentTimeMillis();
        int remaining = files.length;
        for (File f : files) {
            if (!f.isFile()) {
                remaining--;
                continue;
            }
            boolean tooOld = now - f.lastModified() > MAX_AGE_MS;
            if ((tooOld || remaining > MAX_FILES) && f.delete()) {
                remaining--;
            }
        }
    }
}
