/*
 * Stand-in for the phone's WebView (no rendering): Robolectric's has no zoom controls and never
 * loads a page. This one gives zoom controls, and loads a URL as an offline phone would: a page on
 * this machine (loopback) is fetched over HTTP, then the WebViewClient hears onPageStarted and
 * onPageFinished and the WebChromeClient the page's title; any other host is not reached
 * (onReceivedError, as with no network). It never connects anywhere but loopback.
 */
package standin.device;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomControls;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class PhoneWebView extends ShadowWebView {

    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    @RealObject
    private WebView view;
    private ZoomControls zoom;
    private String title = "";
    private String text = "";

    /** The loaded page's text (no rendering), for the screen's texts. */
    String text() {
        return text;
    }

    @Implementation
    protected View getZoomControls() {
        if (zoom == null) {
            zoom = new ZoomControls(view.getContext());
        }
        return zoom;
    }

    @Implementation
    @Override
    protected String getTitle() {
        return title;
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        title = url;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (getWebViewClient() != null) {
                getWebViewClient().onPageStarted(view, url, null);
            }
        });
        new Thread(() -> {
            String got = url.startsWith("file:///android_asset/") ? asset(url) : fetch(url);
            main.post(() -> finish(url, got));
        }, "webview-load").start();
    }

    /** The page at that address as this phone gets it: from this machine (loopback) over HTTP, else null (offline). */
    static String fetch(String url) {
        try {
            URL u = new URL(url);
            if ("http".equals(u.getProtocol())
                    && ("127.0.0.1".equals(u.getHost()) || "localhost".equals(u.getHost()))) {
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setConnectTimeout(3000);
                c.setReadTimeout(5000);
                try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    return out.toString(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            // not reached: as offline
        }
        return null;
    }

    /** The app's own page, as a phone opens it. */
    private String asset(String url) {
        try (InputStream in = view.getContext().getAssets().open(url.substring("file:///android_asset/".length()))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The page's title, or the given one when it has none. */
    static String titleOf(String page, String otherwise) {
        Matcher m = TITLE.matcher(page);
        return m.find() ? m.group(1).trim() : otherwise;
    }

    private void finish(String url, String page) {
        WebViewClient client = getWebViewClient();
        if (page == null) {
            if (client != null) {
                client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", url);
            }
        } else {
            text = page.replaceAll("(?is)<(head|script|style).*?</\\1>", " ").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            title = titleOf(page, title);
            if (getWebChromeClient() != null) {
                getWebChromeClient().onReceivedTitle(view, title);
                getWebChromeClient().onProgressChanged(view, 100);
            }
        }
        if (client != null) {
            client.onPageFinished(view, url);
        }
    }
}
