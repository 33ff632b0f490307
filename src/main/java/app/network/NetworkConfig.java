/*
 * Builds OkHttp clients in four timeout profiles: short (4 s), default (30 s), minute (30 s
 * connect and write, 30 min read) and long (180 s). Every getter builds a new client on each call,
 * so nothing is cached between calls. Interceptors are added in a fixed order:
 * ExceptionWrappingInterceptor first, then AccountTokenInterceptor, then
 * DefaultRequestInterceptor, with the logging interceptor last and only in debug mode. The long
 * client adds only the exception wrapper and the optional logger. The minute client never adds
 * logging.
 */
package app.network;

import java.util.concurrent.TimeUnit;

import accounttoken.AccountTokenInterceptor;
import app.bootstrap.AppBootstrap;
import app.http.interceptor.DefaultRequestInterceptor;
import app.http.interceptor.ExceptionWrappingInterceptor;
import androidx.annotation.NonNull;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkConfig {
    @NonNull
    public static final NetworkConfig INSTANCE = new NetworkConfig();

    /**
     * The short timeouts are in seconds and are read by createShortClient only.
     */
    public static final long SHORT_CONNECT_TIMEOUT = 4;
    public static final long SHORT_READ_TIMEOUT = 4;
    public static final long SHORT_WRITE_TIMEOUT = 4;

    public static final long DEFAULT_CONNECT_TIMEOUT = 30;
    public static final long DEFAULT_READ_TIMEOUT = 30;
    public static final long DEFAULT_WRITE_TIMEOUT = 30;

    /**
     * 180 seconds is three minutes each for connect, read and write.
     */
    public static final long LONG_CONNECT_TIMEOUT = 180;
    public static final long LONG_READ_TIMEOUT = 180;
    public static final long LONG_WRITE_TIMEOUT = 180;

    @NonNull
    public OkHttpClient getDefaultClient() {
        // A new Builder gets its own connection pool and dispatcher, so repeated calls do not
        // share connections. Callers that send many requests should keep one returned client.
        return createDefaultClient();
    }

    @NonNull
    public OkHttpClient getMinuteClient() {
        return createMinuteClient();
    }

    @NonNull
    public OkHttpClient getShortClient() {
       return createShortClient();
    }

    @NonNull
    public OkHttpClient getLongClient() {
        return createLongClient();
    }

    public OkHttpClient createDefaultClient() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
        // OkHttp runs application interceptors in the order they were added, so this wrapper sits
        // outermost and sees the result of every interceptor after it.
        okHttpBuilder.addInterceptor(createCacheInterceptor());
        okHttpBuilder.addInterceptor(createHeaderInterceptor());
        okHttpBuilder.addInterceptor(createRetryInterceptor());
        // Logging is added last, so it logs the request as already changed by the token and
        // default-request interceptors.
        if (AppBootstrap.INSTANCE.getDebugMode()) {
            okHttpBuilder.addInterceptor(createLoggingInterceptor());
        }
        return okHttpBuilder.build();
    }

    public OkHttpClient createMinuteClient() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MINUTES)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
        okHttpBuilder.addInterceptor(createCacheInterceptor());
        okHttpBuilder.addInterceptor(createHeaderInterceptor());
        okHttpBuilder.addInterceptor(createRetryInterceptor());
        // No logging interceptor is added here, even in debug mode.
        return okHttpBuilder.build();
    }

    public OkHttpClient createShortClient() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(SHORT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(SHORT_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(SHORT_WRITE_TIMEOUT, TimeUnit.SECONDS);
        okHttpBuilder.addInterceptor(createCacheInterceptor());
        okHttpBuilder.addInterceptor(createHeaderInterceptor());
        okHttpBuilder.addInterceptor(createRetryInterceptor());
        if (AppBootstrap.INSTANCE.getDebugMode()) {
            okHttpBuilder.addInterceptor(createLoggingInterceptor());
        }
        return okHttpBuilder.build();
    }

    public OkHttpClient createLongClient() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(LONG_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(LONG_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(LONG_WRITE_TIMEOUT, TimeUnit.SECONDS);
        // The long client skips the token and default-request interceptors. Requests through it
        // carry only what the caller sets.
        okHttpBuilder.addInterceptor(createCacheInterceptor());
        if (AppBootstrap.INSTANCE.getDebugMode()) {
            okHttpBuilder.addInterceptor(createLoggingInterceptor());
        }
        return okHttpBuilder.build();
    }

    public Interceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs request and response lines, headers and bodies. Since the caller adds this
        // interceptor only in debug mode, the level is BODY in practice.
        loggingInterceptor.setLevel(AppBootstrap.INSTANCE.getDebugMode() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    public Interceptor createHeaderInterceptor() {
        return new AccountTokenInterceptor();
    }

    public Interceptor createRetryInterceptor() {
        return new DefaultRequestInterceptor();
    }

    public Interceptor createCacheInterceptor() {
        return new ExceptionWrappingInterceptor();
    }
}
