/*
 * Performs plain HTTP GETs through one shared client whose timeouts come from an HttpConfig, and
 * checks connectivity. All callers reach the same object through getInstance, so setConfig changes
 * the timeouts for every later get.
 */
package base.lib.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
    private static final HttpClient instance = new HttpClient();
    private HttpConfig config = new HttpConfig.Builder().build();

    public static HttpClient getInstance() {
        return instance;
    }

    public void setConfig(HttpConfig config) {
        this.config = config;
    }

    // The body of a successful GET, or null on any failure.
    public String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            // Integer division keeps only the status class: 204 gives 2 and goes on, while 304 or
            // 404 give 3 or 4 and return null. getResponseCode is also the call that connects.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count; (count = input.read(buffer)) != -1; ) {
                body.write(buffer, 0, count);
            }
            input.close();
            // The body is decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success, on the early null return and after any exception.
            if (connection != null) connection.disconnect();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active.
        return network != null && network.isConnected();
    }
}
