/*
 * Static gateway between the screens and the backend. Each request method builds RequestParams,
 * usually with a seconds timestamp, the hash derived from it and the stored auth token, and hands
 * a URL, client and response handler to HttpHelper.requestWithBody, so results arrive later
 * through the callback. An exception during setup goes to the callback's failure method at once.
 * Per-user values (auth token, GCM registration id) live in one private SharedPreferences file,
 * saved with a fixed suffix appended and then Base64-encoded, and read back by decoding and
 * stripping that suffix. The static fields (coins, prices, balanceView, httpClient) are shared
 * with other screens.
 */
package de.norveza.forfamev1;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;

public class ServerApi {

	public static String lastError;
	public static String hmacKey = "TWI6JW5vHDR3UYDSSCSmR6LosEI7BQVxsP4jo0b";
	/**
	 * refreshBalanceText copies coins into this view, so both must be set before it is called.
	 */
	public static TextView balanceView;
	public static String coins;
	public static String deviceToken;
	public static com.google.android.gms.gcm.GoogleCloudMessaging gcmInstance;
	public static String senderId = "YOUR_GCM_SENDER_ID";
	/**
	 * Prices are decimal strings: the submit screens run Integer.parseInt on them and multiply by
	 * the ordered amount, so they must stay numeric.
	 */
	public static String retweetPrice = "10";
	public static String followPrice = "20";
	public static String favoritePrice = "5";
	/**
	 * Shared client: fetchAction, fetchFreeFollowers, setAction, verifyPurchase, submitOrder and
	 * uploadGcmToken replace it with a new instance, while fetchCoins, fetchUserTimeline,
	 * fetchRecentTweets, logRequest and login reuse whatever instance is there.
	 */
	public static AsyncHttpClient httpClient = new AsyncHttpClient();
	/**
	 * Base for every API endpoint below; loggerHost is used only by logRequest.
	 */
	public static String apiHost = "https://api.example";
	public static String loggerHost = "https://logger.example";
	

	/**
	 * Produces two lower-case hex characters per byte, high nibble first. Example for byte 0x3C:
	 * the first pass reads 3 and appends '3', b shifts to 0xC0, the second pass reads 0xC and
	 * appends 'c', giving "3c".
	 */
	private static String hexEncodeLower(byte[] digest) {
	    StringBuilder hexString = new StringBuilder();

	    for (int i = 0; i < digest.length; ++i) {
	        byte b = digest[i];

	        // high nibble first, then the low nibble shifted into place
	        for (int j = 0; j < 2; ++j) {
	            // b is sign-extended to int before the shift, so the & 0xF mask is what keeps v in
	            // 0..15 for negative bytes.
	            final int v = (b >>> 4 & 0xF);
	            final char c;
	            if (v >= 0 && v <= 9) {
	                c = (char) (v + 0x30);
	            } else {
	                c = (char) ((v - 10) + 'a');
	            }
	            hexString.append(c);
	            b <<= 4;
	        }
	    }

	    return hexString.toString();
	}
	
	
	
	/**
	 * Upper-case hex, two characters per byte: null returns null, an empty array returns "".
	 * Example: byte 0xAF gives "AF". md5Hex lower-cases this output.
	 */
	public static String bytesToHex(byte[] bytes) {
		  final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
		    if (bytes == null) {
		        return null;
		    } else if (bytes.length == 0) {
		        return "";
		    }
		    final StringBuilder result = new StringBuilder(2 * bytes.length);
		    for (byte b : bytes) {
		        // First half.
		        result.append(HEX_CHARS[(b & 0xF0) >> 4]);
		        // Second half.
		        result.append(HEX_CHARS[(b & 0x0F)]);
		    }
		    return result.toString();
		}
	
