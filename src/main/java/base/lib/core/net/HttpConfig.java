/*
 * Holds fixed HTTP timeouts in milliseconds, made from a Builder whose defaults are 15 s to
 * connect and 30 s to read.
 */
package base.lib.core.net;

public class HttpConfig {
    final int connectTimeout;
    final int readTimeout;

    private HttpConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public static class Builder {
        int connectTimeout = 15000;
        int readTimeout = 30000;

        public HttpConfig build() {
            return new HttpConfig(this);
        }
    }
}
