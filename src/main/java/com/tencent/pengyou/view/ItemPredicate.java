/*
 * Single yes-or-no test applied to a MultiTouchScaleDetector item.
 */
package com.tencent.pengyou.view;

public interface ItemPredicate {
	
    boolean test(MultiTouchScaleDetector item);

}
