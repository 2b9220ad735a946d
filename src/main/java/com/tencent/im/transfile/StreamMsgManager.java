/*
 * Stream message kinds, each paired with a fixed numeric code: 1, 2 and 3.
 */
package com.tencent.im.transfile;

public final class StreamMsgManager {

	/**
	 * 流消息类型
	 */
	public enum StmType {
		
		/**
		 * 语音消息 
		 */
		STREAM_PTT(1),
		
		/**
		 * 图片消息
		 */
		STREAM_PIC(2),
		
		STREAM_GRF(3);

		final int value;
		
		StmType(int value){
			this.value = value;
		}

	}

}
