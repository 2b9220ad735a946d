package com.tencent.pengyou.view;

import com.tencent.util.crop.CropRegion;

/**
 * 该类通过指定的剪裁区域转换图片的显示内容。
 */
final class CropUpdateRunnable implements Runnable {
    // 该runnable的目标父视图
    private PhotoZoomableViewBase target;

    // 要进行充满和居中显示剪切的区域
    private CropRegion cropRegion;

    // 够如否显示动画
    private boolean animate;

    /**
     * 构造一个runnable，设置它的成员变量。
     * @param target = 动画执行器的目标父视图
     * @param cropRegion = 要进行充满和居中显示剪切的区域
     * @param animate 够如否显示动画
     */
    CropUpdateRunnable(PhotoZoomableViewBase target, CropRegion cropRegion, boolean animate)
    {
        this.target = target;
        this.cropRegion = cropRegion;
        this.animate = animate;
    }

    /**
     * Holds the region and the animate flag so showCropRegion can run later, on whichever thread
     * or queue executes this Runnable.
     */
    @Override
    public void run() {
        // 执行实际任务。
        this.target.showCropRegion(this.cropRegion, this.animate);
    }
}
