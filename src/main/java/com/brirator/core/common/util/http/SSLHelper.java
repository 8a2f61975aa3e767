package com.brirator.core.common.util.http;

import java.util.Arrays;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class SSLHelper {

    /**
     * API 16 to 20 support TLS 1.2 but do not offer it by default: ask for it explicitly.
     */
    public static void enableTls12OnPreLollipop(OkHttpClient.Builder builder) {
        ConnectionSpec tls12 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build();
        builder.connectionSpecs(Arrays.asList(tls12, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));
    }
}
