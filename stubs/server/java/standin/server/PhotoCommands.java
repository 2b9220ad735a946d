/*
 * Part of the server stand-in (see StandInServer): photos and uploads, places, gifts; it also
 * starts the circle and sound-code card commands (CircleCommands) and the picture upload
 * protocol of the SSO port (UploadService). Each command decodes the fields the app's request
 * builder (PengyouRequests, ImPacketBuilder) writes and answers with the attributes the app's
 * handler reads, computed from the Store; requests that post something add it to the Store.
 *
 * The HTTP port (SSO port + 1) serves every stored picture at the URL its record gives (photos,
 * portraits, gift pictures, uploaded card pictures: all under httpBase()) and takes the app's
 * HTTP uploads (upload.jsp, uploadportrait.jsp, the upload report); the SSO port hands HTTP
 * requests that reach it (the app's web host is the SSO address) on to the HTTP port.
 *
 * Tables used (seed.txt, section "photos, circles, places, gifts, cards"): album, photo,
 * photo_comment, photo_reply, photowall, photowall_like, place, event, place_user, place_msg,
 * lbs_user, gift_type, gift_item, gift; written here: photo_upload, lbs_status, lbs_pos,
 * upload_report; read: user, friend, twitter (a wall message sent on to the moods).
 */
package standin.server;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import standin.server.Store.Record;

final class PhotoCommands extends Commands {

    static final int ERR_PASSWORD = 5;

    /** comments a page of photo comments holds */
    static final int COMMENT_PAGE = 20;
    /** where a position is taken to be when a request carries none and none is known */
    static final int DEFAULT_LAT = 39904200;
    static final int DEFAULT_LON = 116407400;

    private static final Map<StandInServer, PhotoCommands> BY_SERVER =
            Collections.synchronizedMap(new WeakHashMap<StandInServer, PhotoCommands>());

    /** picture bytes by the path of their URL */
    final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();

    private PhotoCommands(StandInServer server) {
        super(server);
    }

    static void register(StandInServer server) {
        PhotoCommands p = new PhotoCommands(server);
        BY_SERVER.put(server, p);
        p.registerPhotos();
        p.registerPlaces();
        p.registerGifts();
        new CircleCommands(p).registerAll();
    }

    static PhotoCommands of(StandInServer server) {
        return BY_SERVER.get(server);
    }

    /** Draws the seeded pictures (now that the HTTP base is known) and serves them. */
    static void registerHttp(StandInServer server, HttpServer http) {
        final PhotoCommands p = of(server);
        p.seedPictures();
        http.createContext("/", exchange -> {
            try {
                p.serveHttp(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, msg.length);
                exchange.getResponseBody().write(msg);
            } finally {
                exchange.close();
            }
        });
    }

    // ================================================================ records

