/*
 * Builds Retrofit instances on an OkHttp client with an RxJava2 call adapter, optional custom
 * certificate trust, and TLS 1.2 on old Android. initCertificates loads every file under the certs
 * asset folder into a key store and keeps the resulting trust manager and socket factory in static
 * fields. createRetrofit uses them only when hasSsl is true and both fields are set, so
 * initCertificates must run first for custom trust to apply.
 */
package com.company.common.network.retrofit;

import android.content.Context;
import android.os.Build;

import com.company.common.utils.ToastUtils;
import com.hr.lib.http.Tls12SocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitWrapper {
  /**
   * Both fields stay null until initCertificates succeeds; until then createRetrofit leaves
   * OkHttp's default trust in place.
   */
  private static X509TrustManager trustManager;
  private static SSLSocketFactory sslSocketFactory;

  public static void initCertificates(Context context) {
    try {
      String[] certs = context.getAssets().list("certs");
      if (certs == null) {
        return;
      }
      CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
      KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // load(null) creates an empty in-memory store to receive the asset certificates.
      keyStore.load(null);
      for (String cert : certs) {
        InputStream inputStream = context.getAssets().open("certs/" + cert);
        // Each asset file name becomes the certificate's alias.
        keyStore.setCertificateEntry(cert, certificateFactory.generateCertificate(inputStream));
        inputStream.close();
      }
      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init(keyStore);
      TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      // OkHttp pairs the factory with exactly one X509TrustManager. This IllegalStateException is
      // not in the catch list, so it propagates to the caller.
      if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
        throw new IllegalStateException(
            "Unexpected default trust managers:" + Arrays.toString(trustManagers));
      }
      trustManager = (X509TrustManager) trustManagers[0];
      SSLContext sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null, new TrustManager[] { trustManager }, null);
      sslSocketFactory = sslContext.getSocketFactory();
    } catch (IOException | NoSuchAlgorithmException | KeyStoreException | KeyManagementException
        | CertificateException e) {
      // Checked failures are only printed; custom trust applies only if both fields end up
      // non-null.
      e.printStackTrace();
    }
  }

  /**
   * Timeouts are in milliseconds, so connectTimeOut 15000 gives a 15-second connect timeout.
   * Interceptors are added as network interceptors in list order, and a null converter means no
   * converter factory is added here.
   */
  public static Retrofit createRetrofit(String apiBaseUrl,
      Converter.Factory converter, List<Interceptor> interceptors,
      boolean hasSsl, long connectTimeOut, long readTimeOut) {
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder().connectTimeout(connectTimeOut,
        TimeUnit.MILLISECONDS)
        .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
        .hostnameVerifier(new HostnameVerifier() {
          @Override
          public boolean verify(String hostname, SSLSession session) {
            // Delegates to the platform default verifier, so hostnames are checked as
            // HttpsURLConnection checks them.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
          }
        });
    // Runs before the custom factory, so below API 21 the custom trust still takes precedence.
    httpClient = applyTls12Support(httpClient);
    if (sslSocketFactory != null && trustManager != null && hasSsl) {
      // Below API 21 the custom factory is also wrapped in Tls12SocketFactory, matching what
      // applyTls12Support does with the default one.
      httpClient.sslSocketFactory(Build.VERSION.SDK_INT < 21
          ? new Tls12SocketFactory(sslSocketFactory) : sslSocketFactory, trustManager);
    }
    if (interceptors != null) {
      for (Interceptor interceptor : interceptors) {
        httpClient.addNetworkInterceptor(interceptor);
      }
    }
    OkHttpClient okHttpClient = httpClient.build();
    Retrofit.Builder builder = new Retrofit.Builder().baseUrl(apiBaseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(okHttpClient);
    if (converter != null) {
      builder.addConverterFactory(converter);
    }
    return builder.build();
  }

  /**
   * Acts only below API 21; on failure it shows a toast and returns the builder with whatever was
   * set before the exception.
   */
  private static OkHttpClient.Builder applyTls12Support(OkHttpClient.Builder client) {
    if (Build.VERSION.SDK_INT < 21) {
      try {
        SSLContext sc = SSLContext.getInstance(TlsVersion.TLS_1_2.javaName());
        sc.init(null, null, null);
        client.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()));

        // Specs are tried in list order: TLS 1.2 only first, then OkHttp's compatible TLS, then
        // cleartext for http URLs.
        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(
            TlsVersion.TLS_1_2).build();

        List<ConnectionSpec> specs = new ArrayList<>();
        specs.add(cs);
        specs.add(ConnectionSpec.COMPATIBLE_TLS);
        specs.add(ConnectionSpec.CLEARTEXT);
        client.connectionSpecs(specs);
      } catch (Exception exc) {
        ToastUtils.showAsync("Error while setting TLS 1.2");
      }
    }
    return client;
  }
}
