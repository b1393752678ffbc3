/*
 * Reports an install referrer to a server over HTTP or HTTPS. sendReferrer saves the code in
 * shared preferences and adds it, or "organic", to the configured URL as the referrer query
 * parameter. It then calls executeRequest, which builds an Apache HttpClient and can register a
 * TLS scheme through SSLContextSocketFactory. The GET is repeated until a 200 reply or 20
 * attempts, and sendReferrer catches and prints any Exception.
 */
package com.belmevia.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

public class ReferrerTracker{
    
    /**
     * Used both for the WebView that supplies the user agent and for the shared preferences.
     */
    final 
    Context context;
    
    boolean sslEnabled;
    String referrerCode;
    String extraParams;
    /**
     * Name of the query parameter whose value is the code or organic.
     */
    String paramName = "referrer";
    /**
     * Starts as the base URL and is replaced by the full request URL in sendReferrer.
     */
    String url;
    
    
    public ReferrerTracker(Context context,String referrerCode,String URL,boolean ssl,String extraParams){
        this.context = context;
        this.referrerCode = referrerCode;
        this.url = URL;
        this.sslEnabled = ssl;
        this.extraParams = extraParams;
    }
    
    public void sendReferrer(){
        // Taking the user agent from a WebView in this context makes the request carry the same
        // User-Agent header as the device's web view.
        String defaultUserAgentString = new WebView(context).getSettings()
                .getUserAgentString();
        // The code is saved before the request, so it is kept even if the request later fails.
        storeReferrer(context, referrerCode);

        // Without a referrer code the install is reported as organic
        if (referrerCode != null)
            this.url = this.url + "?" + paramName + "=" + referrerCode
                    + extraParams;
        else
            this.url = this.url + "?" + paramName + "=" + "organic"
                    + extraParams;
        try {
           executeRequest(context, this.url, sslEnabled, defaultUserAgentString);
        } catch (Exception e) {
            // Checked exceptions that executeRequest rethrows unchecked are also caught here and
            // only printed.
            e.printStackTrace();
        }
    }
    
    private void executeRequest(Context context, String url, boolean ssl,
            String userAgent) {
        try {
            HttpGet httpGet = new HttpGet(url);
            httpGet.addHeader("User-Agent", userAgent);

            HttpClient baseClient = createHttpClient();
            // The base client's connection manager is reused below, so the second client sees the
            // https scheme registered on it.
            ClientConnectionManager mgr = baseClient.getConnectionManager();

            if (ssl) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null arguments select the platform's default key managers, trust managers and
                // random source.
                sslContext.init(null, null, null);
                SSLSocketFactory socketFactory = new SSLContextSocketFactory(this,
                        sslContext);

                socketFactory
                        .setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                mgr.getSchemeRegistry().register(
                        new Scheme("https", socketFactory, 443));
            }
            // The loop always runs at least once, so this is set before the final print unless
            // execute throws.
            HttpResponse response = null;
            HttpClient client = new DefaultHttpClient(mgr,
                    baseClient.getParams());

            // Retry up to 20 times, one second apart, until the server answers 200
            for (int i = 0; i < 20; i++) {
                response = client.execute(httpGet);
                if (response.getStatusLine().getStatusCode() == 200)
                    break;
                // The reply is read to its end, so the client's one connection is free for the retry.
                EntityUtils.consume(response.getEntity());
                // Every non-200 reply waits one second, the twentieth included, so 20 failures add
                // about 20 seconds.
                Thread.sleep(1000L);
                System.out.println("AppiaOpenReferrer => "
                        + response.getStatusLine().getReasonPhrase());
            }
            // Prints the reason phrase of the last reply, whether that was the 200 that ended the
            // loop or the twentieth failure.
            System.out
                    .println("AppiaOpenReferrer => "
                            + response.getStatusLine()
                                    .getReasonPhrase());
            mgr.shutdown();
        } catch (Throwable e) {
            // The throwable leaves unwrapped, and sneakyThrow never returns.
            throw sneakyThrow(e);
        }

    }
    
    /**
     * Only this client's connection manager and parameters are used, by the client built in
     * executeRequest.
     */
    private HttpClient createHttpClient() {
        BasicHttpParams params = new BasicHttpParams();
        return new DefaultHttpClient(params);
    }
    
    /**
     * A null code leaves any saved value as it is, and commit writes synchronously.
     */
    public static void storeReferrer(Context context, String referrerString) {
        
        // Stored under REFERRER_CODE in the private file ReferralParamsFile, replacing any earlier
        // code.
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "ReferralParamsFile", Context.MODE_PRIVATE).edit();
        if (referrerString != null)
            editor.putString("REFERRER_CODE", referrerString);
        editor.commit();
    }
    
    /**
     * T is inferred as RuntimeException at the call site, so a checked exception passes without a
     * throws clause, and the unchecked cast throws the same object unchanged.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
    
}
