/*
 * A Runnable that posts a JSON body to baseUrl/path through the activity's shared HTTP client and
 * streams the reply to native code under the request id. Each chunk of up to 8192 bytes goes to
 * HTTPPostData. If native code returns false for a chunk, the request is aborted and no completion
 * is sent. Otherwise HTTPPostComplete reports whether reading failed, along with the server's
 * status. When no response arrives at all, HTTPPostComplete reports failure with a code chosen by
 * the exception type.
 */
package com.privera.android.horque;

import android.util.Log;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpRetryException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

final class HttpPostTask implements Runnable {
	HttpPostTask(String baseUrl, String path, byte[] body, int id) {
		super();
		mBaseUrl = baseUrl;
		mPath = path;
		mBody = body;
		mId = id;
	}

	final String mBaseUrl;
	final String mPath;
	final int mId;
	final byte[] mBody;
	
	public void run() {
		// Stays 0 when the exception is not one of the types listed, so native code gets a failure
		// with status 0.
		int statusCode = 0;
		HttpPost httpPost = new HttpPost(mBaseUrl + "/" + mPath);
		httpPost.setHeader("Content-Type", "application/json");
		
		ByteArrayEntity entity = new ByteArrayEntity(mBody);
		
		httpPost.setEntity(entity);
		
		HttpResponse response = null;
		
		try {
			response = HorqueActivity.httpClient.execute(httpPost);
		
		} catch(HttpRetryException e) {
			Log.e("Horque", e.getMessage());
			// A retry failure carries the server's own HTTP status, which is passed on as is.
			statusCode = e.responseCode();
		} catch (UnknownHostException e) {
			Log.e("Horque", e.getMessage());
			// Codes 700 to 703 lie outside the HTTP status range and name the kind of failure: 700
			// unknown host, 701 interrupted I/O such as a socket timeout, 702 SSL, 703 socket.
			statusCode = 700;
		} catch (InterruptedIOException e) {
			Log.e("Horque", e.getMessage());
			statusCode = 701;
		} catch (SSLException e) {
			Log.e("Horque", e.getMessage());
			statusCode = 702;
		} catch (SocketException e) {
			Log.e("Horque", e.getMessage());
			statusCode = 703;
		} catch (Exception ex) {
			Log.e("Horque", ex.getMessage(), ex);
		}
		
		if (response != null) {
			boolean aborted = false;
			boolean failed = false;

			HttpEntity myEntity = response.getEntity();
			if (myEntity != null) {
				try {
					InputStream stream = myEntity.getContent();
					int bytesRead = 0;
					byte[] buffer = new byte[ 8192 ];
					do {
						bytesRead = stream.read(buffer);
						// A read of 0 bytes ends the loop just as end of stream (-1) does.
						if (bytesRead > 0) {
							boolean finished = NativeBindings.HTTPPostData(mId, buffer, bytesRead);
							if (!finished) {
								httpPost.abort();
								aborted = true;
								break;
							}
						}
					} while( bytesRead > 0 );
				} catch (Exception ex) {
					// A reply cut short is reported as a failure, with the server's status.
					Log.e("Horque", ex.getMessage());
					failed = true;
				}
			}

			// After an abort, native code has already refused further data, so no completion is
			// sent for that id.
			if (!aborted) {
				NativeBindings.HTTPPostComplete(mId, failed, response.getStatusLine().getStatusCode());
			}
		} else {
			NativeBindings.HTTPPostComplete(mId, true, statusCode);
		}
	}
}
