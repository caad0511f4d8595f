/*
 * Sends an HTTP GET or POST with Apache HttpClient and returns the response body as a string, or a
 * string carrying the marker "!Error!" when the request fails. The two-argument call first checks
 * connectivity through isOnline, which uses the Context given to the constructor; the
 * three-argument call skips that check. Failures are never thrown to the caller, so callers tell
 * success from failure only by the returned text.
 */
package com.FenvoRio.Handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ServiceHandler {
	
	/**
	 * Static, so every instance writes this same field; it holds the body of the most recent
	 * successful call.
	 */
	static String response = null;
	/**
	 * Pass GET or POST as the method argument; they select the branch taken in makeServiceCall.
	 */
	public final static int GET = 1;
	public final static int POST = 2;
	private Context mContext;
	
	public ServiceHandler(Context context){
		mContext = context;
	}
	
	/** Making service call 
	 * url - url to make request
	 * method - http request method
	 * params - http request parameters
	 **/
	
	public String makeServiceCall(String url, int method){
		// When offline, this returns the error text without building a client or sending anything.
		return isOnline() ? this.makeServiceCall(url, method, null) : "Network Connection !Error!";
	}
	
	public String makeServiceCall(String url, int method, List<NameValuePair> params){

		// The first three catch clauses handle subclasses of IOException, so the IOException
		// clause must stay last or the code will not compile.
		try {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			HttpParams httpparams = httpClient.getParams();
			// Both limits are 15000 ms: one for opening the connection, one for waiting on data
			// from the socket.
			HttpConnectionParams.setConnectionTimeout(httpparams, 15000);
			HttpConnectionParams.setSoTimeout(httpparams, 15000);
			
			HttpResponse httpResponse = null;
			
			if(method == POST){
				HttpPost httpPost = new HttpPost(url);
				// set Parameters to Post
				if (params != null) {
					httpPost.setEntity(new UrlEncodedFormEntity(params));
				}
					
				httpResponse = httpClient.execute(httpPost);
			}
			else if (method == GET){
					

				if (params != null) {
					String paramString = URLEncodedUtils
							.format(params, "utf-8");
					url += "?" + paramString;
				}
					
					HttpGet httpGet = new HttpGet(url);

					httpResponse = httpClient.execute(httpGet);
			}
			
			response = EntityUtils.toString(httpResponse.getEntity());

		} catch (UnsupportedEncodingException e) {
			
			return "unsuporrtedEncoding !Error! "+e.toString();
		} catch (ClientProtocolException e) {

			return "ClientProtocol !Error! "+e.toString();
		} catch (SocketTimeoutException e){
			
			return "SocketTimeout !Error! "+e.toString();
		}
		
		catch (IOException e) {

			return "I/O !Error! "+e.toString();
		}

		return response;
	}
	
	public boolean isOnline(){
		ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	    // False both when no network is active and when the active one is not connected.
	    return (networkInfo != null && networkInfo.isConnected());
	}

}
