package com.tencent.pengyou.manager;

import java.io.File;
import java.util.Comparator;

/**
 * Orders cache files by last-modified time, oldest first, so cleaning removes those first.
 */
final class FileModifiedComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        long ta = ((File) a).lastModified();
        long tb = ((File) b).lastModified();
        return ta < tb ? -1 : (ta == tb ? 0 : 1);
    }
}
