/*
 * Part of the server stand-in (see StandInServer): the file server of chat pictures and voice, on
 * the HTTP port that ChatCommands names in its configuration reply (RespConf.fileSvrConf) and its
 * server list. Bodies are the KQQFS structs that com.tencent.im.transfile.FileTransferTask writes,
 * as plain JCE:
 * - POST /mmu/0: HttpUploadReq, one chunk of a file (its size, the MD5 of its first 10 MiB, the
 *   chunk's position and bytes; the user info encrypted with the MD5 of "ip:port"). Answered with
 *   HttpUploadResp: iReplyCode 1 and the position of the next chunk wanted, or 0 and the file's key
 *   once the file is whole (at once when the same file was stored before).
 * - POST /mmd/0: HttpDownloadReq, the key of a stored file and a range. Answered with
 *   HttpDownloadResp: iReplyCode 0, the file's length and the bytes of the range; 2 for an unknown
 *   key.
 * Files are kept in the store (table chat_file: key, size, uin, kind, bytes: base64); uploads in
 * progress in chat_upload.
 */
package standin.server;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qphone.base.util.Cryptor;
import com.tencent.qphone.base.util.MD5;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Base64;

import KQQFS.HttpDownloadReq;
import KQQFS.HttpDownloadResp;
import KQQFS.HttpUploadReq;
import KQQFS.HttpUploadResp;
import KQQFS.UsrInfo;

import standin.server.Store.Record;

final class ChatFiles {

    static final int RC_OK = 0;
    static final int RC_MORE = 1;
    static final int RC_BAD = 2;
    /** the most bytes one download reply carries (FileTransferTask's chunk size) */
    static final int MAX_CHUNK = 1024 * 1024;

    private ChatFiles() {
    }

