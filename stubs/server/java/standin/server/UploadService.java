/*
 * Part of the server stand-in (see StandInServer): the picture upload protocol that the app's
 * uploader (com.tencent.component.upload: RetryingUploader over SocketUploader) speaks on the SSO
 * port, either raw or each request behind a "POST /upload" HTTP head. A request is a WUP packet
 * holding "SvcRequestHead" (UploadRequest.packValue), then:
 *   stage 0 (control): a packet holding "FileUploadControlReq"; answered with cmdId 0 and a
 *     FileUploadControlRsp giving the offset to send the data from;
 *   stage 1 (data): dataLength bytes: the description packet (UploadPicInfoReq for uploadType 0,
 *     UploadUppInfoReq for 4) and then the file from the offset; answered with cmdId 1 and the
 *     upload's result (UploadPicInfoRsp: album and photo ids; UploadUppInfoRsp: the picture URL).
 * Each answer is a packet holding "SvcResponsePacket"; a packet starts with its 4-byte big-endian
 * length, which frames it (behind an HTTP head when the request had one). The uploader hands the
 * whole frame to the packet decoder, which skips the length.
 *
 * The uploader is the user of the head's uploadId; a type 0 picture goes into the user's album
 * named by the description's picTitle when its picType is 0, else into the phone album (and the
 * feed), with the description's picMd5 as its text; a type 4 picture (a card picture) is kept and
 * served under /upp/.
 */
package standin.server;

import com.qq.jce.wup.UniPacket;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.server.Store.Record;

final class UploadService implements Runnable {

    /** SvcResponsePacket.result of a refused request (the uploader fails the task) */
    static final int RESULT_REFUSED = -1000;
    /** the largest data part taken */
    static final long MAX_DATA = 20L * 1024 * 1024;

    private final PhotoCommands photos;
    private final Socket socket;
    private final BufferedInputStream in;

    UploadService(PhotoCommands photos, Socket socket, BufferedInputStream in) {
        this.photos = photos;
        this.socket = socket;
        this.in = in;
    }

