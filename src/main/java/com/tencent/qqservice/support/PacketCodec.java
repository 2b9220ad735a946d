/*
 * Packs outgoing data and unpacks incoming data. setCommonHeaders adds the fixed fields each
 * UniPacket carries. addLengthPrefix and removeLengthPrefix add and strip a 4-byte big-endian
 * length header whose value includes the header itself.
 */
package com.tencent.qqservice.support;

import com.qq.jce.wup.UniPacket;
import com.tencent.pengyou.base.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 封包拆包辅助类
 * 
 *
 */
public final class PacketCodec {
	/**
	 * 设置公共item字段
	 * @param packet
	 */
	public static void setCommonHeaders(UniPacket packet) {
	    packet.setEncodeName("utf-8");
	    packet.put("sid", "sid");
	    packet.put("version", 10);
	    packet.put("Q-UA", AppConfig.getInstance().getQuaInfo());
	    packet.put("rupt", AppConfig.getInstance().isIgnoring());
	    packet.put("RIP", "203.0.113.6");
	}
	
	/**
	 * 长度编码
	 * @param appData
	 * @return
	 */
	public static byte[] addLengthPrefix(byte[] appData) {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(byteOutputStream);
		try {
			// Example: a 10-byte payload gets header value 14 and yields 14 bytes in total; on
			// failure null is returned.
			dataOutputStream.writeInt(appData.length + 4);
			dataOutputStream.write(appData);
			return byteOutputStream.toByteArray();
		} catch (Exception e) {
	    	e.printStackTrace();
		} finally {
			try {
				byteOutputStream.close();
				dataOutputStream.close();
			} catch (Exception e1) {
			}
		}
	    return null;
	}
	
	/**
	 * 解码长度字段
	 * @param buffer
	 * @return
	 */
	public static byte[] removeLengthPrefix(byte[] buffer) {
		ByteArrayInputStream bis = new ByteArrayInputStream(buffer);//输入字节流
		DataInputStream dis = new DataInputStream(bis);//输入数据流
		byte[] appData = null;
		try {  
			// Inverse of addLengthPrefix: header value 14 yields 10 bytes. A negative length, one
			// beyond the remaining bytes, or a buffer shorter than 4 bytes prints the error and
			// returns null.
			int len = dis.readInt() - 4;
			if (len < 0 || len > dis.available()) {
				throw new IOException("invalid length prefix: " + len);
			}
			appData = new byte[len];
			dis.read(appData);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				bis.close();
				dis.close();
			} catch (Exception e) {
				
			}  
		}
		return appData;
	}
}
