/*
 * Collects upload results as an UploadCallback and, once told the uploads are done, posts them as
 * one JSON report over HTTP. onResult filters items and buffers them under a lock on pending.
 * onCompleted swaps the buffer out, builds a body with a count and a data array, and sends it with
 * a new client that is shut down afterwards.
 */
package com.tencent.component.upload.report;

import com.tencent.component.upload.UploadCallback;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.ResourceManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportSender implements UploadCallback{

	private ArrayList pending = new ArrayList();

	/**
	 * 记录上传结果，准备上报(过虑无效数据)
	 */
	@Override
	public final void onResult(ReportItem resultItem) {
		// Keeps only items with a positive size and an elapsed time from 1 up to 900000 ms (15
		// minutes); the cast means a kept item that is not an AppReportItem throws
		// ClassCastException.
		if(resultItem.getFileSize() > 0 && resultItem.getElapse() > 0 && resultItem.getElapse() <= 900000){
			synchronized (pending) {
				pending.add((AppReportItem) resultItem);
			}
		}
	}

	@Override
	public final void onCompleted() {
		// copy pending data
		ArrayList pending_copy = new ArrayList();
		// Copy and clear under the lock so that results arriving during the send go into the next
		// report instead of being lost or sent twice.
		synchronized (pending) {
			pending_copy.addAll(pending);
			pending.clear();
		}

		// build http request entity data
		JSONObject entity = new JSONObject();
		try {
			entity.put("count", pending_copy.size());
			JSONArray data = new JSONArray();
			for (Iterator iterator = pending_copy.iterator(); iterator.hasNext();) {
				JSONObject item = new JSONObject();
				AppReportItem report = (AppReportItem)iterator.next();
				item.put("refer", report.getRefer());
				item.put("sip", report.getSip());
				item.put("upp_appid", report.getAppId());
				item.put("terminal","Android_QQFriend3.2");
				item.put("delay", report.getElapse());
				item.put("size", report.getFileSize());
				item.put("network", report.getNetworkType());
				item.put("errcode", report.getRetCode());
				item.put("uin", ProfileCache.getInstance().getUin());
				// End time is divided by 1000, turning milliseconds into seconds, e.g. 1500000
				// becomes 1500.
				item.put("time", report.getEndTime() / 1000);
				String msg = report.getErrMsg();
				// The message field is added only when the message is non-null and non-empty.
				if(msg != null && !"".equalsIgnoreCase(msg)){
					item.put("msg", msg);
				}

				data.put(item);
			}
			entity.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// send report data
		HttpPost request = new HttpPost(App.getWebHost() + "/photo?op=upload");
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			request.setEntity(new StringEntity(entity.toString(), "UTF-8"));
			HttpResponse response = client.execute(request);
			// The status code is read but not acted on, and a failed report is not resent.
			response.getStatusLine().getStatusCode();

		} catch (OutOfMemoryError e) {
			ResourceManager.getInstance().clearAllCaches();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shut down in finally so the client's connections are released whether the send
			// succeeds or fails.
			client.getConnectionManager().shutdown();
		}
	}
}
