// Stand-in for org.forgerock.android.auth.Request of the ForgeRock Android SDK, which the package
// registry doesn't serve. An outgoing SDK request as request interceptors see and rewrite it.
package org.forgerock.android.auth;

import java.net.URL;

public class Request {
    final okhttp3.Request internalReq;

    Request(okhttp3.Request internalReq) {
        this.internalReq = internalReq;
    }

    public URL url() {
        return internalReq.url().url();
    }

    public String header(String name) {
        return internalReq.header(name);
    }

    public String method() {
        return internalReq.method();
    }

    public Builder newBuilder() {
        return new Builder(internalReq.newBuilder());
    }

    public static class Builder {
        private final okhttp3.Request.Builder builder;

        Builder(okhttp3.Request.Builder builder) {
            this.builder = builder;
        }

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder url(URL url) {
            builder.url(url);
            return this;
        }

        public Builder header(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public Builder addHeader(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public Request build() {
            return new Request(builder.build());
        }
    }
}