	/**
	 * Joins each header's toString, each followed by the platform line separator. A null array
	 * makes the loop throw, and the exception is swallowed, so "" comes back; if an element
	 * throws, the text built so far is returned.
	 */
	static public String headersToString( Header[] head)
	{
		String toret = "";
		try{
			for (Header t : head )
			{
				toret+=t.toString() + System.getProperty("line.separator");
			}
		}catch (Exception e) {}
		return toret;
	}
	
	/**
	 * Runs GcmRegistrationTask on a new plain thread and returns at once; no reference to the
	 * thread is kept.
	 */
	public static void registerGcm ()
	{
		Log.w("reg_id", "Called"); 
		GcmRegistrationTask gcmt = new GcmRegistrationTask();
		Thread thread = new Thread( gcmt );
		thread.start();
	}
	
	/**
	 * Stored under "auth" plus the username. getAuthToken decodes and removes the same suffix, so
	 * the two literals must stay identical. Any failure silently skips the save, and apply writes
	 * asynchronously.
	 */
	public static void saveAuthToken( Context context, String username, String token )
	{
		try{
			SharedPreferences sp = context.getSharedPreferences( "de.norveza.forfamev1", Context.MODE_PRIVATE );
			token +="ewfrergetrwgfewq446456refdg435";
			token = base64Encode(token);
	    	sp.edit().putString("auth"+username, token ).apply();
		} catch (Exception e) {}
	}
	
	
	/**
	 * The auth token comes from getAuthToken, which looks up the username saved in LoginActivity.
	 */
	public static void fetchAction(   String username, Context context, final UserLoadCallback callback  )
	{
		try {
			RequestParams params = new RequestParams();
	    	  String ts = currentTimestamp();
	    	  String computedHash = computeSignature( ts );
	    	  String authtoken = getAuthToken();
	    	   httpClient = new AsyncHttpClient();   
	           params.put("hash", computedHash);
	           params.put("ts",ts);
	           params.put("authtoken",authtoken);
	    	   
	    	   ActionResponseHandler handler = new ActionResponseHandler( callback );
	    	   
	    	   HttpHelper.requestWithBody(apiHost + "/api/index.php?method=getaction", httpClient, params, handler);
	    	   
		}catch (Exception e) { callback.onLoadFailed(); }
	}
	
	/**
	 * Unlike fetchAction, this reuses the current shared httpClient. A setup failure reports
	 * onCount(false, "").
	 */
	public static void fetchCoins( String username, Context context, final CountCallback callback  )
	{
		try {
			RequestParams params = new RequestParams();
	    	  String ts = currentTimestamp();
	    	  String computedHash = computeSignature( ts );
	    	  String authtoken = getAuthToken();
	    	  
	    	   params.put("hash", computedHash);
	           params.put("ts",ts);
	           params.put("authtoken",authtoken);
	    	   
	    	   CountResponseHandler handler = new CountResponseHandler( callback );
	    	   
	    	   HttpHelper.requestWithBody(apiHost + "/api/index.php?method=getcoins", httpClient, params, handler);
	    	   
		}catch (Exception e) { callback.onCount(false, ""); }
	}
	
