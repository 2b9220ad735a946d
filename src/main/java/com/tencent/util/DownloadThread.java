/*
 * Background thread that requests the updater's URI with the updater's HttpClient and hands a 200
 * or 206 response to the updater to read. It works entirely through UpdateDownloader's fields: the
 * cancel flag, URI, client, last response, and the progress counter, which serves as the attempt
 * count. Any other status shows an error toast, clears the static downloading flag and stops
 * without retrying.
 */
package com.tencent.util;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

final class DownloadThread extends Thread {
    private UpdateDownloader updater;

    DownloadThread(UpdateDownloader updateDownloader) {
        this(updateDownloader, (byte) 0);
    }

    private DownloadThread(UpdateDownloader updateDownloader, byte b) {
        super();
        this.updater = updateDownloader;
    }

    public void run() {

        int status;
        // Nothing is done if the download was cancelled before the thread ran or no URI was set.
        if (updater.cancelled.get() || updater.uri == null) {
            return;
        }
        // Starting from 0, this allows at most three attempts; an exception skips the break,
        // reaches the increment below and loops again.
        while (updater.progress < 3) {
            try {
                HttpGet httpRequest = new HttpGet();
                httpRequest.setURI(updater.uri);
                HttpContext localContext = new BasicHttpContext();
                updater.httpResponse = updater.httpClient.execute(httpRequest, localContext);
                status = updater.httpResponse.getStatusLine().getStatusCode();

                if (status == HttpStatus.SC_OK || status == 206) {
                    // The response is read fully here, before the finally block shuts the
                    // connection manager down.
                    updater.readResponse(updater.httpResponse);
                    break;
                }else{
                    ((AppEnvironment) App.getAppDelegate()).showToastRes(R.string.update_download_error_tips);
                    UpdateDownloader.downloading = false;
                    break;
                }
            } catch (ClientProtocolException e) {
                // Do nothing, we'll attempt to download again
            } catch (SocketException ex) {
                // Do nothing, we'll attempt to download again
            } catch (SocketTimeoutException ex) {
                // Do nothing, we'll attempt to download again
            } catch (IOException e) {
                // Do nothing, we'll attempt to download again
            } catch (Throwable th) {
                // Do nothing, we'll attempt to download again
            } finally {
                // Runs after every attempt, including success and the error break, so each attempt
                // ends with the connection manager shut down and cleanCacheHttpClient called.
                if (updater.httpClient != null) {
                    updater.httpClient.getConnectionManager().shutdown();
                    updater.cleanCacheHttpClient();
                }
                if (updater.httpResponse != null) {
                    updater.httpResponse = null;
                }
            }
            updater.progress++;
        }


    }
}
