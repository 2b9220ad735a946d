package com.tencent.pengyou.logic;

import android.content.Context;

import com.tencent.pengyou.base.App;
import com.tencent.pengyou.model.CircleInfo;
import com.tencent.pengyou.provider.CircleProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unread counts of the user's circles, by circle id: the first count is new feeds, the second new
 * passive feeds (replies to the user). requestRefresh reads them from the stored circles, which
 * the circle list replies keep up to date; opening a circle clears its counts here.
 */
public final class UnreadCounter {

    private static UnreadCounter instance;

    /** Circle id to {first, second}, in the order the circles are stored. */
    private final LinkedHashMap<Integer, int[]> counts = new LinkedHashMap<Integer, int[]>();

    public static synchronized UnreadCounter getInstance() {
        if (instance == null) {
            instance = new UnreadCounter();
        }
        return instance;
    }

    private UnreadCounter() {
    }

    /** Reads the counts of every stored circle of the current user again. */
    public final void requestRefresh() {
        Context context = App.getStoredContext();
        if (context == null) {
            return;
        }
        ArrayList circles = CircleProvider.getAllCircles(context);
        synchronized (counts) {
            counts.clear();
            if (circles != null) {
                for (Object o : circles) {
                    CircleInfo ci = (CircleInfo) o;
                    counts.put(Integer.valueOf(ci.circleId),
                            new int[] { (int) ci.unreadCount, (int) ci.passiveFeedCount });
                }
            }
        }
    }

    public final void reset() {
        synchronized (counts) {
            counts.clear();
        }
    }

    private int get(int circleId, int index) {
        synchronized (counts) {
            int[] c = counts.get(Integer.valueOf(circleId));
            return c == null ? 0 : c[index];
        }
    }

    private void clear(int circleId, int index) {
        synchronized (counts) {
            int[] c = counts.get(Integer.valueOf(circleId));
            if (c != null) {
                c[index] = 0;
            }
        }
    }

    public final int getFirstCount(int circleId) {
        return get(circleId, 0);
    }

    public final int getSecondCount(int circleId) {
        return get(circleId, 1);
    }

    public final void removeFirstCount(int circleId) {
        clear(circleId, 0);
    }

    public final void removeSecondCount(int circleId) {
        clear(circleId, 1);
    }

    private int total(int index) {
        int sum = 0;
        synchronized (counts) {
            for (int[] c : counts.values()) {
                sum += c[index];
            }
        }
        return sum;
    }

    public final int getTotalFirstCount() {
        return total(0);
    }

    public final int getTotalSecondCount() {
        return total(1);
    }

    public final int getTotalCount() {
        return total(0) + total(1);
    }

    /** How many circles have anything unread. */
    public final int getActiveKeyCount() {
        int n = 0;
        synchronized (counts) {
            for (int[] c : counts.values()) {
                if (c[0] > 0 || c[1] > 0) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The first circle with anything unread, -1 when none has. */
    public final int getFirstNonZeroKey() {
        synchronized (counts) {
            for (Iterator<Map.Entry<Integer, int[]>> it = counts.entrySet().iterator(); it.hasNext();) {
                Map.Entry<Integer, int[]> e = it.next();
                if (e.getValue()[0] > 0 || e.getValue()[1] > 0) {
                    return e.getKey().intValue();
                }
            }
        }
        return -1;
    }
}
