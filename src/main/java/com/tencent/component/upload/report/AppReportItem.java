/*
 * Adds an upload type to a report item and turns it into the application id string used in the
 * report.
 */
package com.tencent.component.upload.report;

public final class AppReportItem extends ReportItem{
	// 0-photo, 1-qzone_video, 2-qzone_sound, 3-qzone_head, 4-diyidi
	private int type = 0;
	
	public AppReportItem(int networkType, int retCode, int type, long fileSize, long startTime, long endTime, String errMsg, String refer, String sip) {
		super(networkType, retCode, fileSize, startTime, endTime, errMsg, refer, sip);
		this.type = type;
	}
	

	/**
	 * Maps types 0 to 4 to fixed ids; any other value yields an empty string.
	 */
	public final String getAppId(){
		String appId = "";
		switch (type) {
		case 0:
			appId = "photo";
			break;
		case 1:
			appId = "qzone_video";
			break;
		case 2:
			appId = "qzone_sound";
			break;
		case 3:
			appId = "qzone_head";
			break;
		case 4:
			appId = "diyidi";
			break;
		default:
			break;
		}
		return appId;
	}
	
}
