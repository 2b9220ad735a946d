/*
 * Holds one upload result for reporting: network type, return code, file size, timing, error
 * message and two strings passed through as given. Elapsed time is derived once in the
 * constructor, and no method changes a field afterwards.
 */
package com.tencent.component.upload.report;

public class ReportItem {
	
	private int networkType = 0;
	private int retCode = 0;
	private long fileSize = 0;
	private long startTime;
	private long endTime;
	private	long elapse = 0; // milliseconds
	private String errMsg = null;
	private String refer;
	private String sip;
	
	public ReportItem(int networkType, int retCode, long fileSize, long startTime, long endTime, String errMsg, String refer, String sip) {
		super();
		this.networkType = networkType;
		this.retCode = retCode;
		this.fileSize = fileSize;
		this.startTime = startTime;
		this.endTime = endTime;
		// Computed from the given times, e.g. start 1000 and end 3500 give 2500; it is never
		// recomputed and is negative if end precedes start.
		this.elapse = this.endTime - this.startTime;
		this.errMsg = errMsg;
		this.refer = refer;
		this.sip = sip;
	}

	public final int getNetworkType() {
		return networkType;
	}

	public final int getRetCode() {
		return retCode;
	}

	public final long getFileSize() {
		return fileSize;
	}

	public final long getElapse() {
		return elapse;
	}

	public final String getErrMsg() {
		return errMsg;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final String getRefer() {
		return refer;
	}

	public final String getSip() {
		return sip;
	}

	/**
	 * Network codes 1, 2 and 3 print as WIFI, 3G and 2G, and any other code as the unknown label;
	 * start and end times, refer and sip are left out.
	 */
	@Override
	public String toString() {
		StringBuilder o = new StringBuilder();
		o.append("networkType = ");
		switch (networkType) {
		case 1:
			o.append("WIFI");
			break;
		case 2:
			o.append("3G");
			break;
		case 3:
			o.append("2G");
			break;
		default:
			o.append("未知");
			break;
		}
		
		o.append(" retCode = ");
		o.append(retCode);
		o.append(" fileSize = ");
		o.append(fileSize);
		o.append(" elapse = ");
		o.append(elapse);
		o.append(" errMsg = ");
		o.append(errMsg);
		
		return o.toString();
	}
}