	/**
	 * The token is taken from the argument rather than from preferences, and no stored value is
	 * read.
	 */
	public static void fetchFreeFollowers (String authToken, final MessageCallback callback )
	{
		try {
			httpClient = new AsyncHttpClient();
			RequestParams params = new RequestParams();
	    	  String ts = currentTimestamp();
	    	  String computedHash = computeSignature( ts );
	    	  
	    	   params.put("hash", computedHash);
	           params.put("ts",ts);
	           params.put("authtoken",authToken);
	    	   
	    	   EntryFallbackHandler handler = new EntryFallbackHandler( callback );
	    	   
	    	   HttpHelper.requestWithBody(apiHost + "/api/index.php?method=freefollowers", httpClient, params, handler);
	    	   
		}catch (Exception e) { callback.onMessage(false, ""); }
	}
	
	
	/**
	 * actionid and actionmethod are sent as "actionid" and "method" next to the usual hash, ts and
	 * authtoken. A setup failure reports onCoins(false, "").
	 */
	public static void setAction( String username, String actionid, String actionmethod, Context context, final CoinsCallback callback  )
	{
		try {
			RequestParams params = new RequestParams();
	    	  String ts = currentTimestamp();
	    	  String computedHash = computeSignature( ts );
	    	  String authtoken = getAuthToken();
	    	   httpClient = new AsyncHttpClient();   
	           params.put("hash", computedHash);
	           params.put("ts",ts);
	           params.put("actionid", actionid );
	           params.put("method", actionmethod );
	           params.put("authtoken",authtoken);
	    	   
	    	   CoinsResponseHandler handler = new CoinsResponseHandler( callback );
	    	   
	    	   HttpHelper.requestWithBody(apiHost + "/api/index.php?method=setaction", httpClient, params, handler);
		}catch (Exception e) 
		{ 
			callback.onCoins(false, ""); 
		}
	}
		
	/**
	 * since and until go unencoded into the query string as since_id and max_id, with up to 101
	 * items requested. The token pair travels in the request body. A setup failure delivers an
	 * empty list and shows a toast through LoginActivity's context.
	 */
	public static void fetchUserTimeline( String username, String since, String until, Context context, String oauthtoken, String oauthtokensecret, final ListCallback callback  )
	{
		try {
			RequestParams params = new RequestParams();
	           params.put("access_token", oauthtoken );
	           params.put("access_token_secret", oauthtokensecret );
	           
	           String url = apiHost + "/api/user_timeline.php?screen_name="+username+"&count=101&max_id="+until+"&since_id="+since+"&exclude_replies=true&include_rts=false";
	    	   TweetsResponseHandler handler = new TweetsResponseHandler( callback );
	    	   
	    	   HttpHelper.requestWithBody(url, httpClient, params, handler);
	    	   
		}catch (Exception e) 
		{ 
			callback.onList(false, "", new ArrayList<TweetItem>() ); 
			Toast.makeText( LoginActivity.getAppContext() , "Connection to server failed." , Toast.LENGTH_LONG ).show();
		}
	}
	
	
	/**
	 * Same endpoint as fetchUserTimeline, but asks for 6 items with empty max_id and since_id, and
	 * reports only success or failure.
	 */
	public static void fetchRecentTweets( String username, String oauthtoken, String oauthtokensecret, final CompletionCallback callback  )
	{
		try {
			RequestParams params = new RequestParams();
	           params.put("access_token", oauthtoken );
	           params.put("access_token_secret", oauthtokensecret );
	           
	           String url = apiHost + "/api/user_timeline.php?screen_name="+username+"&count=6&max_id="+""+"&since_id="+""+"&exclude_replies=true&include_rts=false";
	    	   RecentTweetsResponseHandler  handler = new RecentTweetsResponseHandler ( callback );
	    	   
	    	   HttpHelper.requestWithBody(url, httpClient, params, handler);
	    	   
		}catch (Exception e) 
		{ 
			callback.onComplete(false); 
		}
	}
	
