/*
 * Runs one form-encoded HTTP request off the UI thread with OkHttp and returns the parsed JSON
 * body to a Callback. A caller builds the task with a Context, can chain progress, hide and
 * disable to change views before the call, then starts it with get or post. doInBackground builds
 * the client, body and request, and records an error code and message in fields when it fails;
 * onPostExecute restores the views and dialogs and passes the JSON, code and message to the
 * callback. An AsyncTask instance can be executed only once, so each request needs a new
 * HttpRequest.
 */
package com.syterex.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.syterex.somanet.R;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest extends AsyncTask<Map<String, ?>, Integer, JSONObject> {

    String url;
    Callback callback;
    View progressView = null;
    View hideView = null;
    View disableView = null;


    ProgressDialog progressDialog = null;
    SweetAlertDialog sweetDialog = null;
    /**
     * The default 200 stays in place on success; doInBackground overwrites it with 101, 400 or 500
     * on failure, and onPostExecute passes it unchanged to the callback.
     */
    int response_code = 200;
    /**
     * Error text for the callback; stays empty when the body parses.
     */
    String response = "";
    Context context;

    public HttpRequest(Context context) {
        this.context = context;
    }
    /**
     * Builds a client that checks certificates against the platform default trust store, accepts
     * only the host server.example when that host also passes the default hostname check, and
     * retries failing calls. If any setup step throws, it logs and returns a plain client with
     * 30-second timeouts and no retry or host restriction.
     */
    private OkHttpClient createSecureClient() {
        try {
            // Trust manager backed by the platform's default trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the system default CA certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // Create SSL context that uses the trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // Build OkHttpClient with custom SSL settings and timeout
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0])
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // Both conditions must hold, so any other host name fails the
                            // handshake even with a valid certificate.
                            return hostname.equals("server.example")
                                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    })
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        // Add retry interceptor
                        Request request = chain.request();
                        Response response = null;
                        IOException exception = null;

                        // Up to three attempts: a successful response returns at once, a
                        // non-successful one is retried immediately without delay, and an
                        // IOException waits 1 s after the first try and 2 s after the second.
                        for (int i = 0; i < 3; i++) {
                            try {
                                response = chain.proceed(request);
                                if (response.isSuccessful()) {
                                    return response;
                                }
                            } catch (IOException e) {
                                exception = e;
                                Log.w("HTTP_RETRY", "Attempt " + (i + 1) + " failed: " + e.getMessage());
                                if (i < 2) {
                                    try {
                                        Thread.sleep((i + 1) * 1000);
                                    } catch (InterruptedException ie) {
                                        // Restores the interrupt flag and stops retrying, leaving
                                        // the last exception or response to the checks below.
                                        Thread.currentThread().interrupt();
                                        break;
                                    }
                                }
                            }
                        }

                        // A null response means every attempt threw, so the last IOException is
                        // rethrown; otherwise the last response obtained is returned, e.g. a 500
                        // on all three tries reaches the caller as that 500.
                        if (response == null) {
                            throw exception != null ? exception : new IOException("Unknown error after retries");
                        }
                        return response;
                    })
                    .build();

        } catch (Exception e) {
            Log.e("SSL_CONFIG", "Error creating secure client: " + e.getMessage());
            // Fallback to basic client
            return new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * Passing an empty map is what makes doInBackground choose a GET rather than a POST.
     */
    public void get(String url, Class<JSONObject> cls, Callback callback) {
        this.url = url;
        this.callback = callback;
        this.execute(new HashMap<String, String>());

    }


    /**
     * A non-empty map becomes the POST form body; an empty map still yields a GET, and a null map
     * a POST with a single placeholder field.
     */
    public void post(String url, Map params, Callback callback) {
        this.url = url;
        this.callback = callback;
        this.execute(params);

    }

    /**
     * progress, hide and disable change the view at once on the calling thread and return this for
     * chaining; onPostExecute reverses each change when the request ends.
     */
    public HttpRequest progress(View progressView) {
        this.progressView = progressView;
        progressView.setVisibility(View.VISIBLE);
        return this;
    }

    public HttpRequest progress(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        progressDialog.show();
        return this;
    }

    public HttpRequest progress(SweetAlertDialog pDialog) {
        this.sweetDialog = pDialog;
        sweetDialog.show();
        return this;
    }

    /**
     * Tries Picasso's disk cache only first; if that fails it loads from the network, showing the
     * placeholder drawable if that also fails.
     */
    public void image(final ImageView imageView, final String imageUrl) {
        Picasso.get().load(imageUrl).networkPolicy(NetworkPolicy.OFFLINE)
                .into(imageView, new com.squareup.picasso.Callback() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        //Try again online if cache failed
                        Picasso.get().load(imageUrl)
                                .error(R.drawable.placeholder_image)
                                .into(imageView, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        Log.v("Picasso", "Could not fetch image");
                                    }
                                });
                    }
                });
    }

    public HttpRequest hide(View hideView) {
        this.hideView = hideView;
        this.hideView.setVisibility(View.GONE);
        return this;
    }

    public HttpRequest disable(View disableView) {
        this.disableView = disableView;
        this.disableView.setEnabled(false);
        return this;
    }

    @Override
    protected JSONObject doInBackground(Map<String, ?>... maps) {
        Map<String, ?> params = maps[0];
        OkHttpClient client = createSecureClient();
        FormBody requestBody;

        FormBody.Builder formData = new FormBody.Builder();

        try {
            // Every value is converted with toString, so a null value throws NullPointerException
            // and the task returns null while response_code is still 200 and response is empty.
            if (params != null) {
                for (String key : params.keySet()) {
                    formData.add(key, params.get(key).toString());
                }
            } else {
                // A null map still gets one dummy field, so a non-empty POST body is sent.
                formData.add("temp", "temp");
            }
        } catch (NullPointerException e) {
            Log.e("Error", e.getMessage());
            return null;
        }
        requestBody = formData.build();

        // Appends the language tag with the right separator: a/b becomes a/b?lang=xx and a/b?id=1
        // becomes a/b?id=1&lang=xx, where xx is the strLang resource.
        url += ((url.contains("?")) ? "&" : "?") + "lang=" + context.getString(R.string.strLang);
        Log.e("URLL", url);
        Request request;
        // Only an empty, non-null map gives a GET; the form body built above is then not sent.
        if (params != null && params.isEmpty()) {
            request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
        }


        // Try-with-resources closes the response after its body is read; the body is parsed as
        // JSON whatever the HTTP status, so an error reply with a JSON body reaches the callback
        // as data.
        try (Response response = client.newCall(request).execute()) {

            String data = response.body().string();
            Log.e("ERRRR2", data);
            return new JSONObject(data);


        } catch (IOException e) {
            Log.e("HTTP_ERROR", "IOException: " + e.getMessage());
            e.printStackTrace();
            response_code = 400;
            // Connection failures become code 101 with the network error text; any other I/O error
            // becomes 400 with the error label followed by the exception message.
            if (e.getMessage().toLowerCase().contains("failed to connect")) {
                response_code = 101;
                response = this.context.getString(R.string.network_error);
            } else {
                response_code = 400;
                response = this.context.getString(R.string.lbl_error) + e.getMessage();
            }
        } catch (JSONException e) {
            Log.e("JSON_ERROR", "JSONException: " + e.getMessage());
            e.printStackTrace();
            // A body that is not a JSON object yields code 500.
            response_code = 500;
            response = this.context.getString(R.string.internal_server_error);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (hideView != null) {
            hideView.setVisibility(View.VISIBLE);
        }
        if (disableView != null) {
            disableView.setEnabled(true);

        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (sweetDialog != null) {
            sweetDialog.dismiss();
        }
        callback.HttpCallback(jsonObject, response_code, response);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        callback.HttpCallback(null, 502, "BAD GATEWAY");
    }
}
