/*
 * Decodes responses for pengyou commands and delivers them to the caller's listener.
 * dispatchResponse picks one of two wire formats by command name. Commands starting with
 * "PYMBService.req" carry a UTF-8 UniPacket, whose retCode, retStr and data entries are read by
 * buildResponse. All other commands carry a UniPacket whose "cannon" entry is a UniAttribute,
 * which subclasses turn into a message through buildAttributeResponse. Both paths can broadcast an
 * update notice. The return value is 1 normally, -1 after an update notice, -2 for a forced
 * upgrade, and 0 when decoding threw.
 */
package com.tencent.qqservice.sub.pengyou;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.logic.UpdateInfo;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qqservice.support.CachedServiceHandler;
import com.tencent.qqservice.support.PacketCodec;
import com.tencent.util.FileLog;
import com.tencent.util.cache.CacheKey;

import java.io.Serializable;

import org.json.JSONException;

public abstract class PengyouSubHandler extends CachedServiceHandler implements CacheKey {

    /**
     * 由Wup包创建回应消息
     * 
     * @param uin
     * @param serviceCmd
     * @param packet
     * @return
     */
    public FromServiceMsg buildResponse(String uin, String serviceCmd, UniPacket packet) {
        FromServiceMsg msg = new FromServiceMsg(uin, serviceCmd);
        Integer code = (Integer) packet.get("retCode");
        String resultmsg = (String) packet.get("retStr");
        Object extra = packet.get("data");
        // A missing retCode makes code.intValue() throw inside this try, so the message becomes
        // failure 1005.
        try {
            // Success needs both retCode 0 and a data entry. A retCode of 0 with no data becomes a
            // business failure with code 0 and the server's retStr.
            if (extra != null && code.intValue() == 0) {
                msg.extraData.putSerializable("info", (Serializable) extra);
                msg.setMsgSuccess();
            } else {
                msg.setBusinessFail(code.intValue(), resultmsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.setBusinessFail(1005, "执行异常");
        }
        return msg;
    }

    @Override
    public final int dispatchResponse(FromServiceMsg fromMsg, IBaseActionListener listener) throws RemoteException {
        String serviceCmd = fromMsg.serviceCmd;
        // 保留原始消息的uin，异常时fromMsg可能已被替换或为空
        String uin = fromMsg.uin;
        String err = "执行异常";
        // result stays 1 unless an update or upgrade branch, or the catch, changes it.
        int result = 1;

        try {
            byte[] data = fromMsg.getWupBuffer();
            // When the transport failed or there is no buffer, the incoming fromMsg is delivered
            // unchanged with result 1.
            if (fromMsg.isSuccess() && data != null) {

                if (serviceCmd.startsWith("PYMBService.req")) {
                    UniPacket packet = new UniPacket();
                    packet.setEncodeName("utf-8");// 反序列化
                    packet.decode(data);

                    // The message is rebuilt before the update check. For code 46000000,
                    // buildResponse has already made it a business failure with that code and
                    // retStr, and that failure is still delivered alongside the broadcast.
                    fromMsg = buildResponse(fromMsg.uin, serviceCmd, packet);

                    // Here a missing retCode throws, unlike in buildResponse, so the outer catch
                    // replaces the message with failure 1005 and returns 0.
                    Integer code = (Integer) packet.get("retCode");
                    //程序更新
                    if (code.intValue() == 46000000) {
                        String msg = (String) packet.get("retStr");
                        String uurl = (String) packet.get("downloadUrl");
                        // The notice goes out only when both retStr and downloadUrl are present.
                        // Otherwise result stays 1.
                        if (msg != null && uurl != null) {
                            UpdateInfo info = new UpdateInfo();
                            info.downUrl = uurl;
                            info.message = msg;
                            result = -1;
                            //发送广播
                            Context cxt = App.getStoredContext();
                            Intent intent = new Intent("pengyou.intent.update.notice");
                            intent.putExtra("info", info);
                            // Passing null as the permission means receivers need no permission to
                            // get the notice.
                            cxt.sendOrderedBroadcast(intent, null);
                        }
                    }
                } else { //适用jce包装json
                    UniPacket packet = new UniPacket();
                    packet.setEncodeName("utf-8");// 反序列化
                    // Unlike the PYMBService path, the buffer goes through
                    // PacketCodec.removeLengthPrefix before it is decoded.
                    packet.decode(PacketCodec.removeLengthPrefix(data));

                    UniAttribute attr = new UniAttribute();
                    attr.setEncodeName("utf-8");// 反序列化
                    attr.decode((byte[]) packet.get("cannon"));

                    Integer ret = (Integer) attr.get("ret");
                    // With no ret, err becomes the server's errormsg plus "[0]", or a fixed
                    // internal-error text. For example, errormsg "busy" becomes "busy[0]".
                    if (ret == null) {
                        err = "ret=null:" + serviceCmd;
                        err = (String) attr.get("errormsg");
                        if (err != null) {
                            err += "[0]";
                        } else {
                            err = "服务器内部错误[0]";
                        }
                    }
                    // ret为空时此处抛出异常，由下方以err作为失败信息处理
                    switch (ret.intValue()) {
                        case 0: //成功
                        {
                            // Success or failure for ret 0 is left to the subclass's
                            // buildAttributeResponse.
                            fromMsg = buildAttributeResponse(fromMsg.uin, serviceCmd, attr);
                            String uurl = (String) attr.get("upUrl");
                            String msg = (String) attr.get("upMsg");
                            // An upUrl triggers a notice for every command except
                            // PengyouSvc.FScheckUpdate. The built message is still delivered, with
                            // result -1.
                            if (uurl != null && !"PengyouSvc.FScheckUpdate".equals(serviceCmd)) {
                                UpdateInfo info = new UpdateInfo();
                                info.downUrl = uurl;
                                info.message = msg;
                                //发送广播
                                Context cxt = App.getStoredContext();
                                Intent intent = new Intent("pengyou.intent.update.notice");
                                intent.putExtra("info", info);
                                cxt.sendOrderedBroadcast(intent, null);
                                result = -1;
                                break;
                            }
                            break;
                        }
                        case -1: //服务端要求升级：
                        {
                            // A forced upgrade replaces the response with a message that carries
                            // the UpdateInfo under "info" and resultCode -1999, and returns -2.
                            String uurl = (String) attr.get("upUrl");
                            String msg = (String) attr.get("upMsg");
                            if (uurl != null) {
                                fromMsg = new FromServiceMsg(fromMsg.uin, serviceCmd);
                                UpdateInfo info = new UpdateInfo();
                                info.downUrl = uurl;
                                info.message = msg;
                                fromMsg.extraData.putSerializable("info", info);
                                fromMsg.resultCode = -1999;
                                info.isForce = true;
                                result = -2;

                                //发送广播
                                Context cxt = App.getStoredContext();
                                Intent intent = new Intent("pengyou.intent.update.notice");
                                intent.putExtra("info", info);
                                cxt.sendOrderedBroadcast(intent, null);
                                break;
                            }
                            // Without an upUrl, the response becomes a business failure carrying
                            // the ret code.
                            fromMsg = new FromServiceMsg(fromMsg.uin, serviceCmd);
                            fromMsg.setBusinessFail(ret.intValue(), "服务器内部错误(" + ret + ")");
                            break;
                        }
                        default: {
                            String retInfo = "ret=" + ret;
                            fromMsg = buildAttributeResponse(fromMsg.uin, serviceCmd, attr);
                            // buildAttributeResponse decides success here. A failure without a message
                            // keeps its code and gets a text such as "服务器内部错误(7)" for ret 7.
                            if (!fromMsg.isSuccess() && fromMsg.getBusinessFailMsg() == null) {
                                int c = fromMsg.getBusinessFailCode();
                                fromMsg.setBusinessFail(c, "服务器内部错误(" + ret + ")");
                            }
                            break;
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any exception lands here: a missing ret, a bad cast, a decode error, or a
            // JSONException from a subclass. The replacement uses the uin saved before the try,
            // and err is the fixed text unless the missing-ret branch set it.
            e.printStackTrace();
            fromMsg = new FromServiceMsg(uin, serviceCmd);
            fromMsg.setBusinessFail(1005, err);
            result = 0;
        }

        // The request id comes from the handler's requestId field, which PengyouActionListener
        // sets, and it overwrites the id on the message. With no listener, nothing is delivered,
        // but the result is still returned.
        if (listener != null && fromMsg != null) {
            fromMsg.setRequestId(requestId);
            listener.onActionResult(fromMsg);
        }

        // Logging happens only when FileLog file output is on. Failures log the business code and
        // text instead of resultCode.
        if (FileLog.isFileEnabled()) {
            if (fromMsg != null) {
                if (fromMsg.isSuccess()) {
                    FileLog.debug("pengyousubhandler receive", "receive servicecmd(" 
                            + fromMsg.serviceCmd + ") succeed: requestid = " 
                            + fromMsg.getRequestId() + ", resultcode = " 
                            + fromMsg.resultCode);
                } else {
                    FileLog.debug("pengyousubhandler receive", "receive servicecmd(" 
                            + fromMsg.serviceCmd + ") fail: requestid = " 
                            + fromMsg.getRequestId() + ", resultcode = " 
                            + fromMsg.getBusinessFailCode() + ", resultmsg = " 
                            + fromMsg.getBusinessFailMsg());
                }
            }
        }
        return result;
    }

    /**
     * 由jce包装的json属性创建回应消息
     * 
     * @throws JSONException
     */
    public abstract FromServiceMsg buildAttributeResponse(String uin, String serviceCmd, UniAttribute attr) throws JSONException;
}