	public static void  verifyPurchase( String product_id, String signature, String order, final SuccessCallback callback)
	{
		try {
			
			// Maps product ids "1" to "7" to coin amounts, for example "3" gives "2000". Any other
			// id leaves amount as "", and a null id throws, which leads to onSuccess(false).
			String amount = "";
			if (product_id.equals("1")) { amount = "500"; }
			if (product_id.equals("2")) { amount = "1000"; }
			if (product_id.equals("3")) { amount = "2000"; }
			if (product_id.equals("4")) { amount = "5000"; }
			if (product_id.equals("5")) { amount = "10000"; }
			if (product_id.equals("6")) { amount = "50000"; }
			if (product_id.equals("7")) { amount = "100000"; }
			
			RequestParams params = new RequestParams();
	    	 String ts = currentTimestamp();
	    	 String computedHash = computeSignature( ts );
	    	 String authtoken = getAuthToken();
	    	 String signed_request ="";
	    	 try{
	    		 signed_request = signAndEncode( computedHash );
	    	 }catch (Exception e) {}
	    	  httpClient = new AsyncHttpClient();   
	          params.put("hash", computedHash);
	          params.put("ts", ts);
	          params.put("signature", signature);
	          params.put("responsedata", order );
	          params.put("amount", amount );
	          params.put("authtoken",authtoken);
	          
	          SuccessResponseHandler handler = new SuccessResponseHandler( callback );	    	   
	    	  HttpHelper.requestWithBody(apiHost + "/api/callbacks/IAB.php", httpClient, params, handler);
	    	   
		}catch (Exception e) { callback.onSuccess(false); }
	}
	
	
	/**
	 * Posts the given fields to loggerHost without hash or timestamp. Errors are ignored and the
	 * response goes to EmptyHeaderCallback.
	 */
	public static void logRequest( String username, String request, String response, String method, String headers )
	{
		try {
			RequestParams params = new RequestParams();
			params.put("username", username);
			params.put("request", request);
			params.put("response", response);
			params.put("method", method);
			params.put("response_headers", headers);
			EmptyHeaderCallback handler = new EmptyHeaderCallback();
			HttpHelper.requestWithBody(loggerHost + "/app/logger.php", httpClient, params, handler);
		}catch (Exception e) {} 
	}
	
	/**
	 * type is sent as "method", targetUsername as "twitter-id" and targetid as "tweet-id". A setup
	 * failure reports onEntry(false, "").
	 */
	public static void  submitOrder( String username, String targetUsername, String type, String targetid, String amount, Context context, final EntryCallback callback)
	{
		try{
			httpClient = new AsyncHttpClient();
	    	  RequestParams params = new RequestParams();
	    	  String ts = currentTimestamp();
	    	  String computedHash = computeSignature( ts );
	    	  String authtoken = getAuthToken();
	           params.put("hash", computedHash);
	           params.put("ts",ts);
	           params.put("authtoken",authtoken);
	           params.put("amount",amount);
	           params.put("twitter-id", targetUsername);
	           params.put("tweet-id", targetid );
	           params.put("method",type);
	           
	           EntryResponseHandler handler = new EntryResponseHandler( callback );
	    	   HttpHelper.requestWithBody(apiHost + "/api/index.php?method=submit", httpClient, params, handler);
		}
    	   catch (Exception e) { callback.onEntry(false, ""); }
	
	}
	