    static String date(int time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000L));
    }

    // ================================================================ pictures

    String url(String path) {
        return server.httpBase() + path;
    }

    /** A picture drawn in one colour with a lighter band, as JPEG (or PNG) bytes. */
    static byte[] drawPicture(String colour, int w, int h, String format) {
        Color c;
        try {
            c = Color.decode(colour.isEmpty() ? "#5d8aa8" : colour);
        } catch (NumberFormatException e) {
            c = new Color(colour.hashCode() | 0xff000000);
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.brighter());
        g.fillRect(0, h * 2 / 3, w, h / 6);
        g.dispose();
        return encode(img, format);
    }

    static byte[] encode(BufferedImage img, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The picture scaled to fit a box of the given side, as JPEG; the bytes themselves if unreadable. */
    static byte[] thumbnail(byte[] bytes, int side) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(bytes));
            if (src == null) {
                return bytes;
            }
            double scale = Math.min(1.0, Math.min((double) side / src.getWidth(), (double) side / src.getHeight()));
            int w = Math.max(1, (int) (src.getWidth() * scale));
            int h = Math.max(1, (int) (src.getHeight() * scale));
            BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = dst.createGraphics();
            g.drawImage(src, 0, 0, w, h, null);
            g.dispose();
            return encode(dst, "jpg");
        } catch (IOException e) {
            return bytes;
        }
    }

    static int[] size(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img != null) {
                return new int[] {img.getWidth(), img.getHeight()};
            }
        } catch (IOException ignored) {
            // not a picture ImageIO reads
        }
        return new int[] {0, 0};
    }

    /** Stores a photo's picture and gives the record the URLs it is served at. */
    void putPhotoBytes(Record p, byte[] bytes) {
        String id = p.str("id");
        images.put("/photo/" + id + ".jpg", bytes);
        images.put("/photo/" + id + "_s.jpg", thumbnail(bytes, 160));
        int[] wh = size(bytes);
        p.with("url", url("/photo/" + id + ".jpg")).with("surl", url("/photo/" + id + "_s.jpg"))
                .with("w", wh[0]).with("h", wh[1]);
    }

    /** Stores a user's portrait and points the user's "pic" at it. */
    void putPortrait(Record u, byte[] bytes) {
        int version = u.num("pic_version") + 1;
        String path = "/portrait/" + u.str("uin") + "_" + version + ".jpg";
        images.put(path, bytes);
        u.with("pic_version", version).with("pic", url(path));
    }

    /** The pictures of the seed: portraits, photos, circle photos, gift pictures, banners. */
    void seedPictures() {
        for (Record u : store.all("user")) {
            if (u.str("pic").isEmpty()) {
                String colour = String.format("#%06x", (u.str("uin").hashCode() * 2654435761L) & 0xffffffL);
                putPortrait(u, drawPicture(colour, 100, 100, "jpg"));
            }
        }
        for (Record p : store.all("photo")) {
            if (p.str("url").isEmpty()) {
                putPhotoBytes(p, drawPicture(p.str("color"), 640, 480, "jpg"));
            }
        }
        for (Record p : store.all("circle_photo")) {
            if (p.str("url").isEmpty()) {
                putCirclePhoto(p, drawPicture(p.str("color"), 640, 480, "jpg"));
            }
        }
        for (Record g : store.all("gift_item")) {
            if (g.str("pic").isEmpty()) {
                String path = "/gift/" + g.str("id") + ".png";
                images.put(path, drawPicture(g.str("color"), 100, 100, "png"));
                g.with("pic", url(path));
            }
        }
        int n = 0;
        for (Record b : store.all("banner")) {
            if (b.str("img").isEmpty()) {
                String path = "/banner/" + (++n) + ".png";
                images.put(path, drawPicture(b.str("color"), 480, 80, "png"));
                b.with("img", url(path));
            }
        }
    }

    /** Stores a circle photo's picture (large and small) and gives the record its URLs. */
    void putCirclePhoto(Record p, byte[] bytes) {
        String id = p.str("id");
        images.put("/circle/" + id + ".jpg", bytes);
        images.put("/circle/" + id + "_s.jpg", thumbnail(bytes, 160));
        p.with("url", url("/circle/" + id + ".jpg")).with("surl", url("/circle/" + id + "_s.jpg"));
    }

    // ================================================================ HTTP

    void serveHttp(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        if ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) {
            byte[] bytes = images.get(path);
            if (bytes == null && path.startsWith("/upp/")) {
                // a card picture's URL is the upload's URL with a size appended
                int slash = path.indexOf('/', 5);
                bytes = images.get(slash < 0 ? path : path.substring(0, slash + 1));
            }
            if (bytes == null && path.equals("/DeMapServer.do")) {
                // the map service is not rebuilt: a plain map-coloured picture of the asked size
                int w = Math.min(1024, Math.max(1, parseIntOr(query.get("w"), 320)));
                int h = Math.min(1024, Math.max(1, parseIntOr(query.get("h"), 160)));
                bytes = drawPicture("#cfe3c8", w, h, "png");
            }
            if (bytes == null && path.startsWith("/friend/")) {
                // a friend's logo, /friend/<hash>/<audited|noaudit>/<size>: that user's portrait
                String[] parts = path.split("/");
                Record u = parts.length > 2 ? store.find("user", "hash", parts[2]) : null;
                String pic = u == null ? "" : u.str("pic");
                bytes = pic.startsWith(server.httpBase()) ? images.get(pic.substring(server.httpBase().length())) : null;
            }
            if (bytes == null && path.startsWith("/download/")) {
                bytes = updatePackage(path);
            }
            Record page = bytes == null ? store.find("share", "url", "http://127.0.0.1" + path) : null;
            if (page != null) {
                // a shared web page on this machine: its title and summary
                respond(ex, 200, "text/html", "<html><head><title>" + page.str("title") + "</title></head><body><p>"
                        + page.str("summary") + "</p></body></html>");
                return;
            }
            if (bytes == null) {
                respond(ex, 404, "text/plain", "no such picture: " + path);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".apk")
                    ? "application/vnd.android.package-archive" : pictureType(bytes));
            ex.sendResponseHeaders(200, "HEAD".equals(ex.getRequestMethod()) ? -1 : bytes.length);
            if (!"HEAD".equals(ex.getRequestMethod())) {
                ex.getResponseBody().write(bytes);
            }
            return;
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (path.endsWith("/upload.jsp")) {
            respond(ex, 200, "text/plain", uploadPhoto(query, multipart(type, body)));
        } else if (path.endsWith("/uploadportrait.jsp")) {
            respond(ex, 200, "text/plain", uploadPortrait(query, multipart(type, body)));
        } else if (path.equals("/photo") && "upload".equals(query.get("op"))) {
            // the uploader's report of its results (ReportSender): kept as it came
            store.add("upload_report", new Record().with("time", now())
                    .with("data", new String(body, StandardCharsets.UTF_8)));
            respond(ex, 200, "text/plain", "ret=0");
        } else {
            respond(ex, 404, "text/plain", "unknown " + path);
        }
    }

    /** The package of the version record whose URL has this path: a zip naming that version. */
    byte[] updatePackage(String path) throws IOException {
        for (Record v : store.all("version")) {
            if (java.net.URI.create(v.str("url")).getPath().equals(path)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
                    zip.write(("code=" + v.str("code") + "\nname=" + v.str("name") + "\n").getBytes(StandardCharsets.UTF_8));
                }
                return out.toByteArray();
            }
        }
        return null;
    }

    static void respond(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    static String pictureType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
            return "image/png";
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I') {
            return "image/gif";
        }
        return "image/jpeg";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<String, String>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) {
                    out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } else if (!pair.isEmpty()) {
                    out.put(URLDecoder.decode(pair, "UTF-8"), "");
                }
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // a pair that isn't URL-encoded text is left out
            }
        }
        return out;
    }

    /** One part of a multipart/form-data body: its text, or its bytes when it is a file. */
    static final class Part {
        String filename;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<String, Part>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).trim();
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the boundary
            String name = headerParam(head, "name");
            if (name != null && dataEnd >= dataStart) {
                Part p = new Part();
                p.filename = headerParam(head, "filename");
                p.data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
                parts.put(name, p);
            }
            pos = next;
        }
        return parts;
    }

    static String headerParam(String head, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String partText(Map<String, Part> parts, String name) {
        Part p = parts.get(name);
        return p == null ? "" : p.text().trim();
    }

    /** The user a web request's session id (sid) belongs to. */
    Record userBySid(String sid) {
        if (sid == null || sid.isEmpty()) {
            return null;
        }
        for (Record u : store.all("user")) {
            if (sid.equals(SocialCommands.sidOf(u))) {
                return u;
            }
        }
        return null;
    }

    /**
     * The photo upload of PhotoUploadManager (upload.jsp): picFile into the album albumtype names
     * (-1: albumid; 2: the moods' album; else the phone album), answered as key=value text.
     */
    String uploadPhoto(Map<String, String> query, Map<String, Part> parts) {
        Record me = userBySid(query.get("sid"));
        if (me == null) {
            return "result=" + ERR_NOT_LOGIN + "&msg=" + "未登录";
        }
        Part file = parts.get("picFile");
        if (file == null || file.data.length == 0) {
            return "result=" + ERR_PARAM + "&msg=" + "没有图片";
        }
        String albumType = partText(parts, "albumtype");
        Record album;
        if ("-1".equals(albumType)) {
            album = store.find("album", "id", partText(parts, "albumid"));
            if (album == null || !album.str("uin").equals(me.str("uin"))) {
                return "result=" + ERR_NOT_FOUND + "&msg=" + "相册不存在";
            }
        } else {
            album = ownAlbum(me, "2".equals(albumType) ? "mood" : "mobile");
        }
        String title = partText(parts, "filename");
        if (title.toLowerCase().endsWith(".jpg")) {
            title = title.substring(0, title.length() - 4);
        }
        List<Record> added = new ArrayList<Record>();
        Record p = addPhoto(album, me, file.data, title, partText(parts, "filedesc"));
        added.add(p);
        if ("true".equals(partText(parts, "tweet"))) {
            store.add("twitter", new Record().with("id", store.newId()).with("time", now())
                    .with("uin", me.str("uin")).with("content", partText(parts, "filedesc")).with("image", p.str("url")));
        }
        return "result=0&albumid=" + album.str("id") + "&photoid=" + p.str("id") + "&url=" + p.str("url")
                + "&surl=" + p.str("surl") + "&sloc=" + p.str("id");
    }

    /** The portrait upload (uploadportrait.jsp): the part "photo" becomes the user's picture. */
    String uploadPortrait(Map<String, String> query, Map<String, Part> parts) {
        Record me = userBySid(query.get("sid"));
        if (me == null) {
            me = user(query.get("uin"));
            if (me == null) {
                return "ret=" + ERR_NOT_LOGIN + "&msg=未登录";
            }
        }
        Part file = parts.get("photo");
        if (file == null || file.data.length == 0) {
            return "ret=" + ERR_PARAM + "&msg=没有图片";
        }
        putPortrait(me, file.data);
        return "ret=0&url=" + me.str("pic");
    }

    /** The user's album of the given kind (mobile: phone uploads; mood: pictures of moods), made when missing. */
    Record ownAlbum(Record me, String kind) {
        for (Record a : store.where("album", "uin", me.str("uin"))) {
            if (kind.equals(a.str("kind"))) {
                return a;
            }
        }
        return post("album").with("uin", me.str("uin")).with("kind", kind)
                .with("name", "mood".equals(kind) ? "说说相册" : "手机相册").with("privacy", 1);
    }

    /**
     * Adds a photo to an album and to the uploader's feed: photos put into the same album within
     * ten minutes join one "photo_upload" batch (lids, newest last).
     */
    Record addPhoto(Record album, Record owner, byte[] bytes, String title, String desc) {
        Record p = post("photo").with("aid", album.str("id")).with("uin", owner.str("uin"))
                .with("title", title == null ? "" : title).with("desc", desc == null ? "" : desc);
        putPhotoBytes(p, bytes);
        Record batch = null;
        for (Record b : store.where("photo_upload", "aid", album.str("id"))) {
            if (now() - time(b) < 600) {
                batch = b;
            }
        }
        if (batch == null) {
            batch = post("photo_upload").with("uin", owner.str("uin")).with("aid", album.str("id")).with("lids", p.str("id"));
        } else {
            batch.with("lids", batch.str("lids") + "," + p.str("id")).with("time", now());
        }
        return p;
    }

    /**
     * The "upload_photo" feed payload (FeedItem reads it under that type name) of one batch of
     * uploaded photos (a record of the table photo_upload: uin, aid, lids), for the news feeds
     * that SocialCommands builds.
     */
    static cannon.PhotoUploadFeed uploadFeedOf(StandInServer server, Record batch) {
        return of(server).uploadFeedOf(batch);
    }

    cannon.PhotoUploadFeed uploadFeedOf(Record batch) {
        cannon.PhotoUploadFeed f = new cannon.PhotoUploadFeed();
        Record album = store.find("album", "id", batch.str("aid"));
        List<Record> photos = new ArrayList<Record>();
        for (String lid : batch.str("lids").split(",")) {
            Record p = store.find("photo", "id", lid);
            if (p != null) {
                photos.add(p);
            }
        }
        f.aid = batch.str("aid");
        f.title = album == null ? "" : album.str("name");
        f.desc = photos.isEmpty() ? "" : photos.get(photos.size() - 1).str("desc");
        f.time = time(batch);
        f.split_time = splitTime(f.time);
        f.media_num = photos.size();
        if (!photos.isEmpty()) {
            f.lid = photos.get(0).str("id");
        }
        String[][] urls = new String[3][2];
        for (int i = 0; i < 3; i++) {
            Record p = i < photos.size() ? photos.get(photos.size() - 1 - i) : null;
            urls[i][0] = p == null ? "" : p.str("surl");
            urls[i][1] = p == null ? "" : p.str("url");
        }
        f.image1_url = f.image1_url_ex = urls[0][0];
        f.image1_bigurl = f.image1_bigurl_ex = urls[0][1];
        f.image2_url = f.image2_url_ex = urls[1][0];
        f.image2_bigurl = f.image2_bigurl_ex = urls[1][1];
        f.image3_url = f.image3_url_ex = urls[2][0];
        f.image3_bigurl = f.image3_bigurl_ex = urls[2][1];
        int comments = 0;
        for (Record p : photos) {
            comments += store.where("photo_comment", "lid", p.str("id")).size();
        }
        f.comment_count = comments;
        f.counter_key = "photo_" + batch.str("id");
        f.like_counts = store.where("like", "key", f.counter_key).size();
        return fill(f);
    }

    // ================================================================ photos

    cannon.Album albumOf(Record a) {
        cannon.Album x = new cannon.Album();
        x.id = a.str("id");
        x.title = a.str("name");
        List<Record> photos = newestFirst(store.where("photo", "aid", a.str("id")));
        x.count = photos.size();
        x.coverurl = photos.isEmpty() ? "" : photos.get(0).str("surl");
        x.coverurl_ex = x.coverurl;
        Record owner = user(a.str("uin"));
        if (owner != null) {
            x.hash = owner.str("hash");
            x.name = owner.str("name");
        }
        return fill(x);
    }

    cannon.Photo photoOf(Record p, boolean withComments) {
        cannon.Photo x = new cannon.Photo();
        Record owner = user(p.str("uin"));
        if (owner != null) {
            x.hash = owner.str("hash");
            x.name = owner.str("name");
        }
        x.sid = p.str("aid");
        x.lid = p.str("id");
        x.time = time(p);
        x.utime = date(x.time);
        x.title = p.str("title");
        x.desc = p.str("desc");
        x.surl = p.str("surl");
        x.surl_ex = x.surl;
        x.lurl = p.str("url");
        x.lurl_ex = x.lurl;
        List<Record> comments = store.where("photo_comment", "lid", p.str("id"));
        x.commment_count = comments.size();
        x.commentlist = new ArrayList<Object>();
        if (withComments) {
            for (Record c : oldestFirst(comments)) {
                x.commentlist.add(photoCommentOf(c));
            }
        }
        return fill(x);
    }

    cannon.PhotoComment photoCommentOf(Record c) {
        cannon.PhotoComment x = new cannon.PhotoComment();
        Record u = user(c.str("uin"));
        x.content = c.str("content");
        x.time = time(c);
        x.split_time = splitTime(x.time);
        x.cid = c.num("id");
        x.from = c.str("from");
        x.replyable = true;
        if (u != null) {
            x.hash = u.str("hash");
            x.name = u.str("name");
            x.uin = u.lng("uin");
            x.pic = u.str("pic");
            x.pic_ex = x.pic;
        }
        x.replylist = new ArrayList<Object>();
        for (Record r : oldestFirst(store.where("photo_reply", "cid", c.str("id")))) {
            cannon.PhotoCommentReply y = new cannon.PhotoCommentReply();
            Record ru = user(r.str("uin"));
            y.content = r.str("content");
            y.time = time(r);
            y.split_time = splitTime(y.time);
            y.from = r.str("from");
            if (ru != null) {
                y.hash = ru.str("hash");
                y.name = ru.str("name");
                y.pic = ru.str("pic");
                y.pic_ex = y.pic;
                y.sex = ru.num("sex");
            }
            x.replylist.add(fill(y));
        }
        x.reply_count = x.replylist.size();
        return fill(x);
    }

    /** Whether the viewer may see the album: privacy 3 is the owner's only, 2 the owner's friends'. */
    boolean maySee(Record album, Record viewer) {
        String owner = album.str("uin");
        if (owner.equals(viewer.str("uin"))) {
            return true;
        }
        int privacy = album.num("privacy");
        return privacy == 3 ? false : privacy != 2 || areFriends(owner, viewer.str("uin"));
    }

    Record visibleAlbum(Req req, Record me) throws Refused {
        Record album = byId("album", req.str("aid"), "相册");
        if (!maySee(album, me)) {
            throw new Refused(ERR_DENIED, "没有权限查看该相册");
        }
        return album;
    }

    /** The photo lid of album aid (when aid is sent), visible to the viewer. */
    Record visiblePhoto(Req req, Record me) throws Refused {
        Record p = byId("photo", req.str("lid"), "照片");
        String aid = req.str("aid");
        if (!aid.isEmpty() && !aid.equals(p.str("aid"))) {
            throw new Refused(ERR_NOT_FOUND, "照片不存在或已被删除");
        }
        Record album = store.find("album", "id", p.str("aid"));
        if (album != null && !maySee(album, me)) {
            throw new Refused(ERR_DENIED, "没有权限查看该照片");
        }
        return p;
    }

    /** JSON text of a value: maps, lists, strings, numbers, booleans. */
    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        json(sb, v);
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    static void json(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                json(sb, e.getKey());
                sb.append(':');
                json(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object o : (List<Object>) v) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                json(sb, o);
            }
            sb.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else {
            String s = v.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }

    private void registerPhotos() {
        // the albums of a person
        on("PengyouSvc.FSgetPhotoPage", (req, out) -> {
            Record me = requireUser(req);
            Record u = target(req, "u");
            List<Record> albums = new ArrayList<Record>();
            for (Record a : newestFirst(store.where("album", "uin", u.str("uin")))) {
                if (maySee(a, me)) {
                    albums.add(a);
                }
            }
            int size = 20;
            putPage(req, out, "albumlist", albums, size, this::albumOf);
            out.put("count", albums.size());
            out.put("hash", u.str("hash"));
            out.put("name", u.str("name"));
        });
        // the photos of an album
        on("PengyouSvc.FSgetPhotoAlbum", (req, out) -> {
            Record me = requireUser(req);
            Record album = visibleAlbum(req, me);
            Record owner = user(album.str("uin"));
            int size = req.pageSize(27);
            List<Record> photos = newestFirst(store.where("photo", "aid", album.str("id")));
            putPage1(req, out, "photolist", photos, size, p -> photoOf(p, false));
            out.put("count", photos.size());
            out.put("hash", owner == null ? "" : owner.str("hash"));
            out.put("name", owner == null ? "" : owner.str("name"));
            out.put("pic", owner == null ? "" : owner.str("pic"));
            out.put("album", albumOf(album));
        });
        // one photo with its neighbours in the album (newest first, as the album lists them)
        on("PengyouSvc.FSgetPhotoInfo", (req, out) -> {
            Record me = requireUser(req);
            Record p = visiblePhoto(req, me);
            List<Record> photos = newestFirst(store.where("photo", "aid", p.str("aid")));
            int i = photos.indexOf(p);
            out.put("cur", photoOf(p, true));
            if (i > 0) {
                out.put("pre", photoOf(photos.get(i - 1), false));
            }
            if (i >= 0 && i + 1 < photos.size()) {
                out.put("next", photoOf(photos.get(i + 1), false));
            }
            Record album = store.find("album", "id", p.str("aid"));
            if (album != null) {
                out.put("album", albumOf(album));
            }
        });
        on("PengyouSvc.FSgetPhotoInfoComment", (req, out) -> {
            Record me = requireUser(req);
            Record p = visiblePhoto(req, me);
            List<Record> comments = oldestFirst(store.where("photo_comment", "lid", p.str("id")));
            out.put("comment_count", comments.size());
            putPage(req, out, "photocommentlist", comments, COMMENT_PAGE, this::photoCommentOf);
        });
        // the same comments as JSON text ({"data": {...}}) for PhotoComments.fromJson
        on("PengyouSvc.FSgetPhotoComments", (req, out) -> {
            Record me = requireUser(req);
            Record p = visiblePhoto(req, me);
            List<Record> comments = oldestFirst(store.where("photo_comment", "lid", p.str("id")));
            List<Object> list = new ArrayList<Object>();
            for (Record c : page(comments, req.num("page"), COMMENT_PAGE)) {
                cannon.PhotoComment pc = photoCommentOf(c);
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("cid", String.valueOf(pc.cid));
                m.put("uin", String.valueOf(pc.uin));
                m.put("name", pc.name);
                m.put("pic", pc.pic);
                m.put("content", pc.content);
                m.put("time", pc.time);
                m.put("hash", pc.hash);
                m.put("split_time", pc.split_time);
                m.put("reply_count", String.valueOf(pc.reply_count));
                m.put("from", pc.from);
                m.put("replyable", pc.replyable);
                List<Object> replies = new ArrayList<Object>();
                for (Object o : pc.replylist) {
                    cannon.PhotoCommentReply r = (cannon.PhotoCommentReply) o;
                    Map<String, Object> rm = new LinkedHashMap<String, Object>();
                    rm.put("from", r.from);
                    rm.put("content", r.content);
                    rm.put("time", r.time);
                    rm.put("split_time", r.split_time);
                    rm.put("name", r.name);
                    rm.put("pic", r.pic);
                    rm.put("hash", r.hash);
                    replies.add(rm);
                }
                m.put("replies", replies);
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("comment_count", comments.size());
            data.put("total_page", totalPages(comments.size(), COMMENT_PAGE));
            data.put("page", req.num("page"));
            data.put("comments", list);
            Map<String, Object> root = new LinkedHashMap<String, Object>();
            root.put("data", data);
            out.put("jsonstring", json(root));
        });
        on("PengyouSvc.FSaddPhotoComment", (req, out) -> {
            Record me = requireUser(req);
            Record p = visiblePhoto(req, me);
            String content = text(req, "content");
            Record c = post("photo_comment").with("lid", p.str("id")).with("aid", p.str("aid"))
                    .with("uin", me.str("uin")).with("content", content).with("from", req.str("type"));
            out.put("cid", c.num("id"));
        });
        on("PengyouSvc.FSaddPhotoReplyComment", (req, out) -> {
            Record me = requireUser(req);
            Record p = visiblePhoto(req, me);
            Record c = byId("photo_comment", req.str("cid"), "评论");
            if (!c.str("lid").equals(p.str("id"))) {
                throw new Refused(ERR_NOT_FOUND, "评论不存在或已被删除");
            }
            String content = text(req, "content");
            Record r = post("photo_reply").with("cid", c.str("id")).with("uin", me.str("uin")).with("content", content)
                    .with("from", req.str("cmtfrom"));
            out.put("id", r.str("id"));
        });
        // a new album of the sender
        on("PengyouSvc.newMyAlbum", (req, out) -> {
            Record me = requireUser(req);
            String name = req.str("albumName").trim();
            if (name.isEmpty()) {
                throw new Refused(ERR_PARAM, "相册名称不能为空");
            }
            for (Record a : store.where("album", "uin", me.str("uin"))) {
                if (a.str("name").equals(name)) {
                    throw new Refused(ERR_PARAM, "已有同名相册");
                }
            }
            int privacy = req.num("privacy");
            Record a = post("album").with("uin", me.str("uin")).with("name", name).with("privacy", privacy <= 0 ? 1 : privacy);
            out.put("albumid", a.str("id"));
        });
        // ---- the photo wall of a person's page
        on("PengyouSvc.FSgetPhotowall", (req, out) -> {
            Record me = requireUser(req);
            Record u = target(req, "u");
            ArrayList<cannon.PhotoWall> list = new ArrayList<cannon.PhotoWall>();
            for (Record w : oldestFirst(store.where("photowall", "uin", u.str("uin")))) {
                list.add(wallOf(w, me));
            }
            out.put("photowalls", list);
        });
        on("PengyouSvc.FSsetPhotowall", (req, out) -> {
            Record me = requireUser(req);
            String wid = req.str("wid");
            Record photo = req.str("pid").isEmpty() ? null : store.find("photo", "id", req.str("pid"));
            String url = photo != null ? photo.str("url") : req.str("url");
            if (url.isEmpty()) {
                throw new Refused(ERR_NOT_FOUND, "照片不存在或已被删除");
            }
            if (photo != null && !photo.str("uin").equals(me.str("uin"))) {
                throw new Refused(ERR_DENIED, "只能用自己的照片");
            }
            Record w;
            if (wid.isEmpty() || "-1".equals(wid)) {
                w = post("photowall").with("uin", me.str("uin"));
            } else {
                w = ownWall(me, wid);
            }
            w.with("aid", photo != null ? photo.str("aid") : req.str("aid")).with("pid", req.str("pid")).with("url", url)
                    .with("title", photo != null ? photo.str("title") : "");
            out.put("wid", w.str("id"));
        });
        on("PengyouSvc.FSdelPhotowall", (req, out) -> {
            Record me = requireUser(req);
            Record w = ownWall(me, req.str("wid"));
            store.remove("photowall", w);
            for (Record l : store.where("photowall_like", "wid", w.str("id"))) {
                store.remove("photowall_like", l);
            }
        });
        on("PengyouSvc.addLikePhotowall", (req, out) -> {
            Record me = requireUser(req);
            Record w = wallOfPerson(req);
            if (!liked(w, me)) {
                store.add("photowall_like", new Record().with("wid", w.str("id")).with("uin", me.str("uin"))
                        .with("time", now()));
            }
            out.put("like_count", store.where("photowall_like", "wid", w.str("id")).size());
        });
        on("PengyouSvc.delLikePhotowall", (req, out) -> {
            Record me = requireUser(req);
            Record w = wallOfPerson(req);
            for (Record l : store.where("photowall_like", "wid", w.str("id"))) {
                if (l.str("uin").equals(me.str("uin"))) {
                    store.remove("photowall_like", l);
                }
            }
            out.put("like_count", store.where("photowall_like", "wid", w.str("id")).size());
        });
    }

    Record ownWall(Record me, String wid) throws Refused {
        Record w = byId("photowall", wid, "照片墙");
        if (!w.str("uin").equals(me.str("uin"))) {
            throw new Refused(ERR_DENIED, "只能修改自己的照片墙");
        }
        return w;
    }

    /** The wall picture wid of the person u (when u is sent). */
    Record wallOfPerson(Req req) throws Refused {
        Record w = byId("photowall", req.str("wid"), "照片墙");
        if (!req.str("u").isEmpty()) {
            Record u = user(req.str("u"));
            if (u == null || !u.str("uin").equals(w.str("uin"))) {
                throw new Refused(ERR_NOT_FOUND, "照片墙不存在或已被删除");
            }
        }
        return w;
    }

    boolean liked(Record wall, Record me) {
        for (Record l : store.where("photowall_like", "wid", wall.str("id"))) {
            if (l.str("uin").equals(me.str("uin"))) {
                return true;
            }
        }
        return false;
    }

    cannon.PhotoWall wallOf(Record w, Record viewer) {
        cannon.PhotoWall x = new cannon.PhotoWall();
        x.uin = w.lng("uin");
        x.wid = w.str("id");
        x.aid = w.str("aid");
        x.pid = w.str("pid");
        Record p = w.str("pid").isEmpty() ? null : store.find("photo", "id", w.str("pid"));
        x.title = p != null ? p.str("title") : w.str("title");
        x.url = p != null ? p.str("url") : w.str("url");
        x.url_ex = x.url;
        x.like_count = store.where("photowall_like", "wid", w.str("id")).size();
        x.liked = liked(w, viewer);
        return fill(x);
    }

    // ================================================================ places

    /** A position in millionths of a degree: lat, lon. */
    static final class Pos {
        final int lat;
        final int lon;

        Pos(int lat, int lon) {
            this.lat = lat;
            this.lon = lon;
        }

        /** metres between two positions (flat approximation, fine for a town) */
        int metres(Pos o) {
            double dLat = (o.lat - lat) / 1e6 * 111320.0;
            double dLon = (o.lon - lon) / 1e6 * 111320.0 * Math.cos(Math.toRadians(lat / 1e6));
            return (int) Math.round(Math.sqrt(dLat * dLat + dLon * dLon));
        }

        /** the position dx metres east and dy metres north of this one */
        Pos offset(int dx, int dy) {
            int dLat = (int) Math.round(dy / 111320.0 * 1e6);
            int dLon = (int) Math.round(dx / (111320.0 * Math.cos(Math.toRadians(lat / 1e6))) * 1e6);
            return new Pos(lat + dLat, lon + dLon);
        }
    }

    /** The coordinates the location service put into the device data ("lat=..;lon=..;acc=.."). */
    static Pos parsePos(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        Double lat = null;
        Double lon = null;
        for (String kv : new String(data, StandardCharsets.UTF_8).split("[;&,\\s]+")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                double v = Double.parseDouble(kv.substring(eq + 1).trim());
                String k = kv.substring(0, eq).trim().toLowerCase();
                if (k.startsWith("lat")) {
                    lat = v;
                } else if (k.startsWith("lon") || k.startsWith("lng")) {
                    lon = v;
                }
            } catch (NumberFormatException ignored) {
                // not a number
            }
        }
        if (lat == null || lon == null) {
            return null;
        }
        return new Pos((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
    }

    /** The sender's position: from the device data sent (and remembered), else the last one known. */
    Pos position(Record me, Object keyData) {
        Pos p = keyData instanceof byte[] ? parsePos((byte[]) keyData) : null;
        Record known = store.find("lbs_pos", "uin", me.str("uin"));
        if (p != null) {
            if (known == null) {
                known = store.add("lbs_pos", new Record().with("uin", me.str("uin")));
            }
            known.with("lat", p.lat).with("lon", p.lon).with("time", now());
            return p;
        }
        if (known != null) {
            return new Pos(known.num("lat"), known.num("lon"));
        }
        return new Pos(DEFAULT_LAT, DEFAULT_LON);
    }

    /** Where a place (or seeded person) is: its own lat/lon, or dx/dy metres from the asker's position. */
    static Pos where(Record r, Pos around) {
        if (!r.str("lat").isEmpty() && !r.str("lon").isEmpty()) {
            return new Pos(r.num("lat"), r.num("lon"));
        }
        return around.offset(r.num("dx"), r.num("dy"));
    }

    static String distanceText(int metres) {
        return metres < 1000 ? metres + "米" : String.format("%.1f公里", metres / 1000.0);
    }

    /** The users at a place (or event): uins, newest arrival first. */
    List<Record> usersAt(String placeId) {
        List<Record> out = new ArrayList<Record>();
        for (Record r : newestFirst(store.where("place_user", "poi", placeId))) {
            Record u = user(r.str("uin"));
            if (u != null && !out.contains(u)) {
                out.add(u);
            }
        }
        if (placeId.startsWith("e")) {
            for (Record r : store.where("event_user", "eid", placeId)) {
                Record u = user(r.str("uin"));
                if (u != null && !out.contains(u)) {
                    out.add(u);
                }
            }
        }
        return out;
    }

    void arrive(Record me, String placeId) {
        for (Record r : store.where("place_user", "poi", placeId)) {
            if (r.str("uin").equals(me.str("uin"))) {
                r.with("time", now());
                return;
            }
        }
        store.add("place_user", new Record().with("poi", placeId).with("uin", me.str("uin")).with("time", now()));
    }

    cannon.POIInfo poiInfoOf(Record place, Pos here, Record me) {
        cannon.POIInfo x = new cannon.POIInfo();
        x.poi_id = place.str("id");
        x.name = place.str("name");
        x.desc = place.str("desc");
        x.addr = place.str("addr");
        List<Record> there = usersAt(place.str("id"));
        x.total_count = there.size();
        for (Record u : there) {
            if (u.str("uin").equals(me.str("uin"))) {
                continue;
            }
            if (areFriends(me.str("uin"), u.str("uin"))) {
                x.friends++;
            }
            if (!me.str("company").isEmpty() && me.str("company").equals(u.str("company"))) {
                x.workmates++;
            }
            if (!me.str("school").isEmpty() && me.str("school").equals(u.str("school"))) {
                x.classmates++;
            }
            if (!me.str("homecity").isEmpty() && me.str("homecity").equals(u.str("homecity"))) {
                x.homemates++;
            }
        }
        x.distance = distanceText(here.metres(where(place, here)));
        x.relation = x.friends > 0 ? x.friends + "位好友在这里" : x.classmates > 0 ? x.classmates + "位同学在这里"
                : x.workmates > 0 ? x.workmates + "位同事在这里" : x.total_count > 0 ? x.total_count + "人在这里" : "";
        return fill(x);
    }

    cannon.PoiData poiDataOf(Record place, Pos here) {
        cannon.PoiData x = new cannon.PoiData();
        Pos p = where(place, here);
        x.title = place.str("name");
        x.location = place.str("addr");
        x.phone = place.str("phone");
        x.lat = p.lat;
        x.lon = p.lon;
        x.pid = place.str("id");
        return fill(x);
    }

    cannon.EventData eventDataOf(Record event, Pos here) {
        cannon.EventData x = new cannon.EventData();
        Record place = store.find("place", "id", event.str("poi"));
        x.eid = event.str("id");
        x.title = event.str("title");
        x.content = event.str("content");
        x.start_time = event.str("start");
        x.end_time = event.str("end");
        x.logo = event.str("logo");
        x.address = place == null ? event.str("addr") : place.str("addr");
        if (place != null) {
            Pos p = where(place, here);
            x.lat = p.lat;
            x.lon = p.lon;
            x.distance = distanceText(here.metres(p));
        }
        x.partin_num = usersAt(event.str("id")).size();
        x.need_pwd = event.str("password").isEmpty() ? 0 : 1;
        x.pwd_desc = event.str("pwd_desc");
        return fill(x);
    }

    /** A wall message as the feed item the wall lists; a forwarded one carries its source. */
    cannon.Feed wallFeedOf(Record m) {
        cannon.Feed f = new cannon.Feed();
        f.feed_info = msgInfoOf(m);
        Record src = m.str("source").isEmpty() ? null : store.find("place_msg", "id", m.str("source"));
        if (src != null) {
            cannon.FeedInfo s = msgInfoOf(src);
            cannon.RefInfo r = new cannon.RefInfo();
            r.content = s.content;
            r.name = s.name;
            r.hash = s.hash;
            r.mid = s.mid;
            r.pic_url = s.pic;
            r.pic_url_ex = s.pic;
            r.attachment_type = s.attachment_type;
            r.attachment_content = s.attachment_content;
            r.attachment_content_ex = s.attachment_content;
            r.attachment = s.attachment_content;
            r.timestamp = s.timestamp;
            f.ref_info = fill(r);
        }
        return fill(f);
    }

    cannon.FeedInfo msgInfoOf(Record m) {
        cannon.FeedInfo x = new cannon.FeedInfo();
        Record u = user(m.str("uin"));
        if (u != null) {
            x.name = u.str("name");
            x.hash = u.str("hash");
            x.pic = u.str("pic");
            x.pic_ex = x.pic;
        }
        x.content = m.str("content");
        x.mid = m.str("id");
        x.attachment_type = m.num("attachment_type");
        x.attachment_content = m.str("lurl").isEmpty() ? m.str("surl") : m.str("lurl");
        x.attachment_content_ex = x.attachment_content;
        x.timestamp = splitTime(time(m));
        return fill(x);
    }

    /** The place or event a wall request names (poi_id or event_id), or refuses. */
    Record wallOwner(Req req) throws Refused {
        String id = req.str("poi_id");
        if (!id.isEmpty()) {
            return byId("place", id, "地点");
        }
        id = req.str("event_id");
        Record e = id.isEmpty() ? null : store.find("event", "id", id);
        if (e == null) {
            e = id.isEmpty() ? null : store.find("place", "id", id);
        }
        if (e == null) {
            throw new Refused(ERR_NOT_FOUND, "地点不存在");
        }
        return e;
    }

    /** The messages of a wall, newest first; wall ids are numbers, so min/max bounds compare as such. */
    List<Record> wallMessages(String wallId) {
        List<Record> msgs = new ArrayList<Record>(store.where("place_msg", "poi", wallId));
        Collections.sort(msgs, (a, b) -> Long.compare(b.lng("id"), a.lng("id")));
        return msgs;
    }

    void answerWall(Req req, UniAttribute out, Record me, Record wall, List<Record> msgs) {
        int size = req.pageSize(20);
        int userNum = req.num("user_num") > 0 ? req.num("user_num") : 10;
        List<Record> there = usersAt(wall.str("id"));
        ArrayList<cannon.User> users = usersOf(there.subList(0, Math.min(userNum, there.size())));
        ArrayList<cannon.Feed> feeds = new ArrayList<cannon.Feed>();
        for (Record m : msgs.subList(0, Math.min(size, msgs.size()))) {
            feeds.add(wallFeedOf(m));
        }
        out.put("auto", req.bool("auto"));
        out.put("participant_count", there.size());
        out.put("users", users);
        out.put("feeds", feeds);
        out.put("wall_type", req.str("wall_type").isEmpty() ? (store.find("event", "id", wall.str("id")) != null ? "event" : "poi")
                : req.str("wall_type"));
    }

    private void registerPlaces() {
        on("PengyouSvc.FSsetLbsStatus", (req, out) -> {
            Record me = requireUser(req);
            Record s = store.find("lbs_status", "uin", me.str("uin"));
            if (s == null) {
                s = store.add("lbs_status", new Record().with("uin", me.str("uin")));
            }
            s.with("state", req.num("state")).with("time", now());
        });
        // people near the sender: seeded positions (lbs_user) and the positions users sent
        on("PengyouSvc.FSgetNearPersons", (req, out) -> {
            Record me = requireUser(req);
            Pos here = position(me, req.raw("lbsKeyData"));
            int sex = req.has("sex") ? req.num("sex") : 2;
            List<Object[]> found = new ArrayList<Object[]>();
            for (Record u : store.all("user")) {
                if (u.str("uin").equals(me.str("uin"))) {
                    continue;
                }
                Record hidden = store.find("lbs_status", "uin", u.str("uin"));
                if (hidden != null && hidden.num("state") == 0) {
                    continue;
                }
                if ((sex == 0 && u.num("sex") != 0) || (sex == 1 && u.num("sex") != 1)) {
                    continue;
                }
                Pos p = null;
                int when = 0;
                Record seen = store.find("lbs_pos", "uin", u.str("uin"));
                Record seeded = store.find("lbs_user", "uin", u.str("uin"));
                if (seen != null) {
                    p = new Pos(seen.num("lat"), seen.num("lon"));
                    when = time(seen);
                } else if (seeded != null) {
                    p = where(seeded, here);
                    when = time(seeded);
                }
                if (p != null && here.metres(p) <= 5000) {
                    found.add(new Object[] {u, here.metres(p), when});
                }
            }
            Collections.sort(found, (a, b) -> (Integer) a[1] - (Integer) b[1]);
            ArrayList<cannon.RespEncounterInfo> list = new ArrayList<cannon.RespEncounterInfo>();
            for (Object[] o : found) {
                Record u = (Record) o[0];
                cannon.RespEncounterInfo x = new cannon.RespEncounterInfo();
                x.lNBID = u.lng("uin");
                x.iDistance = (Integer) o[1];
                x.SiDistance = distanceText(x.iDistance);
                x.lTime = (Integer) o[2];
                x.strDescription = u.str("intro");
                List<Record> moods = newestFirst(store.where("twitter", "uin", u.str("uin")));
                x.last_twitter = moods.isEmpty() ? "" : moods.get(0).str("content");
                x.pic = u.str("pic");
                x.pic_ex = x.pic;
                x.name = u.str("name");
                x.hash = u.str("hash");
                x.sex = u.num("sex");
                x.isfriend = areFriends(me.str("uin"), u.str("uin"));
                x.is_common_school = !me.str("school").isEmpty() && me.str("school").equals(u.str("school"));
                x.is_common_company = !me.str("company").isEmpty() && me.str("company").equals(u.str("company"));
                int common = 0;
                for (Record f : store.all("user")) {
                    if (areFriends(me.str("uin"), f.str("uin")) && areFriends(u.str("uin"), f.str("uin"))) {
                        common++;
                    }
                }
                x.common_num = common;
                list.add(fill(x));
            }
            out.put("userlist", list);
        });
        // places near the sender, nearest first
        on("PengyouSvc.FSgetNearPoiList", (req, out) -> {
            Record me = requireUser(req);
            Pos here = position(me, req.raw("lbsKeyData"));
            List<Record> places = new ArrayList<Record>(store.all("place"));
            Collections.sort(places, (a, b) -> here.metres(where(a, here)) - here.metres(where(b, here)));
            putPage(req, out, "poi_result_info", places, 20, p -> poiInfoOf(p, here, me));
            out.put("owner_company", me.str("company"));
            out.put("owner_school", me.str("school"));
            out.put("owner_homedistrict", me.str("homecity"));
            out.put("posx", here.lon);
            out.put("posy", here.lat);
            if (req.num("need_event") != 0) {
                ArrayList<cannon.EventData> events = new ArrayList<cannon.EventData>();
                for (Record e : store.all("event")) {
                    events.add(eventDataOf(e, here));
                }
                out.put("event", events);
            }
        });
        // the wall of a place or event; opening it with auto on checks the sender in there
        on("PengyouSvc.FSgetPoiWallDetailInfo", (req, out) -> {
            Record me = requireUser(req);
            Record wall = wallOwner(req);
            Pos here = position(me, null);
            if (req.bool("auto")) {
                arrive(me, wall.str("id"));
            }
            Record place = store.find("place", "id", wall.str("id"));
            if (place == null) {
                place = store.find("place", "id", wall.str("poi"));
            }
            if (place != null) {
                out.put("poi_data", poiDataOf(place, here));
            }
            Record event = store.find("event", "id", wall.str("id"));
            if (event != null) {
                out.put("event_data", eventDataOf(event, here));
            } else {
                // a place's wall: the app reads event_data for every wall and posts to its eid
                cannon.EventData x = eventDataOf(wall, here);
                x.title = wall.str("name");
                out.put("event_data", x);
            }
            answerWall(req, out, me, wall, wallMessages(wall.str("id")));
        });
        on("PengyouSvc.FSgetPoiUsers", (req, out) -> {
            Record me = requireUser(req);
            String poi = req.str("position");
            if (store.find("place", "id", poi) == null && store.find("event", "id", poi) == null) {
                throw new Refused(ERR_NOT_FOUND, "地点不存在");
            }
            int sex = req.has("sex") ? req.num("sex") : 2;
            List<Record> there = new ArrayList<Record>();
            for (Record u : usersAt(poi)) {
                if ((sex == 0 && u.num("sex") != 0) || (sex == 1 && u.num("sex") != 1)) {
                    continue;
                }
                there.add(u);
            }
            int size = req.pageSize(50);
            putPage1(req, out, "users", there, size, this::userOf);
            out.put("poi_id", poi);
        });
        on("PengyouSvc.FSaddPoiMessage", (req, out) -> {
            Record me = requireUser(req);
            String wallId = req.str("event_id");
            if (store.find("place", "id", wallId) == null && store.find("event", "id", wallId) == null) {
                throw new Refused(ERR_NOT_FOUND, "地点不存在");
            }
            String content = req.str("content").trim();
            if (content.isEmpty() && req.str("lurl").isEmpty()) {
                throw new Refused(ERR_PARAM, "内容不能为空");
            }
            Record m = post("place_msg").with("poi", wallId).with("uin", me.str("uin")).with("content", content)
                    .with("lurl", req.str("lurl")).with("surl", req.str("surl"))
                    .with("attachment_type", req.num("attachment_type"));
            arrive(me, wallId);
            if (req.num("to_twitter") != 0) {
                Record place = store.find("place", "id", wallId);
                Record t = store.add("twitter", new Record().with("id", store.newId()).with("time", now())
                        .with("uin", me.str("uin")).with("content", content));
                if (!req.str("lurl").isEmpty()) {
                    t.with("image", req.str("lurl"));
                }
                if (place != null) {
                    t.with("posid", place.str("id")).with("posname", place.str("name")).with("posdesc", place.str("addr"));
                }
            }
            out.put("mid", m.str("id"));
        });
        on("PengyouSvc.FSforwardPoiMessage", (req, out) -> {
            Record me = requireUser(req);
            Record src = byId("place_msg", req.str("source_mid"), "留言");
            String wallId = req.str("event_id").isEmpty() ? src.str("poi") : req.str("event_id");
            Record m = post("place_msg").with("poi", wallId).with("uin", me.str("uin"))
                    .with("content", req.str("content").trim()).with("source", src.str("id"));
            out.put("mid", m.str("id"));
        });
        // older messages than min_mid
        on("PengyouSvc.FSgetOldPoiFeeds", (req, out) -> {
            Record me = requireUser(req);
            Record wall = wallOwner(req);
            long min = req.lng("min_mid");
            List<Record> msgs = new ArrayList<Record>();
            for (Record m : wallMessages(wall.str("id"))) {
                if (min <= 0 || m.lng("id") < min) {
                    msgs.add(m);
                }
            }
            answerWall(req, out, me, wall, msgs);
        });
        // newer messages than max_mid
        on("PengyouSvc.FSgetNewPoiFeeds", (req, out) -> {
            Record me = requireUser(req);
            Record wall = wallOwner(req);
            long max = req.lng("max_mid");
            List<Record> msgs = new ArrayList<Record>();
            for (Record m : wallMessages(wall.str("id"))) {
                if (m.lng("id") > max) {
                    msgs.add(m);
                }
            }
            answerWall(req, out, me, wall, msgs);
        });
        on("PengyouSvc.FSgetPoiPartyFeedsCount", (req, out) -> {
            requireUser(req);
            String eid = req.str("eid");
            if (store.find("event", "id", eid) == null && store.find("place", "id", eid) == null) {
                throw new Refused(ERR_NOT_FOUND, "活动不存在");
            }
            out.put("num", store.where("place_msg", "poi", eid).size());
        });
        on("PengyouSvc.FSverifyPoiPartyPassword", (req, out) -> {
            Record me = requireUser(req);
            Record e = byId("event", req.str("event_id"), "活动");
            if (!e.str("password").equals(req.str("pwd"))) {
                throw new Refused(ERR_PASSWORD, "密码错误");
            }
            arrive(me, e.str("id"));
        });
        on("PengyouSvc.FSclearFromPoi", (req, out) -> {
            Record me = requireUser(req);
            String poi = req.str("id");
            boolean was = false;
            for (Record r : store.where("place_user", "poi", poi)) {
                if (r.str("uin").equals(me.str("uin"))) {
                    store.remove("place_user", r);
                    was = true;
                }
            }
            if (!was && store.find("place", "id", poi) == null) {
                throw new Refused(ERR_NOT_FOUND, "地点不存在");
            }
        });
        // the position of the device data sent (a plain WUP packet of the LBS service)
        server.register("LBS.AddressService", (session, request) -> {
            UniPacket packet = new UniPacket();
            packet.setEncodeName("utf-8");
            packet.decode(request.wup);
            LBSAddrProtocol.ReqGetPositionApi ask = packet.get("ReqGetPositionApi");
            Pos p = ask == null ? null : parsePos(ask.vLBSKeyData);
            LBSAddrProtocol.RspHeader head = new LBSAddrProtocol.RspHeader();
            LBSAddrProtocol.RspGetPositionApi pos = new LBSAddrProtocol.RspGetPositionApi();
            if (p == null) {
                head.eResult = 1;
                head.strErrMsg = "无法定位";
            } else {
                pos.iLat = p.lat;
                pos.iLon = p.lon;
                Record u = user(request.uin.isEmpty() ? session.uin : request.uin);
                if (u != null) {
                    position(u, ask.vLBSKeyData);
                }
            }
            UniPacket reply = new UniPacket();
            reply.setEncodeName("utf-8");
            reply.setServantName(packet.getServantName());
            reply.setFuncName(packet.getFuncName());
            reply.put("RspHeader", head);
            reply.put("RspGetPositionApi", pos);
            return StandInServer.reply(request, reply.encode());
        });
    }

    // ================================================================ gifts

    ArrayList<cannon.GiftType> giftTypes() {
        ArrayList<cannon.GiftType> out = new ArrayList<cannon.GiftType>();
        for (Record t : store.all("gift_type")) {
            cannon.GiftType x = new cannon.GiftType();
            x.typeId = t.num("id");
            x.typeDesc = t.str("name");
            x.gifts = new ArrayList<Object>();
            for (Record g : store.where("gift_item", "type", t.str("id"))) {
                x.gifts.add(giftOf(g));
            }
            out.add(fill(x));
        }
        return out;
    }

    cannon.GiftItem giftOf(Record g) {
        cannon.GiftItem x = new cannon.GiftItem();
        x.id = g.lng("id");
        x.name = g.str("name");
        x.price = g.num("price");
        x.vip_price = g.num("vip_price");
        x.format = "png";
        x.item_type = g.num("item_type");
        x.remark = g.str("remark");
        x.type_id = g.num("type");
        x.warm_msg = g.str("warm");
        x.picurl_65 = g.str("pic");
        x.picurl_100 = g.str("pic");
        x.picurl_65_ex = g.str("pic");
        x.picurl_100_ex = g.str("pic");
        return fill(x);
    }

    private void registerGifts() {
        on("PengyouSvc.FSgetGiftTypes", (req, out) -> out.put("giftTypeList", giftTypes()));
        on("PengyouSvc.FSgetGiftList", (req, out) -> out.put("giftTypeList", giftTypes()));
        on("PengyouSvc.FSsendGift", (req, out) -> {
            Record me = requireUser(req);
            Record item = byId("gift_item", String.valueOf(req.lng("itemId")), "礼物");
            List<Record> to = new ArrayList<Record>();
            for (String h : req.str("receivers").split(",")) {
                if (h.trim().isEmpty()) {
                    continue;
                }
                Record u = user(h.trim());
                if (u == null) {
                    throw new Refused(ERR_NOT_FOUND, "收礼人不存在");
                }
                to.add(u);
            }
            if (to.isEmpty()) {
                throw new Refused(ERR_PARAM, "请选择收礼人");
            }
            for (Record u : to) {
                post("gift").with("from", me.str("uin")).with("to", u.str("uin")).with("item", item.str("id"))
                        .with("content", req.str("content").trim()).with("type", req.num("type"));
            }
        });
    }

    // ================================================================ uploads on the SSO port

    /**
     * Serves a connection of the SSO port that doesn't carry SSO frames (its first byte isn't a
     * frame's): the picture upload protocol (UploadService), over raw packets or "POST /upload";
     * any other HTTP request is handed on to the HTTP port.
     */
    static void serveOther(StandInServer server, java.net.Socket socket, java.io.BufferedInputStream in) throws IOException {
        PhotoCommands p = of(server);
        in.mark(16);
        byte[] start = new byte[13];
        int n = 0;
        while (n < start.length) {
            int r = in.read(start, n, start.length - n);
            if (r < 0) {
                break;
            }
            n += r;
        }
        in.reset();
        String head = new String(start, 0, n, StandardCharsets.ISO_8859_1);
        boolean http = head.matches("^(GET|POST|HEAD|PUT|DELETE|OPTIONS) .*");
        if (!http || head.startsWith("POST /upload ")) {
            new UploadService(p, socket, in).run();
        } else {
            relay(socket, in, server.httpPort());
        }
    }

    /** Pipes the connection to the HTTP port on loopback and back. */
    static void relay(final java.net.Socket socket, final InputStream in, int port) throws IOException {
        final java.net.Socket to = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), port);
        Thread back = new Thread(() -> {
            try {
                pipe(to.getInputStream(), socket.getOutputStream());
            } catch (IOException ignored) {
                // either side went away
            } finally {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // closing anyway
                }
            }
        }, "standin-relay");
        back.setDaemon(true);
        back.start();
        try {
            pipe(in, to.getOutputStream());
            to.shutdownOutput();
            back.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            to.close();
        }
    }

    static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    static int parseIntOr(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
