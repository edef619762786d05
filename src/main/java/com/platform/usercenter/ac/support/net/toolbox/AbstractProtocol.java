/*
 * Base for a network transport. It holds the timeouts, builds the TLS socket factory from the
 * platform's default trust manager, and owns a Delivery that runs each request's deliverResponse
 * or deliverError on the main looper. Subclasses supply request, cancle, cancleAll and download,
 * and mDelivery is protected so that they can post results through it.
 */
package com.platform.usercenter.ac.support.net.toolbox;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A transport of the toolbox (ac/net/okhttp/OKHttpProtocol): runs requests, downloads files, and
 * hands results to the requests' listeners on the main thread. TLS is the platform's own.
 */
public abstract class AbstractProtocol {

    /** Timeouts in milliseconds. */
    public static class Config {
        public final long connectTimeout;
        public final long readTimeout;
        public final long writeTimeout;

        public Config(long connectTimeout, long readTimeout, long writeTimeout) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            this.writeTimeout = writeTimeout;
        }

        /**
         * 30_000 each, which is 30 seconds for connecting, reading and writing.
         */
        public static Config newDefault() {
            return new Config(30_000, 30_000, 30_000);
        }
    }

    /** Progress and result of a download. */
    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    /** Posts results and errors to the requests on the main thread. */
    public static class Delivery {
        /**
         * Bound to the main looper explicitly, so a Delivery can be created and used from any
         * thread; posts run in the order they were made.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        /**
         * deliverResponse always runs later, from the main queue, even when this is called on the
         * main thread.
         */
        public <T> void postResponse(final Request<T> request, final T response) {
            mHandler.post(() -> request.deliverResponse(response));
        }

        public void postError(final Request<?> request, final PerformError error) {
            mHandler.post(() -> request.deliverError(error));
        }
    }

    private final Config mConfig;
    protected final Delivery mDelivery = new Delivery();
    /**
     * Filled on the first call to getX509TrustManager and reused afterwards.
     */
    private X509TrustManager mTrustManager;

    public AbstractProtocol(Config config) {
        // A null config falls back to newDefault, so the timeout getters never see null.
        mConfig = config == null ? Config.newDefault() : config;
    }

    public long getConnectTimeout() {
        return mConfig.connectTimeout;
    }

    public long getReadTimeout() {
        return mConfig.readTimeout;
    }

    public long getWriteTimeout() {
        return mConfig.writeTimeout;
    }

    /** The platform's default trust manager. */
    public X509TrustManager getX509TrustManager() {
        // The factory is initialised with a null KeyStore, which selects the system's default
        // trust store, and the first X509TrustManager it returns is kept for later calls. Any
        // failure becomes an IllegalStateException, as does a factory that offers no X509 manager.
        if (mTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        mTrustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("no default trust manager", e);
            }
            if (mTrustManager == null) {
                throw new IllegalStateException("no X509 trust manager");
            }
        }
        return mTrustManager;
    }

    public SSLSocketFactory getSslSocketFactory() {
        try {
            // Builds a new SSLContext on every call, with no key managers (so no client
            // certificate), the default trust manager as its only one, and the default source of
            // randomness.
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{getX509TrustManager()}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException("no TLS context", e);
        }
    }

    public HostnameVerifier getHostnameVerifier() {
        // The platform's default verifier, which checks the host name against the server's
        // certificate.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public abstract <T> void request(Request<T> request);

    /** Cancels the requests with this tag; true when one was cancelled. */
    public abstract boolean cancle(Object tag);

    public abstract void cancleAll();

    public abstract void download(String url, String destFileDir, String destFileName, OnDownloadListener listener);
}