    @Override
    public void run() {
        try {
            DataInputStream d = new DataInputStream(in);
            OutputStream out = socket.getOutputStream();
            while (true) {
                in.mark(1);
                int first = in.read();
                if (first < 0) {
                    return;
                }
                in.reset();
                boolean http = first == 'P';
                if (http) {
                    readHttpHead(d);
                }
                byte[] frame = answer(d);
                if (http) {
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                            + frame.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                }
                out.write(frame);
                out.flush();
            }
        } catch (EOFException e) {
            // the uploader closed the connection
        } catch (IOException e) {
            // the uploader went away
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Reads one request and gives the packet answering it. */
    byte[] answer(DataInputStream d) throws IOException {
        FileUpload.SvcRequestHead head = (FileUpload.SvcRequestHead) unpack("SvcRequestHead", readPacket(d));
        if (head == null) {
            throw new IOException("no SvcRequestHead");
        }
        FileUpload.SvcResponsePacket rsp = new FileUpload.SvcResponsePacket();
        if (head.stage == 0) {
            // the control packet: the data is taken from the start
            readPacket(d);
            FileUpload.FileUploadControlRsp control = new FileUpload.FileUploadControlRsp();
            control.offset = 0L;
            rsp.cmdId = 0;
            rsp.rspData = pack("FileUploadControlRsp", control);
            return pack("SvcResponsePacket", rsp);
        }
        if (head.dataLength < 0 || head.dataLength > MAX_DATA) {
            throw new IOException("bad data length " + head.dataLength);
        }
        byte[] data = new byte[(int) head.dataLength];
        d.readFully(data);
        int descLength = packetLength(data);
        byte[] desc = Arrays.copyOfRange(data, 0, descLength);
        byte[] file = Arrays.copyOfRange(data, descLength, data.length);
        Record me = photos.user(String.valueOf(head.uploadId));
        if (me == null) {
            return refuse(rsp, Commands.ERR_NOT_LOGIN, "未登录");
        }
        if (file.length == 0) {
            return refuse(rsp, Commands.ERR_PARAM, "没有图片");
        }
        rsp.cmdId = 1;
        if (head.uploadType == 4) {
            Record r = photos.post("upp_picture").with("uin", me.str("uin"));
            String path = "/upp/" + r.str("id") + "/";
            photos.images.put(path, file);
            r.with("url", photos.url(path));
            FileUpload.UploadUppInfoRsp result = new FileUpload.UploadUppInfoRsp();
            result.sUrl = r.str("url");
            rsp.rspData = pack("UploadUppInfoRsp", result);
        } else {
            FileUpload.UploadPicInfoReq info = (FileUpload.UploadPicInfoReq) unpack("UploadPicInfoReq", desc);
            // picType 0 names the album in picTitle; the description travels in picMd5
            Record album = info != null && info.picType == 0 ? photos.store.find("album", "id", info.picTitle)
                    : photos.ownAlbum(me, "mobile");
            if (album == null || !album.str("uin").equals(me.str("uin"))) {
                return refuse(rsp, Commands.ERR_NOT_FOUND, "相册不存在");
            }
            Record p = photos.addPhoto(album, me, file, "", info == null ? "" : info.picMd5);
            FileUpload.UploadPicInfoRsp result = new FileUpload.UploadPicInfoRsp();
            result.sAlbumID = album.str("id");
            result.sPhotoID = p.str("id");
            result.sSloc = p.str("id");
            rsp.rspData = pack("UploadPicInfoRsp", result);
        }
        return pack("SvcResponsePacket", rsp);
    }

    static byte[] refuse(FileUpload.SvcResponsePacket rsp, int code, String message) {
        rsp.result = RESULT_REFUSED;
        rsp.errorCode = code;
        rsp.errorMessage = message;
        return pack("SvcResponsePacket", rsp);
    }

    /** Skips the head lines of an HTTP request; its body is read as the raw protocol. */
    static void readHttpHead(DataInputStream d) throws IOException {
        int matched = 0;
        while (matched < 4) {
            int b = d.readUnsignedByte();
            if ((matched % 2 == 0 && b == '\r') || (matched % 2 == 1 && b == '\n')) {
                matched++;
            } else {
                matched = b == '\r' ? 1 : 0;
            }
        }
    }

    static byte[] pack(String name, Object value) {
        UniPacket packet = new UniPacket();
        packet.setEncodeName("UTF-8");
        packet.setRequestId(0);
        packet.setFuncName("FuncName");
        packet.setServantName("ServantName");
        packet.put(name, value);
        return packet.encode();
    }

    static Object unpack(String name, byte[] data) {
        try {
            UniPacket packet = new UniPacket();
            packet.setEncodeName("UTF-8");
            packet.decode(data);
            return packet.get(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- packet boundaries

    /** The length of the WUP packet at the start of the data: its first 4 bytes, big-endian. */
    static int packetLength(byte[] data) throws IOException {
        if (data.length < 4) {
            throw new IOException("no packet");
        }
        int n = (data[0] & 0xFF) << 24 | (data[1] & 0xFF) << 16 | (data[2] & 0xFF) << 8 | (data[3] & 0xFF);
        if (n < 4 || n > data.length) {
            throw new IOException("bad packet length " + n);
        }
        return n;
    }

    /** Reads one WUP packet off the stream, by the length it starts with. */
    static byte[] readPacket(DataInputStream d) throws IOException {
        int n = d.readInt();
        if (n < 4 || n > MAX_DATA) {
            throw new IOException("bad packet length " + n);
        }
        byte[] packet = new byte[n];
        packet[0] = (byte) (n >>> 24);
        packet[1] = (byte) (n >>> 16);
        packet[2] = (byte) (n >>> 8);
        packet[3] = (byte) n;
        d.readFully(packet, 4, n - 4);
        return packet;
    }
}
