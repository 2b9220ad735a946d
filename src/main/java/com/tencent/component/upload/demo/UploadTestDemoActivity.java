/*
 * Sets up the demo. It initializes network state, then points the upload manager singleton at the
 * runtime's server host and port, with a report sender as its callback. Last it shows one button
 * whose clicks start the test uploads. All of this runs in onCreate, so the manager is configured
 * before any click can add tasks.
 */
package com.tencent.component.upload.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.tencent.component.common.NetworkState;
import com.tencent.component.upload.UploadManager;
import com.tencent.component.upload.report.ReportSender;
import com.tencent.qphone.base.kernel.GlobalRuntime;

import java.text.DecimalFormat;

public class UploadTestDemoActivity extends Activity
{
    private static final String TAG = UploadTestDemoActivity.class.getName();
    /**
     * Two-decimal pattern shared with DemoUploadCallback for progress percentages, so 25 becomes
     * 25.00.
     */
    static DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 获取当前网络状态
        NetworkState.getInstance().init(getApplicationContext());
        // Reads connectivity, provider and type after init has bound network state to the
        // application context.
        String networkInfo = "connect = " + NetworkState.getInstance().isConnected() + " provider = "
                + NetworkState.getInstance().getProvider() + " type = " + NetworkState.getInstance().getType();

        // 配置上传上下文
        UploadManager.getInstance().setContext(getApplicationContext());
        UploadManager.getInstance().setHost(GlobalRuntime.getServerAddress().getHostString());
        UploadManager.getInstance().setPorts(GlobalRuntime.getServerAddress().getPort());
        UploadManager.getInstance().setCallback(new ReportSender());

        // the demo's one view: a button that starts the test uploads
        Button startButton = new Button(this);
        setContentView(startButton);
        startButton.setOnClickListener(new UploadClickListener(this));
    }
}
