/*
 * Prepares the packets for one file upload in two phases and turns each server reply into a step
 * code. buildInitPackets must run first: it checks the file, builds the cached SvcRequestHead
 * once, and returns a single control packet at stage 0. parseResponse then stores the server's
 * resume offset from a control reply. buildChunkPackets reads that offset and sends the head again
 * at stage 1, followed by the digest bytes and the file itself. Both builders record the byte
 * count they account for in length, and parseResponse keeps failures in error for handleError to
 * pass to notifyFailure.
 */
package com.tencent.component.upload;

import FileUpload.FileUploadControlReq;
import FileUpload.FileUploadControlRsp;
import FileUpload.FileUploadProgressRsp;
import FileUpload.SvcRequestHead;
import FileUpload.SvcResponsePacket;

import com.tencent.component.common.NetworkState;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Builds the wire packets for one upload and maps server replies to step codes. Subclasses supply
 * the digest, the decoding of the result data and the upload type.
 */
public abstract class BaseUploadTask extends UploadRequest {
	// upload request data
    private long uploadId = 0;
    private String key = null;
    private int stage = 0;
    private int dataType = 0;
    private byte[] data = null;
    
    private byte[] placeholder = null;
    
	// package data
    private SvcRequestHead requestHead = null;
    /**
     * Digest bytes from getDigest, sent as the description ahead of the file and counted in every
     * announced data length.
     */
    private byte[] preamble = null;
    private File file = null;
    /**
     * Resume position taken from the server's control reply; it stays 0 until parseResponse sees
     * one, and buildChunkPackets counts the remaining file bytes from here.
     */
    private long offset = 0;
    /**
     * Byte count of the last built packet set, returned by getLength.
     */
    private	long length = 0;
    
	// callback fields
	private	UploadException error = null;
    
	/**
	 * Returns a list holding one ByteBuffer: the packed head followed by the packed
	 * FileUploadControlReq. The head is built only while requestHead is null, so later calls reuse
	 * its key, MD5s and extra data and only reset stage and offset. Throws UploadException 9 for a
	 * missing file and 10 for an empty one.
	 */
	public final ArrayList buildInitPackets() {
        // build description local data
        if (null == requestHead) {
            // build preamble(description)
            preamble = getDigest();
            File file = getFile();
            if (file == null || !file.exists()) {
                throw new UploadException(9, "file not exists");
            }
            if (file.length() == 0) {
                throw new UploadException(10, "file length is 0");
            }
            
            SvcRequestHead head = new SvcRequestHead();
            head.initVersion();
            head.initPlatform();
            head.setUploadId(uploadId);
            head.setKey(key);
            head.setUploadType(getUploadType());
            head.setDescMd5(md5Hex(preamble));
            head.setFileMd5(sampledFileMd5(file));
            // Total payload is the digest plus the whole file, e.g. a 64-byte digest and a
            // 1000-byte file give 1064.
            head.setDataLength(preamble.length + file.length());
            head.setOffset(0L);
            head.initChecksumType();
            
            String debugInfo = "上传图片 描述md5值 : " + md5Hex(preamble) + "   文件MD5值："+ sampledFileMd5(file);
            NetworkState st = NetworkState.getInstance();
            st.refresh();
            
            head.setNetworkInfo(st.getNetworkType());
            head.setNetworkInfo(st.getApn());

            head.setDataType(dataType);
            
            // A null extra-data array is replaced by an empty one before it goes on the head.
            if (data == null) {
                data = new byte[0];
            }

            head.setExtraData(data);
            
            head.initExtend();
            head.initDebugInfo();
            requestHead = head;
            
            String headInfo = "head = {0}, oHead:" + requestHead.toString();
        }
        // Reset on every call, so a repeated init after chunks were sent starts again from stage 0
        // and offset 0.
        requestHead.setStage(0);
        requestHead.setOffset(0L);
       
        byte[] head = packValue("SvcRequestHead", requestHead);
        
        // body data
        FileUploadControlReq main = new FileUploadControlReq();
        main.setRequestData(getRequestBody());
        byte[] body = packValue("FileUploadControlReq", main);
        // The head was packed above, so this body length changes only the cached head, not the
        // packet being returned.
        requestHead.setDataLength((long) body.length);
        // The buffer is left at its write position, not flipped; length comes from its limit,
        // which equals its capacity of head plus body.
        ByteBuffer packet = ByteBuffer.allocate(head.length + body.length);
        packet.put(head);
        packet.put(body);
        
        ArrayList o = new ArrayList();
        o.add(packet);
        length = packet.limit();
        return o;
    }