	/**
	 * Always returns true, even when setup fails; the real outcome arrives through the callback,
	 * and a setup failure calls onOutcome(false, "").
	 */
	public static boolean login( final String username, Context context, final OutcomeCallback callback  )
	{
		try{
			String ts = currentTimestamp();
			String computedHash = computeSignature( ts );
			String userdataid = TwitterClient.signedInUserId;
			String signed_request ="";
			// signature is the Base64 of the HMAC of the hash; it stays "" if signing throws.
			try{
	    		 signed_request = signAndEncode( computedHash );
			}catch (Exception e) {}
			
			RequestParams params = new RequestParams();
			// Removes every "@", so "@alice" is sent as "alice".
			params.put("userid", username.replace("@",""));
			params.put("hash", computedHash);
			params.put("ts",ts);
			
			params.put("userdataid",userdataid);
			params.put("signature",signed_request);
			
			// The handler receives the original username, the sent params and the context as well
			// as the callback.
			LoginResponseHandler2 handler = new LoginResponseHandler2 ( username, params, callback, context);
			HttpHelper.requestWithBody(apiHost + "/api/index.php?method=login", httpClient, params, handler);
		}catch (Exception e) { callback.onOutcome(false, ""); }
		
		return true;
	}
	
	
	/**
	 * Encodes the UTF-8 bytes. Base64.DEFAULT wraps lines and ends the output with a newline. A
	 * null text throws NullPointerException to the caller, and an encoder failure returns "".
	 */
	public static String base64Encode( String text )
	{

		byte[] data = null;
		try {
			data = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		String base64 ="";
		try{
			base64 = Base64.encodeToString(data, Base64.DEFAULT);
		}catch (Exception e) {}
		return base64;
	}
	
	/**
	 * Returns null when the input is null or not valid Base64, because the decoder's exception is
	 * swallowed. Callers that call replace on the result then throw, and their own catch blocks
	 * handle it.
	 */
	public static String base64Decode( String text )
	{
		
		byte[] data = null;
		String text2 =null;
		try{
			data = Base64.decode(text, Base64.DEFAULT);
			try {
				text2 = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}catch (Exception e) {}
		
		return text2;
	}
	
	
	/**
	 * HMAC-SHA256 of message keyed with hmacKey, as lower-case hex, then Base64 of that hex text.
	 * If a step fails, its previous value is kept: "" after the first step, or the unencoded hex
	 * after the second.
	 */
	public static String signAndEncode( String message )
	{	
		String signed = "";
		try{
			signed = hmacSha256( hmacKey, message );
		}
		catch (Exception e) {}
		
		try{
			signed =base64Encode(signed);
		}
		catch (Exception e) {}
		return signed;
	}
	

	
	// The first argument is the MAC key, the second the signed data.
	public static String hmacSha256(String key, String value) {
	  // Key and value are encoded with the platform default charset. The result is 64 lower-case
	  // hex characters for the 32-byte MAC, or "" on any failure.
	  String type = "HmacSHA256";
	  String toret="";
	  try{
	  Mac mac = Mac.getInstance(type);
	  mac.init(new SecretKeySpec(key.getBytes(), type));
	  byte[] bytes = mac.doFinal(value.getBytes());
	  toret = hexEncodeLower( bytes );
	  }catch (Exception e){}
	  return toret;
	}

	/**
	 * Reads the "device" key, which is not tied to a username, then decodes it and strips its
	 * fixed suffix. Any failure returns what was read so far, which is "" if the read itself
	 * failed.
	 */
	public static String getDeviceId ()
	{
		String toret = "";
		
		try{
			SharedPreferences sp = LoginActivity.getAppContext().getSharedPreferences( "de.norveza.forfamev1", Context.MODE_PRIVATE );
			toret = sp.getString("device", "");
			toret = base64Decode(toret).replace("rgtrzh5zreghet56j46hj4h57hjk65g47kj4jk7h56h7zhjtrgfdhgskjhfdbgsgd", "");
		}catch (Exception e) {}
		
		return toret;
	}
	
	
	/**
	 * Posts through a new SyncHttpClient, so the call blocks the current thread until the response
	 * is handled and must not run on the UI thread. The token and device id come from preferences
	 * through getRegId and getDeviceId.
	 */
	public static void uploadGcmToken ()
	{
		try {
			httpClient = new AsyncHttpClient();
	    	String token = getRegId();
	    	String ts = currentTimestamp();
	    	String computedHash = computeSignature( ts );
	    	String deviceId = getDeviceId();
	    	RequestParams params = new RequestParams();
	        String authtoken = getAuthToken();
	           params.put("hash", computedHash);
	           params.put("ts",ts);
	           params.put("gcms_token", token);
	           params.put("device_id", deviceId);
	           params.put("authtoken",authtoken);
	           
	           GcmTokenResponseHandler handler = new GcmTokenResponseHandler();
	    	   HttpHelper.requestWithBody(apiHost + "/api/index.php?method=setgcmstoken", new SyncHttpClient(), params, handler);
		}catch (Exception e) {}
	}
	
	
	/**
	 * Unix time in whole seconds as decimal text; for example, 1700000000123 ms gives
	 * "1700000000". The server compares the hash against this value.
	 */
	public static String currentTimestamp ()
	{
		return Long.toString(System.currentTimeMillis() / 1000L);
 	}
	
	// Request hash: SHA-1 of the MD5 of the timestamp followed by a fixed suffix.
	public static String computeSignature( String timestamp )
	{
		String hash="";
		try {
			// The MD5 step yields 32 lower-case hex characters, and the SHA-1 step over that text
			// plus the suffix yields 40 lower-case hex characters. Any failure returns "".
			hash = sha1Hex ( md5Hex(timestamp) + "TWI6JW5vHDR3UYDSSCSmR6LosEI7BQVxsP4jo0b");
		} catch (Exception e) {}
		return hash;
	}
	
	
	/**
	 * Hashes the text's bytes in the default charset; the upper-case hex from bytesToHex is
	 * lower-cased, giving 32 characters. "" is returned only if MD5 is unavailable.
	 */
	public static String md5Hex(String message) {
	        try {
	            MessageDigest md = MessageDigest.getInstance("MD5");
	            md.update(message.getBytes());
	            return bytesToHex(md.digest()).toLowerCase();
	        } catch (NoSuchAlgorithmException e) {
	        	e.printStackTrace();
	        }
	        return "";
	    }
	 
	 public static String sha1Hex(String text) {
			String hash ="";
			try{
				 MessageDigest md = MessageDigest.getInstance("SHA-1");
				 // ISO-8859-1 gives one byte per character, so text.length() covers the whole
				 // encoded array.
				 md.update(text.getBytes("iso-8859-1"), 0, text.length());
				 byte[] sha1hash = md.digest();
				 hash = hexEncodeLower(sha1hash);
			}
			catch(Exception e) {}
			return hash;
	 }

	 
	/**
	 * Key is "regid" plus the saved username, with its own suffix, different from the auth
	 * token's; getRegId must strip the same literal.
	 */
	public static void saveRegId( String id ) {
		try{
			String username = LoginActivity.getSavedUsername( LoginActivity.getAppContext() );
			SharedPreferences sp = LoginActivity.getAppContext().getSharedPreferences( "de.norveza.forfamev1", Context.MODE_PRIVATE );
			id +="ewfreefwfewewfeefwrgetrwgfewq446456rrreggreefdg435";
			id = base64Encode(id);
	    	sp.edit().putString("regid"+username, id ).apply();
		} catch (Exception e) {}
	}
	
	public static String getRegId(){
		String id ="";
		try{
			String username = LoginActivity.getSavedUsername( LoginActivity.getAppContext() );
			SharedPreferences sp = LoginActivity.getAppContext().getSharedPreferences( "de.norveza.forfamev1", Context.MODE_PRIVATE );
			id = sp.getString("regid"+username, "");
			id = base64Decode(id).replace("ewfreefwfewewfeefwrgetrwgfewq446456rrreggreefdg435", "");
		} catch (Exception e) {}
		return id;
	}
	
	/**
	 * A null balanceView throws inside the try and the update is silently skipped. Like any view
	 * update, this must run on the UI thread.
	 */
	public static void refreshBalanceText( )
	{
		try{
			balanceView.setText(coins);
		}catch (Exception e) {}
	}
	
	/**
	 * Returns "" when no value is stored, since "" decodes to "" and stays "" after the replace.
	 */
	public static String getAuthToken()
	{
		String token = "";
		try{
		String username = LoginActivity.getSavedUsername( LoginActivity.getAppContext() );
		SharedPreferences sp = LoginActivity.getAppContext().getSharedPreferences( "de.norveza.forfamev1", Context.MODE_PRIVATE );
    	token = sp.getString("auth"+username, "");
    	token = base64Decode(token).replace("ewfrergetrwgfewq446456refdg435", "");
		}catch (Exception e) {}
    	return token;
	}
	
	
	
}