    /** Adds the upload and download paths to the server's HTTP port. */
    static void registerHttp(final StandInServer server, HttpServer http) {
        http.createContext("/mmu/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    HttpUploadReq req = read(exchange, new HttpUploadReq());
                    answer(exchange, req == null ? null : upload(server, req));
                } catch (RuntimeException e) {
                    answer(exchange, null);
                }
            }
        });
        http.createContext("/mmd/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    HttpDownloadReq req = read(exchange, new HttpDownloadReq());
                    answer(exchange, req == null ? null : download(server.store, req));
                } catch (RuntimeException e) {
                    answer(exchange, null);
                }
            }
        });
    }

    static <T extends JceStruct> T read(HttpExchange exchange, T proto) throws IOException {
        if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            return null;
        }
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        if (bos.size() == 0) {
            return null;
        }
        JceInputStream jin = new JceInputStream(bos.toByteArray());
        jin.setServerEncoding("utf-8");
        proto.readFrom(jin);
        return proto;
    }

    /** 200 with the reply struct, 400 when the request could not be read */
    static void answer(HttpExchange exchange, JceStruct reply) throws IOException {
        if (reply == null) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf-8");
        reply.writeTo(out);
        byte[] body = out.toByteArray();
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    /** the user info of a request, decrypted with the key the app uses for this server */
    static UsrInfo user(StandInServer server, byte[] encrypted) {
        if (encrypted == null) {
            return null;
        }
        byte[] plain = new Cryptor().decrypt(encrypted, MD5.toMD5Byte("127.0.0.1:" + server.httpPort()));
        if (plain == null) {
            return null;
        }
        JceInputStream in = new JceInputStream(plain);
        UsrInfo info = new UsrInfo();
        info.readFrom(in);
        return info;
    }

    static HttpUploadResp upload(StandInServer server, HttpUploadReq req) {
        Store store = server.store;
        HttpUploadResp resp = new HttpUploadResp();
        resp.vFileKey = new byte[0];
        UsrInfo info = user(server, req.vEncryptUsrInfo);
        if (info == null || store.find("user", "uin", String.valueOf(info.uFromUin)) == null
                || req.v10MMd5 == null || req.uFileSize <= 0 || req.vFileData == null
                || req.uFromPos < 0 || req.uLength != req.vFileData.length) {
            resp.iReplyCode = RC_BAD;
            return resp;
        }
        String uin = String.valueOf(info.uFromUin);
        String id = uin + ":" + Commands.hex(req.v10MMd5) + ":" + req.uFileSize;
        synchronized (store) {
            // the same file stored before: its key at once
            for (Record f : store.where("chat_file", "source", Commands.hex(req.v10MMd5) + ":" + req.uFileSize)) {
                resp.iReplyCode = RC_OK;
                resp.vFileKey = f.str("key").getBytes();
                return resp;
            }
            Record up = store.find("chat_upload", "id", id);
            if (up == null) {
                up = store.add("chat_upload", new Record().with("id", id).with("uin", uin).with("bytes", ""));
            }
            byte[] have = Base64.getDecoder().decode(up.str("bytes"));
            if (req.uFromPos != have.length || have.length + req.vFileData.length > req.uFileSize) {
                // not the chunk wanted: ask for the one that follows what is held
                resp.iReplyCode = RC_MORE;
                resp.uFromPos = have.length;
                return resp;
            }
            byte[] all = new byte[have.length + req.vFileData.length];
            System.arraycopy(have, 0, all, 0, have.length);
            System.arraycopy(req.vFileData, 0, all, have.length, req.vFileData.length);
            if (all.length < req.uFileSize) {
                up.with("bytes", Base64.getEncoder().encodeToString(all));
                resp.iReplyCode = RC_MORE;
                resp.uFromPos = all.length;
                return resp;
            }
            store.remove("chat_upload", up);
            String key = store(store, uin, info.shKindFlag, all);
            store.find("chat_file", "key", key).with("source", Commands.hex(req.v10MMd5) + ":" + req.uFileSize);
            resp.iReplyCode = RC_OK;
            resp.uFromPos = all.length;
            resp.vFileKey = key.getBytes();
            return resp;
        }
    }

    /**
     * Keeps a whole file; returns its key (the MD5 of its bytes, with its kind: the app's
     * FileTransferTask sends kind 1 for a picture, 2 for a voice).
     */
    static String store(Store store, String uin, int kind, byte[] bytes) {
        String key;
        try {
            key = (kind == 2 ? "ptt" : "pic") + Commands.hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (store.find("chat_file", "key", key) == null) {
            store.add("chat_file", new Record().with("key", key).with("uin", uin).with("kind", kind)
                    .with("size", bytes.length).with("bytes", Base64.getEncoder().encodeToString(bytes))
                    .with("time", System.currentTimeMillis() / 1000));
        }
        return key;
    }

    static HttpDownloadResp download(Store store, HttpDownloadReq req) {
        HttpDownloadResp resp = new HttpDownloadResp();
        resp.vFileData = new byte[0];
        resp.encryKey = new byte[0];
        Record f = req.vFileKey == null ? null : store.find("chat_file", "key", new String(req.vFileKey));
        if (f == null || req.uFromPos < 0) {
            resp.iReplyCode = RC_BAD;
            return resp;
        }
        byte[] bytes = Base64.getDecoder().decode(f.str("bytes"));
        int from = Math.min(req.uFromPos, bytes.length);
        int len = Math.min(Math.min(req.uLength <= 0 ? MAX_CHUNK : req.uLength, MAX_CHUNK), bytes.length - from);
        resp.vFileData = new byte[len];
        System.arraycopy(bytes, from, resp.vFileData, 0, len);
        resp.uFileLen = bytes.length;
        resp.encryType = 0;
        resp.iReplyCode = RC_OK;
        return resp;
    }

    /**
     * One chunk of a voice stream (ChatCommands, StreamSvr.UploadStreamMsg); returns the seq
     * expected next. The last chunk turns the stream into a stored file under the stream's key.
     */
    static int streamChunk(Store store, String uin, String key, int seq, byte[] data, boolean last) {
        synchronized (store) {
            String id = uin + ":" + key;
            Record s = store.find("chat_stream", "id", id);
            if (s == null) {
                s = store.add("chat_stream", new Record().with("id", id).with("next", 0).with("bytes", ""));
            }
            if (seq != s.num("next")) {
                return s.num("next");
            }
            byte[] have = Base64.getDecoder().decode(s.str("bytes"));
            byte[] all = new byte[have.length + data.length];
            System.arraycopy(have, 0, all, 0, have.length);
            System.arraycopy(data, 0, all, have.length, data.length);
            s.with("bytes", Base64.getEncoder().encodeToString(all)).with("next", seq + 1);
            if (last) {
                store.remove("chat_stream", s);
                if (store.find("chat_file", "key", key) == null) {
                    store.add("chat_file", new Record().with("key", key).with("uin", uin).with("kind", 1)
                            .with("size", all.length).with("bytes", Base64.getEncoder().encodeToString(all))
                            .with("time", System.currentTimeMillis() / 1000));
                }
            }
            return seq + 1;
        }
    }
}