	/**
	 * Relies on requestHead and preamble from buildInitPackets and on offset from a control reply
	 * handled by parseResponse. Returns three items: the packed stage-1 head, the digest bytes,
	 * and the File object itself for the caller to stream.
	 */
	public final ArrayList buildChunkPackets() {
        File file = getFile();
        requestHead.setStage(1);
        requestHead.setOffset(offset);
        // Announced length is the digest plus the remaining file: a 64-byte digest, a 1000-byte
        // file and offset 400 give 64 + 600 = 664.
        requestHead.setDataLength(preamble.length + (file.length() - offset));
        
        byte[] head = packValue("SvcRequestHead", requestHead);
        ByteBuffer headBuffer = ByteBuffer.allocate(head.length);
        headBuffer.put(head);
            
        ByteBuffer bodyBuffer = ByteBuffer.allocate(preamble.length);
        bodyBuffer.put(preamble);
        // Set after the head is packed, so the sent head keeps the full length while the cached
        // head and the length below count only the digest.
        requestHead.setDataLength((long) preamble.length);
        
        ArrayList o = new ArrayList();
        o.add(headBuffer);
        o.add(bodyBuffer);
        o.add(file);
        long bodyLen = requestHead.getDataLength();
        length = head.length + bodyLen;
        return o;
    }

	/**
	 * Returns 0 for null input, 1 after a control reply (storing its offset), 2 after a progress
	 * reply and 3 after a result reply; otherwise it sets error and returns 100, 201, 202 or 500.
	 * Server results -3000, -2000 and -1000 map to 100, 202 and 201, and any other nonzero result
	 * maps to 500 with the server's code and message.
	 */
	public final int parseResponse(byte[] bytes) {
		int step = 0;
		if (bytes == null) {
			return step;
		}
		
		SvcResponsePacket packet = (SvcResponsePacket) unpackValue("SvcResponsePacket", bytes);
		if (packet == null) {
			error = new UploadException(500, "SvcResponsePacket unpack fail");
			return 500;
		}
		
		switch (packet.getResult()) {
		case -3000:
			error = new UploadException(packet.getErrorCode(), packet.getErrorMessage());
			return 100;
		case -2000:
			error = new UploadException(packet.getErrorCode(), packet.getErrorMessage());
			return 202;
		case -1000:
			error = new UploadException(packet.getErrorCode(), packet.getErrorMessage());
			return 201;
		case 0:
			// With result 0, the cmd id selects the reply kind: 0 control, 1 final result, 2
			// progress.
			switch (packet.getCmdId()) {
			case 0:
				FileUploadControlRsp resp = (FileUploadControlRsp) unpackValue("FileUploadControlRsp", packet.getRspData());
				if (resp == null) {
					error = new UploadException(500, "SvcResponsePacket unpack fail");
					return 500;
				} else {
					offset = resp.getOffset();
					step = 1;
				}
				break;
			case 1:
			    byte[] vrspData = packet.getRspData();
			    // An empty result payload counts as a failure and is not passed to decodeResult.
			    if (vrspData == null || vrspData.length == 0) {
					error = new UploadException(500, "VRspData invaild");
					return 500;
				}
			    
				// decodeResult is the subclass hook; its value goes to notifySuccess before step 3
				// is returned.
				notifySuccess(decodeResult(packet.getRspData()));
				step = 3;
				break;
			case 2:
				FileUploadProgressRsp progress = (FileUploadProgressRsp) unpackValue("FileUploadProgressRsp", packet.getRspData());
				if (progress == null) {
					error = new UploadException(500, "SvcResponsePacket unpack fail");
					return 500;
				} else {
					notifyProgress(progress.getUploadedSize(), progress.getTotalSize());
					step = 2;
				}
				break;
			default:
				error = new UploadException(500, "CmdId invaild");
				return 500;
			}
			break;
		default:
			error = new UploadException(packet.getErrorCode(), packet.getErrorMessage());
			return 500;
		}
		return step;
	}
	
	public final long getOffset() {
		return offset;
	}
	
	public final long getLength() {
		return length;
	}
	
	public void onStart() {
	}
	
	@Override
	public void cleanUp() {
	}

	protected abstract byte[] getDigest();
	protected abstract Object decodeResult(byte[] bytes);

	public abstract int getUploadType();
	/**
	 * Default control request body is empty; a subclass may override this to put request data in
	 * the FileUploadControlReq.
	 */
	public byte[] getRequestBody() {
		return new byte[0];
	}
	/**
	 * A null argument keeps the error recorded earlier, e.g. by parseResponse, and reports that
	 * one; if none was recorded, notifyFailure receives null.
	 */
	public final void handleError(UploadException exp) {
		if (exp != null) {
			error = exp;
		}
		notifyFailure(error);
	}

	public final void setUploadId(long id) {
		uploadId = id;
	}
	public final void setKey(String key) {
		this.key = key;
	}

	public final String getKey() {
		return key;
	}
	
	public final void resetStage() {
		stage = 0;
	}
	
	/**
	 * Sets the head's extra data with data type 0, where setThumbData uses type 1. Call before the
	 * first buildInitPackets, which copies both into the cached head.
	 */
	public final void setData(byte[] data) {
		dataType = 0;
		this.data = data;
	}
	public final void setThumbData(byte[] data) {
		dataType = 1;
		this.data = data;
	}

	public final UploadException getError() {
		return error;
	}

	public final void setFile(File file) {
		this.file = file;
	}

	/**
	 * Not final, so a subclass may return a different file; both builders read the file through
	 * this method, not the field.
	 */
	public File getFile() {
		return file;
	}
	
}
