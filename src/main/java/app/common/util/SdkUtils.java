package app.common.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.net.HashUtil;
import app.album.model.EffectItem;
import app.common.gif.HalfGifResource;
import app.data.BackgroundItem;

import com.cydatra.ycmr.MyExtends.MyApplication;
import com.skydoves.colorpickerview.ColorPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.AbstractFileHeader;
import net.lingala.zip4j.model.UnzipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.util.InternalZipConstants;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/* import g.a.a.a.a.a$b; (MSA OAID SDK, not served; only getOuid used it) */

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class SdkUtils {

    public static Context	appContext	= null;
	/**
	 * getOuid refuses to run until this is true.
	 */
	public static boolean initialized = false;
	public static boolean loggable = false;

	static final public Context getAppContext() {
		return	appContext == null ? null
									 : appContext;
	}

	static final public File getSdkFile( final String strFileName ) {
		return	getAppContext() == null ? null
											: getAppContext().getExternalFilesDir( strFileName );
	}

    public static byte[] toUtf8Bytes( final char[] chars ) {
        try {
            final ByteBuffer	buffer	= StandardCharsets.UTF_8.encode( CharBuffer.wrap( chars ) );
            // limit() is the encoded length, which can be shorter than the buffer's capacity.
            final byte[]		bytes	= new byte[ buffer.limit() ];

            buffer.get( bytes );

            return	bytes;
        }
        catch( final Exception ex ) {
            // The fallback keeps only the low 8 bits of each char. For example, U+0141 becomes
            // 0x41.
            final byte[]	bytes	= new byte[ chars.length ];
            for( int i = 0; i < chars.length; i++ )
                bytes[ i ] = (byte) ( chars[ i ] );

            return	bytes;
        }
    }

    final static public	String saveBitmapToFile( final Bitmap which,
                                                 final String strPathToFile,
                                                 final String strFileName ) {
        final File	fileWhere	= new File( strPathToFile );

        if( fileWhere.exists() == false ) fileWhere.mkdirs();

        // The file name is appended without a separator, so strPathToFile must end with one.
        final String	path	= new StringBuffer( strPathToFile ).append( strFileName ).toString();
        final File		file	= new File( path );

        // Any existing file is deleted first, so a failed write leaves no file behind.
        if( file.exists() ) file.delete();

        try( final FileOutputStream	fos	= new FileOutputStream( file ) ) {
            which.compress( Bitmap.CompressFormat.JPEG,
                            80,
                            fos );

            fos.flush();

            // The bitmap is recycled only on success. On failure it is left intact and null is
            // returned.
            which.recycle();

            return	path;
        }
        catch( final FileNotFoundException ex ) {
            ex.printStackTrace();
        }
        catch( final IOException ex ) {
            ex.printStackTrace();
        }

        return	null;
    }

	static public final int	dpToPx( final Context context,
									final int dp) {
		// Adding 0.5 rounds positive results to the nearest pixel. For example, 10dp at density
		// 2.75 gives 27.5 + 0.5, truncated to 28.
		return	(int) ( dp * context.getResources().getDisplayMetrics().density + 0.5f );
	}

	static public final String			encodeUrlParams( final Bundle	params ) {
        String encodedParams	= "";

        // A null bundle gives an empty string, never null.
        if( params == null ) return encodedParams;

        final StringBuilder		stringBuilder	= new StringBuilder ( "" );

        boolean	bFirstAttribute = true;
        for( final String key : params.keySet() ) {
            final Object	paramValue	= params.get( key );

            // Values that are not String or String[] are skipped without any separator being
            // written.
            if( !( paramValue instanceof String) &&
                !( paramValue instanceof String[] ) )
                continue;

            if( paramValue instanceof String[] ) {
                if( bFirstAttribute )
                    bFirstAttribute = false;
                else
                    stringBuilder.append( "&" );

                stringBuilder.append( java.net.URLEncoder.encode( key ) + "=" );

                final String[]	arrayParamValue	= params.getStringArray( key );

                // A null array still leaves "key=" with an empty value, because the key was
                // appended before this check.
                if( arrayParamValue == null ) continue;

                for( int iParamIndex = 0; iParamIndex < arrayParamValue.length; iParamIndex++ ) {
                    // Array elements are joined with commas. The comma passes through URLEncoder,
                    // so it goes out as %2C; for example ids = {"a","b"} becomes ids=a%2Cb.
                    stringBuilder.append( java.net.URLEncoder.encode( iParamIndex == 0 ? arrayParamValue[ iParamIndex ] : "," + arrayParamValue[ iParamIndex ] ) );
                }
            }
            else {
                if( bFirstAttribute )
                    bFirstAttribute = false;
                else
                    stringBuilder.append( "&" );
                stringBuilder.append( java.net.URLEncoder.encode( key ) + "=" + java.net.URLEncoder.encode( params.getString( key ) ) );
            }
        }

        encodedParams = stringBuilder.toString();

        return	encodedParams;
    }

	static public	String fetchFromMyApi( final Context context, final String uriToFetch, final String addedParams )
	{
		String results = null;

		// The timestamp is seconds since the epoch, truncated to int.
		final int		iTimestamp	= (int) ( new Date().getTime() / 1000L );
		final String	androidId	= getAndroidId( context );

		getVersionName( context );

		final long		versionCode	= getVersionCode( context );
		// The signature covers "0-<ts>-<versionCode>-<androidId>". The same values go into the
		// query below, so both places must change together.
		final String	signSecret	= signWithKey( "0-" + iTimestamp + "-" + versionCode + "-" + androidId );
		final String	channel		= getMetaDataString( context, "UMENG_CHANNEL" );

		String token;

		if( !AccountManager.isLoggedIn() ) {
			token = "";
		}
		else {
			try {
				// The token is URL-encoded because it is placed in the query string as is.
				token = URLEncoder.encode( AccountManager.currentAccount.token, "utf-8" );
			}
			catch( final Exception ex ) {
				ex.printStackTrace();

				token = null;
			}
		}

		String paramStr = "os=0&currentVerCode=" + versionCode + "&androidID=" + androidId + "&ts=" + iTimestamp + "&sign=" + signSecret + "&channel=" + channel ;
		if( "" != token ) {
			paramStr += "&token=" + token;
		}

		if( addedParams != null &&
			!addedParams.equals( "" ) ) {
			paramStr += "&" + addedParams;
		}

		// the query carries the user token, so only the base address is logged
		Log.i( "ycm", "use MyApi base network: " + uriToFetch );

		try 	{
			final OkHttpClient client = new OkHttpClient();

			final Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url( serverUrl( uriToFetch ) + "?" + paramStr );
			requestBuilder.method( "GET", null );

			final Response response = client.newCall( requestBuilder.build() ).execute();

			final int code = response.code();

			// Only a 2xx status yields a body. Any other status, or an IOException, returns null.
			if( code >= 200 &&
				code  < 300 ) 	{
				results = response.body().string();
			}

			response.close();
		}
		catch( final IOException ex ) 		{
			ex.printStackTrace();
		}

		return results;
	}

	/**
	 * The setting ycmr.server (a system property such as http://127.0.0.1:8080), when set, takes
	 * the place of the scheme and host of a request's URL; unset, the URL is returned as written.
	 */
	static public String	serverUrl( final String url ) {
		final String	server	= System.getProperty( "ycmr.server" );

		if( server == null || server.isEmpty() || url == null || !url.contains( "://" ) ) {
			return	url;
		}

		final int	pathStart	= url.indexOf( '/', url.indexOf( "://" ) + 3 );

		return	server + ( pathStart < 0 ? "" : url.substring( pathStart ) );
	}

	static public final String	buildFullUrl( final HttpUrl httpUrl ) {
		final String strPath = httpUrl.encodedPath();

		final String strQuery = httpUrl.encodedQuery();

		// The "?" is added only when there is a query.
		return strQuery != null ? strPath + "?" + strQuery
								: strPath;
	}

	static public final String	getAndroidId( final Context context ) {
		final String androidId = Settings.System.getString( context.getContentResolver(),
														 	Settings.Secure.ANDROID_ID );

		// A missing id gives an empty string, never null.
		return	androidId == null ? ""
		:  					  		androidId;
	}

	static public final String	signWithKey( final String plainTextStr ) {
		try {
			return	HashUtil.md5Hex( plainTextStr + "-SIGN_KEY_PLACEHOLDER" );
		}
		catch( final NoSuchAlgorithmException ex ) {
			ex.printStackTrace();
		}

		// An empty string is returned when MD5 is unavailable.
		return "";
	}

	static public final long getVersionCode( final Context context ) {
		long versionCode = 0;
		PackageInfo packageInfo = null;

        try {
            packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo( context.getPackageName() ,
                                                                                              0 );
            // From API 28 the long version code includes the major part. Earlier releases only
            // expose the int field. Both paths return 0 when the package is not found.
            versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode()
                    : packageInfo.versionCode;
        }
        catch( final PackageManager.NameNotFoundException ex ) {
            Log.e("", ex.getMessage());
        }

		return	versionCode;
	}

	static public final String getVersionName( final Context context ) {
		String versionName = "";
		PackageInfo packageInfo = null;

		try {
			packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo( context.getPackageName() ,
																							  0 );
			versionName = packageInfo.versionName;
		}
		catch( final PackageManager.NameNotFoundException ex ) {
			Log.e("", ex.getMessage());
		}

		return	versionName;
	}

    static public final int errorCodeOf( final IOException exception ) {
        // The first match wins, so a subclass must stay ahead of any supertype it shares with a
        // later entry. Any IOException not listed, including plain SocketException, maps to -2.
        // Codes -3, -7 and -8 sit outside the -20 to -54 run and belong to malformed URLs, connect
        // timeouts and socket timeouts.
        return exception instanceof java.io.CharConversionException ? -20 :
                        exception instanceof java.nio.charset.MalformedInputException ? -21 :
                            exception instanceof java.nio.charset.UnmappableCharacterException ? -22 :
                                exception instanceof org.apache.http.client.HttpResponseException ? -23 :
                                    exception instanceof java.nio.channels.ClosedChannelException ? -24 :
                                        exception instanceof org.apache.http.ConnectionClosedException ? -25 :
                                            exception instanceof java.io.EOFException ? -26 :
                                                exception instanceof java.nio.channels.FileLockInterruptionException ? -27 :
                                                    exception instanceof java.io.FileNotFoundException ? -28 :
                                                        exception instanceof java.net.HttpRetryException ? -29 :
                                                            exception instanceof org.apache.http.conn.ConnectTimeoutException ? -7 :
                                                                exception instanceof java.net.SocketTimeoutException ? -8 :
                                                                    exception instanceof java.util.InvalidPropertiesFormatException ? -30 :
                                                                        exception instanceof org.apache.http.MalformedChunkCodingException ? -31 :
                                                                            exception instanceof java.net.MalformedURLException ? -3 :
                                                                                exception instanceof org.apache.http.NoHttpResponseException ? -32 :
                                                                                    exception instanceof java.io.InvalidClassException ? -33 :
                                                                                        exception instanceof java.io.InvalidObjectException ? -34 :
                                                                                            exception instanceof java.io.NotActiveException ? -35 :
                                                                                                exception instanceof java.io.NotSerializableException ? -36 :
                                                                                                    exception instanceof java.io.OptionalDataException ? -37 :
                                                                                                        exception instanceof java.io.StreamCorruptedException ? -38 :
                                                                                                            exception instanceof java.io.WriteAbortedException ? -39 :
                                                                                                                exception instanceof java.net.ProtocolException ? -40 :
                                                                                                                    exception instanceof javax.net.ssl.SSLHandshakeException ? -41 :
                                                                                                                        exception instanceof javax.net.ssl.SSLKeyException ? -42 :
                                                                                                                            exception instanceof javax.net.ssl.SSLPeerUnverifiedException ? -43 :
                                                                                                                                exception instanceof javax.net.ssl.SSLProtocolException ? -44 :
                                                                                                                                    exception instanceof java.net.BindException ? -45 :
                                                                                                                                        exception instanceof java.net.ConnectException ? -46 :
                                                                                                                                            exception instanceof java.net.NoRouteToHostException ? -47 :
                                                                                                                                                exception instanceof java.net.PortUnreachableException ? -48 :
                                                                                                                                                    exception instanceof java.io.SyncFailedException ? -49 :
                                                                                                                                                        exception instanceof java.io.UTFDataFormatException ? -50 :
                                                                                                                                                            exception instanceof java.net.UnknownHostException ? -51 :
                                                                                                                                                                exception instanceof java.net.UnknownServiceException ? -52 :
                                                                                                                                                                    exception instanceof java.io.UnsupportedEncodingException ? -53 :
                                                                                                                                                                        exception instanceof java.util.zip.ZipException ? -54 :
                                                                                                                                                                                                                                                -2;
    }


	/* Out of the build: the QQ Open SDK (b.g.b.*) is served by no registry, and nothing calls these methods.
    public static HttpClient createHttpClient( final Context context, final String appid ) {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        try {
            SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
            sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
        }
		catch( final Exception ex ) {
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		}

        BasicHttpParams httpParams = new BasicHttpParams();

        b.g.b.e.d_2 proxy = null;
        b.g.b.e.h openConfig = null;
        int iHttpConnectionTimeout = 0;
        int iSocketConnectionTimeout = 0;

        if (context != null) {
            openConfig = b.g.b.e.h.b(context, appid);
        }

        if(openConfig != null)	{
            iHttpConnectionTimeout = openConfig.a( "Common_HttpConnectionTimeout" );
            iSocketConnectionTimeout = openConfig.a( "Common_SocketConnectionTimeout" );
        }

        // A missing config or a value of 0 falls back to the defaults. Both values are
        // milliseconds: 30000 for socket reads and 15000 for connecting.
        if(iSocketConnectionTimeout == 0) {
            iSocketConnectionTimeout = 30000;
        }

        if(iHttpConnectionTimeout == 0) {
            iHttpConnectionTimeout = 15000;
        }

        HttpConnectionParams.setConnectionTimeout(httpParams, iHttpConnectionTimeout);
        HttpConnectionParams.setSoTimeout(httpParams, iSocketConnectionTimeout);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
        HttpProtocolParams.setUserAgent(httpParams, "AndroidSDK_" + android.os.Build.VERSION.SDK + "_" + android.os.Build.DEVICE + "_" + android.os.Build.VERSION.RELEASE);
        ThreadSafeClientConnManager threadSafeClientConnManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        HttpClient defaultHttpClient = new DefaultHttpClient(threadSafeClientConnManager, httpParams);

        // on mobile networks, use the system proxy if one is configured
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.getType() == 0) {
                    String defaultProxyHost = System.getProperty("http.proxyHost");
                    String defaultProxyPort = System.getProperty("http.proxyPort");

					int defaultPort = -1;

					// The port stays -1 when the property is unset or not numeric, and no proxy is
					// then applied.
					if( !TextUtils.isEmpty( defaultProxyPort ) ) {
						try {
							defaultPort = Integer.parseInt( defaultProxyPort );
						}
						catch( final NumberFormatException ex) {
							defaultPort = -1;
						}
					}

					if( !TextUtils.isEmpty( defaultProxyHost ) &&
						defaultPort >= 0 ) {
						proxy = new b.g.b.e.d_2( defaultProxyHost, defaultPort, null );
					}
				}
            }
        }

        if( proxy != null ) {
            // The proxy is set on this client's own parameters, so it affects only the returned
            // client.
            defaultHttpClient.getParams().setParameter( "http.route.default-proxy", new HttpHost( proxy.a, proxy.b ) );
        }

        return defaultHttpClient;
    }

    public static b.g.b.e.l.a_2 openHttpRequest(Context context, String url, String method, Bundle params ) {
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService( Context.CONNECTIVITY_SERVICE );
                if(connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if(networkInfo == null || !networkInfo.isAvailable()) {
                        // With no active or available network this throws before any request is
                        // built. A null ConnectivityManager skips the check entirely.
                        throw new b.g.b.e.c_2( "network unavailable" );
                    }
                }
            }

            Bundle param = null;

            if(params != null) {
                // The caller's bundle is copied so the remove and put calls below never change it.
                param = new Bundle(params);
            }
            else {
                param = new Bundle();
            }

            String appid = param.getString("appid_for_getting_config");
            // The config app id is only used to look up timeouts. It is removed before encoding so
            // it is never sent.
            param.remove("appid_for_getting_config");

            HttpClient _HttpClient = createHttpClient( context, appid );

            HttpUriRequest request = null;

            int iUploadSize;

            if ( method.equals( "GET" ) )	{
                String encodedParam = encodeUrlParams( param );
                iUploadSize = encodedParam.length();

                b.g.b.d.a_2.g("openSDK_LOG.HttpUtils", "-->openUrl2 before url =" + url);
                // Parameters are joined with "&" when the url already carries a query, and with
                // "?" otherwise.
                String httpUrl = url + ( url.indexOf("?") != -1 ? "&" : "?" );

				Bundle param_dup = null;

				// tokens are stripped from the copy that gets logged
				if ( ( param.containsKey( "access_token" ) ||
					   param.containsKey( "pay_token"    ) ||
					   param.containsKey( "pfkey"        ) ||
					   param.containsKey( "expires_in"   ) ||
					   param.containsKey( "openid"       ) ||
					   param.containsKey( "proxy_code"   ) ||
					   param.containsKey( "proxy_expires_in" ) ) ) {
					param_dup = new Bundle( param );
					param_dup.remove( "access_token" );
					param_dup.remove( "pay_token" );
					param_dup.remove( "pfkey" );
					param_dup.remove( "expires_in" );
					param_dup.remove( "openid" );
					param_dup.remove( "proxy_code" );
					param_dup.remove( "proxy_expires_in" );
				}
				else {
					param_dup = param;
				}

				StringBuilder logBuilder;

				if( param_dup != param ) {
                    logBuilder = new StringBuilder( "-->openUrl2 encodedParam =" );
                    logBuilder.append( encodeUrlParams( param_dup ) );
                }
                else {
                	logBuilder = new StringBuilder( "-->openUrl2 encodedParam =" ).append( encodedParam );
                }
                b.g.b.d.a_2.f("openSDK_LOG.HttpUtils", logBuilder.append( " -- url = " ).append( httpUrl ).toString());
                httpUrl = httpUrl + encodedParam;
                request = new HttpGet( httpUrl );

                request.addHeader( "Accept-Encoding", "gzip" );
            }
            else if( method.equals( "POST" ) )	{
                HttpPost post = new HttpPost( url );
                request = post;

                post.addHeader( "Accept-Encoding", "gzip" );

                Bundle bundle = new Bundle();
                // Only byte[] values become file parts, and only String values become form fields
                // in the loop below. Values of any other type are dropped from the POST body.
                for ( String keyString : param.keySet() ) {
                    Object valueObject = param.get( keyString );

                    if (valueObject instanceof byte[]) {
                        bundle.putByteArray( keyString, (byte[])valueObject );
                    }
                }

                // The method field is added after the byte[] scan but before the string loop, so
                // it is sent as an ordinary form field.
                if(!param.containsKey("method")) {
                    param.putString("method", method);
                }

                // This boundary must be identical to the one written in every delimiter below.
                // Changing it in one place only leaves a body the server cannot split into parts.
                post.setHeader("Content-Type", "multipart/form-data; boundary=3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f");

                post.setHeader("Connection", "Keep-Alive");

                ByteArrayOutputStream outStream = new ByteArrayOutputStream();

                outStream.write( b.g.b.e.l.t( "--3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f\r\n" ) );

                StringBuilder stringBuilder = new StringBuilder();

                int size = param.size();
                int iParamIndex = -1;
                for ( String keyString : param.keySet() ) {
                    iParamIndex++;

                    Object valueObject = param.get(keyString);

                    if (valueObject instanceof String) {
                        stringBuilder.append("Content-Disposition: form-data; name=\"" + keyString + "\"\r\n\r\n" + (String) valueObject);

                        // A separator goes only between fields and not after the last one. The
                        // file section or the closing delimiter supplies the next boundary line.
                        if ( iParamIndex < size - 1 ) {
                            stringBuilder.append( "\r\n--3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f\r\n" );
                        }
                    }
                }

                outStream.write( b.g.b.e.l.t( stringBuilder.toString() ) );

                if( false == bundle.isEmpty() ) {
                    int fileCount = bundle.size();

                    // This delimiter opens the first file part, because the string section ends
                    // without a trailing separator.
                    outStream.write(( b.g.b.e.l.t("\r\n--3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f\r\n")));

                    int index = -1;
                    for( String keyString : bundle.keySet() ) {
                        index++;

                        outStream.write(( b.g.b.e.l.t("Content-Disposition: form-data; name=\"" + keyString + "\"; filename=\"" + keyString + "\"\r\n")));
                        outStream.write(( b.g.b.e.l.t("Content-Type: content/unknown\r\n\r\n")));

                        byte[] rawBytes = bundle.getByteArray( keyString );
                        if(rawBytes != null) {
                            outStream.write(rawBytes);
                        }

                        if(index < fileCount - 1) {
                            outStream.write(( b.g.b.e.l.t("\r\n--3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f\r\n")));
                        }
                    }
                }

                // The closing delimiter carries the trailing "--" that ends the multipart body.
                outStream.write(( b.g.b.e.l.t("\r\n--3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f--\r\n")));

                byte[]	bytes	= outStream.toByteArray();
                // For POST the reported upload size is the full body in bytes. For GET it is the
                // length in characters of the encoded query.
                iUploadSize = bytes.length;

                outStream.close();

                ByteArrayEntity byteArrayEntity = new ByteArrayEntity( bytes );
                post.setEntity(byteArrayEntity);
            }
            else {
                iUploadSize = 0;
            }

            HttpResponse httpResponse = _HttpClient.execute( request );
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            b.g.b.d.a_2.f("openSDK_LOG.HttpUtils", "-->openUrl2 response cdoe =" + statusCode);

            // Only exactly 200 is accepted. Other 2xx codes throw just like errors do.
            if( statusCode != 200) {
                throw new b.g.b.e.b_2( "http status code error:" + statusCode );
            }

            InputStream inputStream = httpResponse.getEntity().getContent();

            ByteArrayOutputStream outStream = new ByteArrayOutputStream();

            Header header = httpResponse.getFirstHeader( "Content-Encoding" );
            // The gzip test is a case-insensitive substring match on the first Content-Encoding
            // header only.
            if (header != null && header.getValue().toLowerCase().indexOf("gzip") > -1 ) {
                inputStream = new GZIPInputStream(inputStream);
            }

            byte[] bytes = new byte[512];
            int readBytesReaded;
            while ((readBytesReaded = inputStream.read(bytes)) != -1 ) {
                outStream.write(bytes, 0, readBytesReaded);
            }

            // The body is always decoded as UTF-8, whatever charset the response declares.
            String httpResponseMessage = new String( outStream.toByteArray(), "UTF-8" );
            inputStream.close();

            return new b.g.b.e.l.a_2(httpResponseMessage, iUploadSize);
        }
        catch( final Throwable thrown ) {
            // Every failure propagates as its original type without wrapping, whether it is
            // checked or unchecked. This includes the status-code and network exceptions thrown
            // above.
            throw rethrow( thrown );
        }
    }
	*/

	static public final boolean methodHasBody( final String method ) {
		// Every method except GET and HEAD counts as having a body. The comparison is
		// case-sensitive, so "get" counts as having one.
		return	method.equals( "GET" ) == false &&
				method.equals( "HEAD" ) == false;
	}

	@Deprecated
	static public final int blendSoftLight( final int back, final int top ) {
		int result;

		if( top <= 0x80 ) {
			final int scaled = back * top / 128;
			result = scaled + (int) ( back * back / ( 255.0F * 255.0F ) * ( 255 - top * 2 ) );
		}
		else {
			final int dimmed = ( 255 - top ) * back / 128;
			result = ( top * 2 - 255 ) * (int) Math.sqrt( back * 1.0F / 255.0F ) + dimmed;
		}

		return	result;
	}

	@Deprecated
	static public final int blendSoftLightLegacy( final int back, final int top ) {
		return	top <= 0x80 ? back - ( 255 - 2 * top ) * ( 255 - back ) / Math.max( 1, 2 * top )
				 : back + ( 2 * top - 255 ) * back / Math.max( 1, 2 * ( 255 - top ) );
	}

	/**
	 * For example, top 200 gives max(back, 145), and top 64 gives min(back, 128).
	 */
	static public final int blendPinLight( final int back, final int top ) {
		return	top <= 0x80 ? Math.min( back, 2 * top )
					   : Math.max( back, 2 * top - 255 );
	}

	static public final int blendLinearDodge( final int back, final int top ) {
		return Math.min( 255, top + back );
	}

	static public final int blendScreen( final int back, final int top ) {
		// For example, back 128 and top 128 give 255 - 127 * 127 / 255 = 192.
		return	255 - ( 255 - top ) * ( 255 - back ) / 255;
	}

	static public final int blendColorDodge( final int back, final int top ) {
		// Math.max(1, ...) avoids dividing by zero when top is 255. The result is then 255 for any
		// nonzero back, and 0 when back is 0.
		return	(int) Math.min( 255, back + 1.0F * back * top / Math.max( 1, 255 - top ) );
	}

	@Deprecated
	static public final int blendOverlayLegacy( final int back, final int top ) {
		// This legacy variant picks its branch from back, while blendOverlay picks from top.
		return	back <= 0x80 ? top * back / 255
							  : blendScreen( back, top );
	}

    static public final int blendHardMix( final int back, final int top ) {
    	// The result is always 0 or 255, with 255 starting at a sum of exactly 255.
    	return top + back < 255 ? 0
    							 : 255;
    }

	static public final int blendOverlay( final int back, final int top ) {
		return	top <= 0x80 ? Math.min( 255, 2 * back * top / 255 )
							 : blendScreen( back, 2 * top - 255 );
	}

	static public final int blendColorBurn( final int back, final int top ) {
		// Math.max(1, top) avoids dividing by zero when top is 0. The result is then 0 unless back
		// is 255.
		return Math.max( 0, back - ( ( 255 - top ) * ( 255 - back ) / Math.max( 1, top ) ) );
	}

	static public final int blendSubtract( final int back, final int top ) {
		return	Math.max( 0, back - top );
	}

	static public final int blendLinearBurn( final int back, final int top ) {
		return	Math.max( 0, top + back - 255 );
	}

	// converts a packed DOS date/time (with extra milliseconds in the high word) to epoch millis
	 static public final long dosTimeToMillis(final long dostime) {
        final Calendar cal = Calendar.getInstance();
        // Bits 25-31 hold years after 1980, and bits 21-24 hold the month 1-12, shifted down to
        // Calendar's 0-based month. Bits 16-20 hold the day, 11-15 the hour and 5-10 the minute.
        // Bits 0-4 hold half the seconds, so they are doubled and only even seconds can result.
        // The default time zone is used.
        cal.set((int)(((dostime >> 25) & 0x7f) + 1980), (int)(((dostime >> 21) & 0x0f) - 1), (int)((dostime >> 16) & 0x1f), (int)((dostime >> 11) & 0x1f), (int)((dostime >> 5) & 0x3f), (int)((dostime << 1) & 0x3e));
        // MILLISECOND is cleared so the milliseconds of the current time
        // from getInstance do not leak into the result.
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime().getTime() + (dostime >> 32);
    }

	public static final boolean isBitSet(final byte data, final int bitPos) {
        // The byte is sign-extended to long, so only positions 0-7 are meaningful. For a negative
        // byte, positions 8-63 also read as set.
        return (data & (1L << bitPos)) != 0;
    }
	
	public static final String decodeBytes( final byte bytes[], final boolean isUtf8, final Charset charset ) {
		// An explicit charset takes precedence. Without one, the isUtf8 flag selects the fixed
		// charset field, and anything else is decoded as Cp437, the ZIP format's default name
		// encoding.
		if( charset != null )
			return new String( bytes, charset );
		else if( isUtf8 )
			return new String( bytes, InternalZipConstants.CHARSET_UTF_8 );
		else {
			try {
				return new String( bytes, "Cp437" );
			}
			catch( final UnsupportedEncodingException ex ) {
				// If Cp437 is unavailable, the platform default charset is used.
				return new String( bytes );
			}
		}
	}

	public static int readFully( final InputStream in, final byte[] buffer ) 
																						throws IOException {
        int totalRead = Math.max( 0, in.read(buffer) );
        if( totalRead != buffer.length ) {
			int length = buffer.length - totalRead;
			int read = 0;
			// At most 14 further reads follow the first one. A read that returns 0 still uses up
			// an attempt, which bounds the loop on a stalled stream.
			for( int attempts = 1; totalRead < buffer.length && read != -1 && attempts < 15; attempts++ ) {
				read = in.read( buffer, totalRead, length );
                if (read > 0) {
                    totalRead += read;
                    length -= read;
                }
            }

            // The method throws whenever the buffer is still not full after the attempts run out.
            if(totalRead != buffer.length) {
                throw new IOException("Cannot read fully into byte buffer");
            }
        }

        return totalRead;
    }

    static public final int readBytesFully( final InputStream in, final byte[] buf, final int offset, final int len_to_read )
    																								throws IOException {
        if ( offset < 0 ) {
            throw new IllegalArgumentException( "Negative offset" );
        }

        if ( len_to_read < 0 ) {
            throw new IllegalArgumentException( "Negative length" );
        }

        // A zero length returns before the buffer-size check runs.
        if ( len_to_read == 0 ) {
            return 0;
        }

        if ( offset + len_to_read > buf.length ) {
            throw new IllegalArgumentException( "Length greater than buffer size" );
        }

        int len_read;
        int count_to_read  = len_to_read;
        int total_bytes_read	= 0;

        // The loop stops only when len_to_read bytes have arrived or the stream ends. For example,
        // asking for 10 bytes when 4 arrive before the end returns 4. The result is -1 only when
        // the stream ends before any byte.
        while( count_to_read != 0 ) {
			final int read_count = in.read( buf, offset + total_bytes_read, count_to_read );

			if( read_count == -1 ) {
				return ( total_bytes_read != 0 ) ? total_bytes_read
												   : -1;
			}

			len_read = read_count;
			total_bytes_read += read_count;
			count_to_read -= len_read;
		}

		return total_bytes_read;
	}

	// only fully opaque colors are kept, anything else falls back to the default
	public static final int colorOrDefault( final int color, final int defaultColor ) {
		// Only 0xFF000000 through 0xFFFFFFFF, read as signed ints, pass the check. For example,
		// 0x80FF0000 (half alpha) is below -16777216, and any color with alpha 0 is non-negative,
		// so both return the default.
		return	color < -16777216 || color > -1 ? defaultColor
												: color;
	}

	static public	int parseColorSafe( final String strColor ) {
		// Color.parseColor still throws IllegalArgumentException on text it cannot parse.
		return	colorOrDefault( Color.parseColor( strColor ), Color.WHITE );
	}

	public static int getRedChannel( final int color ) {
		// The mask is applied before the shift, so the result is always 0-255. For example,
		// 0xFF336699 gives red 51 and green 102.
		return	(int) ( ( color & 0x00ff0000 ) >> 16 );
	}
	public static int getGreenChannel( final int color ) {
		return	(int) ( ( color & 0x0000ff00 ) >> 8 );
	}

	public static final int loadTexture( final Bitmap bitmap, final int piece, final boolean bShouldRecycle ) {
		final int[]	textures	= new int[ 1 ];

		// Passing -1 creates a new texture with linear filtering and edge clamping. Any other
		// value is treated as an existing texture id.
		if( piece == -1 ) {
			GLES20.glGenTextures( 1, textures, 0 );

			// 绑定纹理
			GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, textures[ 0 ] );
			GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );

			// s,t => x,y.
			GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE );
			GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE );

			GLUtils.texImage2D( GLES20.GL_TEXTURE_2D, 0, bitmap, 0 );
		}
		else {
			GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, piece );

			// texSubImage2D keeps the existing storage, so the bitmap must fit within the
			// texture's current size and format.
			GLUtils.texSubImage2D( GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap );

			textures[ 0 ] = piece;
		}

		// Recycling here is allowed because the pixels have already been copied into the texture.
		// The caller must not touch the bitmap afterwards.
		if( bShouldRecycle == true ) {
			bitmap.recycle();
		}

		return	textures[ 0 ];
	}

	public static int compileShader( final String shaderCode, final int type ) {
		final int[] status = new int[ 1 ];
		int shader = 0;
		shader = GLES20.glCreateShader( type );
		GLES20.glShaderSource( shader, shaderCode );
		GLES20.glCompileShader( shader );
		GLES20.glGetShaderiv( shader, GLES20.GL_COMPILE_STATUS, status, 0 );
		// A result of 0 means compilation failed, and callers must check for it.
		if( status[ 0 ] == 0 ) {
			Log.d( "Load Shader Failed", "Compilation\n" +  GLES20.glGetShaderInfoLog( shader ) );
			return	0;
		}
		return	shader;
	}

	public static final float calcFitScale( final int screen_w, final int screen_h, final Bitmap bitmap )
	{
		int	image_w	= bitmap.getWidth();
		int	image_h	= bitmap.getHeight();

		float scale_w;
		float scale_h;
		scale_w = scale_h = 1.0f;

		// An image wider than the screen's aspect is scaled by height, so the image covers the
		// screen and its excess is cropped. For example, 2000x1000 on a 1080x1920 screen gives
		// 1920 / 1000 = 1.92. A zero height yields Infinity or NaN.
		if( (float)( image_w * 1.0f / image_h ) > (float) ( screen_w * 1.0f / screen_h ) ) 	{
			scale_h = screen_h * 1.0f / image_h;
			scale_w = scale_h;
		}
		else 	{
			scale_w = screen_w * 1.0f / image_w;
			scale_h = scale_w;
		}

		return	 scale_w;
	}

	public static final	Point	clampPickPoint( final ColorPickerView view, final Point selected_point ) {
		final Point	center_point	= new Point( view.getMeasuredWidth() / 2,
												 view.getMeasuredHeight() / 2 );
		// true when the palette drawable is the library's HSV palette
		final boolean	method_self_taken	= view.isHuePalette();

		if( method_self_taken ) {
            // a round palette: keep the point inside the circle
            float cX	= view.getWidth() * 0.5f;
            float cY	= view.getHeight() * 0.5f;

            float delta_x	= selected_point.x - cX;
            float delta_y	= selected_point.y - cY;

            // The radius is half the shorter side. In a 200x100 view the center is (100,50) and
            // the radius is 50, so (200,50) is pulled back along its ray to (150,50).
            final float clamp_by_radius	= Math.min( cX, cY );
            final double actual_radius	= Math.sqrt( delta_y * delta_y + delta_x * delta_x );

            if( actual_radius > clamp_by_radius ) {
            	final double radius_factor	= clamp_by_radius / actual_radius;
				delta_x		= (float) ( delta_x * radius_factor );
				delta_y		= (float) ( delta_y * radius_factor );
            }

            return	new Point( (int) ( delta_x + cX ), (int) ( delta_y + cY ) );
		}
		else 	{
			// For other drawables the point is bisected toward the view center until it reaches
			// the edge.
			return	findBoundaryPoint( view, selected_point, center_point );
		}
	}

	// bisects between the two points until it reaches the edge of the picked color area
	public static final Point findBoundaryPoint( final ColorPickerView view, final Point firstPoint, final Point secondPoint) {
		final int	delta_x_square = Math.abs( secondPoint.x - firstPoint.x ) * Math.abs( secondPoint.x - firstPoint.x );
		final int	double_height = Math.abs( secondPoint.y - firstPoint.y ) * Math.abs( secondPoint.y - firstPoint.y );
		final int	space_square  = (int) Math.sqrt( double_height + delta_x_square );

		// Recursion stops once the points are 3 px apart or less. Each step halves the span, so a
		// 1000 px span takes about nine levels.
		if( space_square <= 3 ) {
			return secondPoint;
		}

		final Point	middlePoint = new Point( ( secondPoint.x + firstPoint.x ) / 2, ( secondPoint.y + firstPoint.y ) / 2 );
		final int	color_other	= colorFromBitmap( view, middlePoint.x, middlePoint.y );

		final boolean	pallet_invalid_color = color_other == 0;

		// A value of 0 at the midpoint moves the search toward secondPoint. Any other value moves
		// it toward firstPoint.
		if( pallet_invalid_color ) {
			return findBoundaryPoint( view, middlePoint, secondPoint );
		}
		else 	{
			return findBoundaryPoint( view, firstPoint, middlePoint );
		}
	}

	// ColorPickerView.getColorFromBitmap is protected, so it is reached through reflection.
	private static int colorFromBitmap( final ColorPickerView view, final float x, final float y ) {
		try {
			final java.lang.reflect.Method	method	= ColorPickerView.class.getDeclaredMethod( "getColorFromBitmap", float.class, float.class );

			method.setAccessible( true );

			return	(Integer) method.invoke( view, x, y );
		}
		catch( final ReflectiveOperationException ex ) {
			return	0;
		}
	}

	public static final String getCachePath( final Context context, final String strName ) {
		return	context.getCacheDir() + File.separator + strName;
	}

	/* Out of the build: the QQ Open SDK (b.g.b.*) is served by no registry, and nothing calls these methods.
	public static final Bitmap decodeScaledBitmap(String strSrcPath, int uMaxSize) {

		if (TextUtils.isEmpty(strSrcPath)) {
			return	null;
		}
		//数据压缩
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the bounds, so no pixel memory is allocated. If it fails,
		// outWidth stays -1 and null is returned.
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeFile(strSrcPath, options);
		} catch (OutOfMemoryError e) {
			b.g.b.d.a_2.d("openSDK_LOG.AsynScaleCompressImage",
								  "scaleBitmap exception1:", e);
		}

		int iWidth = options.outWidth;
		int iHeight = options.outHeight;

		if (options.mCancel || iWidth == -1 || iHeight == -1) {
			return null;
		}

		int iMaxWidth = iWidth > iHeight ? iWidth : iHeight;

		// RGB_565 drops alpha and halves memory compared with ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		if (iMaxWidth > uMaxSize) {
			int scaleMapSize = uMaxSize * uMaxSize;

			//计算压缩比例值 scale
			int scale = (scaleMapSize == -1) ? 1
					: (int) Math.ceil(Math.sqrt((double) iWidth * (double) iHeight
							/ scaleMapSize));
			if (128 >= scale && scaleMapSize == -1) {
				scale = 1;
			}

			int p = 1;
			// Sample sizes up to 8 are rounded up to a power of two, and larger ones up to a
			// multiple of 8. For example, 4000x3000 with a limit of 1000 gives ceil(sqrt(12)) = 4
			// and decodes at about 1000x750.
			if (scale <= 8) {
				while (p < scale)
					p <<= 1;
			} else
				p = (scale + 7) / 8 * 8;

			options.inSampleSize = p;

		}

		options.inJustDecodeBounds = false;

		Bitmap ret = null;
		try {
			ret = BitmapFactory.decodeFile(strSrcPath, options);
		} catch (Exception e) {
			b.g.b.d.a_2.d("openSDK_LOG.AsynScaleCompressImage", "scaleBitmap exception2:", e);
		} catch (OutOfMemoryError e) {
			b.g.b.d.a_2.d("openSDK_LOG.AsynScaleCompressImage",
								  "scaleBitmap OutOfMemoryError:", e);
		}

		if (ret == null) {
			b.g.b.d.a_2.c("openSDK_LOG.AsynScaleCompressImage",
							   "scaleBitmap return null");
			return null;
		}

		// After the real decode, outWidth and outHeight hold the sampled size.
		iWidth = options.outWidth;
		iHeight = options.outHeight;
		if ((iWidth > iHeight ? iWidth : iHeight) > uMaxSize) {
			//缩放
			Matrix m = new Matrix();
			iHeight = ret.getHeight();
			iWidth = ret.getWidth();
			iMaxWidth = iWidth > iHeight ? iWidth : iHeight;
			// This exact rescale handles what sampling cannot. For example, 5000x100 with a limit
			// of 1000 samples at 1, then scales by 0.2 to 1000x20.
			float scale2 = (float) uMaxSize / iMaxWidth;
			m.postScale(scale2, scale2);
			return Bitmap.createBitmap(ret, 0, 0, ret.getWidth(), ret.getHeight(), m,
					true);
		}
		return ret;
	}

	public static final boolean needsCompression(String strSrcPath, int uShortSide, int uLongSide) {

		if (TextUtils.isEmpty(strSrcPath)) {
			return	false;
		}
		//数据压缩
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeFile(strSrcPath, options);
		} catch (OutOfMemoryError e) {
			b.g.b.d.a_2.d("openSDK_LOG.AsynScaleCompressImage",
					"isBitMapNeedToCompress exception:", e);
		}

		int iWidth = options.outWidth;
		int iHeight = options.outHeight;

		if (options.mCancel || iWidth == -1 || iHeight == -1) {
			return false;
		}

		int iMaxWidth = iWidth > iHeight ? iWidth : iHeight;
		int iMinWidth = iWidth < iHeight ? iWidth : iHeight;
		b.g.b.d.a_2.b("openSDK_LOG.AsynScaleCompressImage", "longSide=" + iMaxWidth + "shortSide=" + iMinWidth);

		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// This is true when either the long side or the short side exceeds its own limit.
		if (iMaxWidth > uLongSide || iMinWidth > uShortSide) {
			return true;
		}

		return false;
	}
	*/

	public static final CompressionMethod resolveEncryptionMethod( final AbstractFileHeader mFileHeader ) {
		CompressionMethod	unique	= mFileHeader.getCompressionMethod();

		// AES_INTERNAL_ONLY only marks AES. The real method comes from the extra data record, and
		// the method throws when that record is absent.
		if( unique == CompressionMethod.AES_INTERNAL_ONLY ) {
			final	net.lingala.zip4j.model.AESExtraDataRecord aesExtraDataRecord = mFileHeader.getAesExtraDataRecord();

			if( aesExtraDataRecord != null ) {
				unique = aesExtraDataRecord.getCompressionMethod();
			}
			else {
				throw new RuntimeException( "AesExtraDataRecord not present in local header for aes encrypted data" );
			}
		}

		return	unique;
	}

	public static boolean checkStoragePermission( final Context context ) {
		final boolean	bGranted		= ContextCompat.checkSelfPermission( context, "android.permission.WRITE_EXTERNAL_STORAGE" ) == 0;
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		final Activity	activity		= (Activity) context;
		final boolean	bShowRationale	= activity.shouldShowRequestPermissionRationale( "android.permission.WRITE_EXTERNAL_STORAGE" );

		if( bGranted ) {
			return	true;
		}

		final String[]	permissions	= { "android.permission.WRITE_EXTERNAL_STORAGE" };

		if( bShowRationale ) {
			// Request code 10001 is what the Activity receives in onRequestPermissionsResult.
			ActivityCompat.requestPermissions( activity, permissions, 10001 );
		}
		else {
			ActivityCompat.requestPermissions( activity, permissions, 10001 );
		}

		Toast.makeText( context,
						"\u9700\u8981\u5b58\u50a8\u6743\u9650\uff0c\u8bf7\u6388\u6743\u6216\u68c0\u67e5\u7cfb\u7edf\u8bbe\u7f6e\uff5e",
						Toast.LENGTH_SHORT ).show();

		// false means the request has only just been issued. The caller has to retry once the
		// result arrives.
		return	false;
	}

	public static EffectItem.FrameConfig loadFrameAttr( final Context context, final ZipFile zipFile, final String strResId ) throws IOException {
		// This uses the same "_frame_dest" directory as loadFrameBitmap, so whichever runs first
		// determines the extracted contents.
		final File	destDir	= unzipMateZipToInner( zipFile, getCachePath( context, strResId + "_frame_dest" ) );

		if( destDir == null ) {
			return	null;
		}

		final String	separator	= File.separator;

		if( !matchesFileDesc( destDir.getPath() + separator + "FileDesc", strResId, "frame" ) ) {
			return	null;
		}

		final EffectItem.FrameConfig	attr	= new EffectItem.FrameConfig();

		final File	frameFile	= new File( destDir.getPath() + separator + "frame.png" );

		if( !frameFile.exists() ) {
			return	null;
		}

		// The bitmap is decoded before FrameAttr is checked, and it is discarded when that file is
		// missing.
		attr.bitmap = BitmapFactory.decodeFile( frameFile.getPath() );

		final File	attrFile	= new File( destDir.getPath() + separator + "FrameAttr" );

		if( !attrFile.exists() ) {
			return	null;
		}

		final StringBuilder		builder	= new StringBuilder();

		try( final BufferedReader	reader	= new BufferedReader( new InputStreamReader( new FileInputStream( attrFile ) ) ) ) {
			while( true ) {
				final String	line	= reader.readLine();

				if( line == null ) {
					break;
				}

				builder.append( line );
			}
		}

		final JsonObject	json	= new Gson().fromJson( builder.toString(), JsonObject.class );

		json.get( "frame" ).getAsJsonObject().get( "color" ).getAsInt();
		json.get( "frame" ).getAsJsonObject().get( "backgroundColor" ).getAsInt();
		attr.enabled = attr.cropEnabled = json.get( "frame" ).getAsJsonObject().get( "switchable" ).getAsInt() == 1;
		json.get( "frameBound" ).getAsJsonObject().get( "ratio" ).getAsFloat();
		attr.frameWidth = json.get( "frameBound" ).getAsJsonObject().get( "widthP" ).getAsFloat();
		json.get( "frameBound" ).getAsJsonObject().get( "heightP" ).getAsFloat();
		attr.frameX = json.get( "frameBound" ).getAsJsonObject().get( "transCXP" ).getAsFloat();
		attr.frameY = json.get( "frameBound" ).getAsJsonObject().get( "transCYP" ).getAsFloat();
		json.get( "frameBound" ).getAsJsonObject().get( "degree" ).getAsFloat();
		json.get( "photoBound" ).getAsJsonObject().get( "ratio" ).getAsFloat();
		attr.clipWidth = json.get( "photoBound" ).getAsJsonObject().get( "widthP" ).getAsFloat();
		attr.clipHeight = json.get( "photoBound" ).getAsJsonObject().get( "heightP" ).getAsFloat();
		attr.clipX = json.get( "photoBound" ).getAsJsonObject().get( "transCXP" ).getAsFloat();
		attr.clipY = json.get( "photoBound" ).getAsJsonObject().get( "transCYP" ).getAsFloat();
		json.get( "photoBound" ).getAsJsonObject().get( "degree" ).getAsFloat();
		json.get( "multiOuterBound" ).getAsJsonObject().get( "ratio" ).getAsFloat();
		attr.outerWidth = json.get( "multiOuterBound" ).getAsJsonObject().get( "widthP" ).getAsFloat();
		attr.outerHeight = json.get( "multiOuterBound" ).getAsJsonObject().get( "heightP" ).getAsFloat();
		attr.outerX = json.get( "multiOuterBound" ).getAsJsonObject().get( "transCXP" ).getAsFloat();
		attr.outerY = json.get( "multiOuterBound" ).getAsJsonObject().get( "transCYP" ).getAsFloat();
		json.get( "multiOuterBound" ).getAsJsonObject().get( "degree" ).getAsFloat();
		json.get( "multiInnerBound" ).getAsJsonObject().get( "ratio" ).getAsFloat();
		attr.innerWidth = json.get( "multiInnerBound" ).getAsJsonObject().get( "widthP" ).getAsFloat();
		attr.innerHeight = json.get( "multiInnerBound" ).getAsJsonObject().get( "heightP" ).getAsFloat();
		attr.innerX = json.get( "multiInnerBound" ).getAsJsonObject().get( "transCXP" ).getAsFloat();
		attr.innerY = json.get( "multiInnerBound" ).getAsJsonObject().get( "transCYP" ).getAsFloat();
		json.get( "multiInnerBound" ).getAsJsonObject().get( "degree" ).getAsFloat();

		return	attr;
	}

	public static void smoothScrollToCenter( final RecyclerView view, final int position ) {
		// Out-of-range positions and a missing adapter return without scrolling.
		if( position < 0 ) {
			return;
		}

		if( view.getAdapter() == null ) {
			return;
		}

		if( position >= view.getAdapter().getItemCount() ) {
			return;
		}

		LinearLayoutManager	layoutManager;
		int					orientation;

		if( view.getLayoutManager() instanceof GridLayoutManager ) {
			layoutManager = (GridLayoutManager) view.getLayoutManager();
			orientation = layoutManager.getOrientation();
		}
		else if( !( view.getLayoutManager() instanceof LinearLayoutManager ) ) {
			orientation = -1;
		}
		else {
			layoutManager = (LinearLayoutManager) view.getLayoutManager();
			orientation = layoutManager.getOrientation();
		}

		// 0 = horizontal: center the item if it is visible, 1 = vertical
		if( orientation == 0 ) {
			final int	childCount	= view.getChildCount();
			final int	firstPos	= view.getChildAdapterPosition( view.getChildAt( 0 ) );
			final int	lastPos		= view.getChildAdapterPosition( view.getChildAt( childCount - 1 ) );

			if( position >= firstPos && position <= lastPos ) {
				final int	left		= view.getLeft();
				final int	right		= view.getRight();
				final View	childAt		= view.getChildAt( position - firstPos );
				final int	childLeft	= childAt.getLeft() + left;
				final int	childRight	= childAt.getRight() + left;
				final int	center		= ( left + right ) / 2;

				// The offset passed is the child's center minus the view's center. For example, a
				// view spanning 0-1000 and a child spanning 700-900 give 300.
				view.smoothScrollBy( ( childLeft + childRight ) / 2 - center, 0, null, 500 );
			}
			else {
				view.smoothScrollToPosition( position );
			}
		}
		else if( orientation == 1 ) {
			final int	childCount	= view.getChildCount();
			final int	firstPos	= view.getChildAdapterPosition( view.getChildAt( 0 ) );
			final int	lastPos		= view.getChildAdapterPosition( view.getChildAt( childCount - 1 ) );

			// Vertically, a visible item is left where it is.
			if( position < firstPos || position > lastPos ) {
				view.smoothScrollToPosition( position );
			}
		}
	}

	public static void initThirdPartySdks() {
		final MyApplication	application	= MyApplication.instance;

		if( application == null ) {
			return;
		}

		Log.i( "ycm", "do require" );

		// The flag makes this run once. It is set last, so a failure midway repeats the whole
		// setup on the next call.
		if( !application.umengInitialized ) {
			Log.i( "ycm", "do exec" );
			Log.i( "ycm", "umeng init" );

			final String	umengKey		= getMetaDataString( application, "UMENG_APPKEY" );
			final String	umengChannel	= getMetaDataString( application, "UMENG_CHANNEL" );

			Log.i( "ycm", "umengKey = " + umengKey );
			Log.i( "ycm", "umengChannel = " + umengChannel );
			Log.i( "ycm", "umeng debug false" );

			UMConfigure.init( application, umengKey, umengChannel, 1, null );
			MobclickAgent.setPageCollectionMode( MobclickAgent.PageMode.AUTO );
			UMConfigure.setProcessEvent( true );

			final String	buglyAppId	= getMetaDataString( application, "BUGLY_APPID" );

			Log.i( "ycm", "bugly AppID = " + buglyAppId );
			Log.i( "ycm", "bugly debug false" );

			CrashReport.initCrashReport( application, buglyAppId, false );

			application.umengInitialized = true;
		}
	}

	/**
	 * This method returns null when the archive is missing, fails to open, or lacks any of its
	 * split parts. It throws for an unusable output path or when the archive is already busy.
	 */
	public static File unzipMateZipToInner( final ZipFile zipFile, final String strDestPath ) throws ZipException {
		// the archive must exist, be readable and have all of its split parts
		boolean	bValidZip	= false;

		if( zipFile.getFile().exists() ) {
			try {
				zipFile.getFileHeaders();

				bValidZip = true;

				if( zipFile.isSplitArchive() ) {
					final Iterator<File>	parts	= zipFile.getSplitZipFiles().iterator();

					while( parts.hasNext() ) {
						if( !parts.next().exists() ) {
							bValidZip = false;
							break;
						}
					}
				}
			}
			catch( final Exception ex ) {
				bValidZip = false;
			}
		}

		if( !bValidZip ) {
			return	null;
		}

		Log.i( "ycm", "unzipMateZipToInner path: " + strDestPath );

		final File	destDir	= new File( strDestPath );

		// An existing destination directory is returned as is, without extracting again. Its
		// contents are only refreshed after the directory is deleted.
		if( destDir.exists() && destDir.isDirectory() ) {
			return	destDir;
		}

		// mkdir creates just the last path level, so the parent directory must already exist. For
		// paths from getCachePath the parent is the cache directory.
		if( !destDir.mkdir() ) {
			return	null;
		}

		final String		absolutePath		= destDir.getAbsolutePath();
		final UnzipParameters		unzipParameters		= new UnzipParameters();

		if( absolutePath == null || absolutePath.trim().length() <= 0 ) {
			throw new ZipException( "output path is null or invalid" );
		}

		final File	outputDir	= new File( absolutePath );

		if( outputDir.exists() ) {
			if( !outputDir.isDirectory() ) {
				throw new ZipException( "output directory is not valid" );
			}
		}
		else if( !outputDir.mkdirs() ) {
			throw new ZipException( "Cannot create output directories" );
		}

		/* zip4j's own ZipFile.extractAll reads the archive, checks it and runs the extraction; the
		   inlined copy below reached its private members, so extractAll is called further down.
		if( zipFile.b_4 == null ) {
			zipFile.c();
		}

		final d.a.a.f.n	zipModel	= zipFile.b_4;

		if( zipModel == null ) {
			throw new d.a.a.c.a_2( "Internal error occurred when extracting zip file" );
		}
		*/

		final ProgressMonitor		progressMonitor	= zipFile.getProgressMonitor();
		final ProgressMonitor.State	busyState		= ProgressMonitor.State.BUSY;

		try {
			// Extraction refuses to start while another operation on the same archive is marked busy.
			if( progressMonitor.getState() == busyState ) {
				throw new ZipException( "invalid operation - Zip4j is in busy state" );
			}

			zipFile.extractAll( absolutePath, unzipParameters );
		}
		catch( final ZipException | RuntimeException ex ) {
			deleteTree( destDir );

			throw ex;
		}

		/* the inlined body of extractAll (zip4j internals):

		final d.a.a.h.d_2		extractTask		= new d.a.a.h.e_2( zipModel, null, unzipParameters, new d.a.a.h.d_2.a_2( null, false, progressMonitor ) );
		final d.a.a.h.e_2.a_2	taskParameters	= new d.a.a.h.e_2.a_2( absolutePath, new d.a.a.f.i( null, 4096 ) );

		final d.a.a.g.a_2	taskMonitor	= extractTask.a;
		// The monitor is reset to READY with zeroed counters before being marked busy for this
		// extraction.
		taskMonitor.a = d.a.a.g.a_2.a_3.READY;
		taskMonitor.b = 0L;
		taskMonitor.c = 0L;
		taskMonitor.d_4 = 0;
		taskMonitor.a = busyState;

		if( extractTask.b_4 ) {
			final Iterator<d.a.a.f.f_2>	headers	= zipModel.a.a.iterator();
			long						totalWork	= 0L;

			// Total work is the sum of the per-entry sizes. An entry's zip64 value is used only
			// when it is positive.
			while( headers.hasNext() ) {
				final d.a.a.f.b_2	header	= headers.next();
				final d.a.a.f.l		zip64	= header.l;
				long				size;

				if( zip64 == null || ( size = zip64.b ) <= 0L ) {
					size = header.f;
				}

				totalWork += size;
			}

			extractTask.a.b = totalWork;
			extractTask.c.execute( new d.a.a.h.a_2( extractTask, taskParameters ) );
		}
		else {
			extractTask.b( taskParameters, taskMonitor );
		}
		*/

		// The directory is returned even when it is empty. Null means only that the listing itself
		// failed.
		final File[]	files	= destDir.listFiles();

		if( files != null ) {
			for( int i = 0; i < files.length; i++ ) {
				Log.i( "ycm", "unzipMateZipToInner child path: " + files[ i ].getAbsolutePath() );
			}

			return	destDir;
		}

		return	null;
	}

	/* Out of the build: the QQ Open SDK (b.g.b.*) is served by no registry, and nothing calls this method.
	public static b.g.b.d.f_2 getExternalStorageInfo() {
		final String	externalStorageState	= Environment.getExternalStorageState();

		// Null is returned unless storage is mounted, read-write or read-only.
		if( !"mounted".equals( externalStorageState ) && !"mounted_ro".equals( externalStorageState ) ) {
			return	null;
		}

		final File			externalStorageDirectory	= Environment.getExternalStorageDirectory();
		final b.g.b.d.f_2	storageInfo					= new b.g.b.d.f_2();

		storageInfo.a = externalStorageDirectory;

		final StatFs	fs			= new StatFs( externalStorageDirectory.getAbsolutePath() );
		final long		blockSize	= fs.getBlockSize();
		final long		blockCount	= fs.getBlockCount();
		final long		available	= fs.getAvailableBlocks();

		// Sizes are in bytes and computed in long. For example, 4096-byte blocks times 1,000,000
		// blocks is already beyond the int range.
		storageInfo.b = blockCount * blockSize;
		storageInfo.c = available * blockSize;

		return	storageInfo;
	}
	*/

	/* Out of the build: the MSA OAID SDK (g.a.*) is served by no registry, and nothing calls these methods.
	public static String getOaid( final Context context ) {
		final g.a.b.b.a.c_2	idManager	= g.a.b.b.a.c_2.a( context );
		String				oaid		= null;

		if( g.a.b.b.a.c_2.b ) {
			oaid = g.a.b.b.a.c_2.h;

			if( oaid == null ) {
				idManager.b( 0, null );

				if( g.a.b.b.a.c_2.c == null ) {
					final Context	idContext	= g.a.b.b.a.c_2.a;

					g.a.b.b.a.c_2.c = new g.a.b.b.a.d_2( g.a.b.b.a.c_2.i, 0, null );
					idContext.getContentResolver()
							 .registerContentObserver( Uri.parse( "content://com.vivo.vms.IdProvider/IdentifierId/OAID" ),
													   true, g.a.b.b.a.c_2.c );
				}

				oaid = g.a.b.b.a.c_2.h;
			}
		}

		return	oaid;
	}

	public static String getOuid( final Context context ) {
		// This throws until initialized is set.
		if( !initialized ) {
			throw new RuntimeException( "SDK Need Init First!" );
		}

		final a$b		openIdClient		= a$b.b_2.a;
		final Context	applicationContext	= context.getApplicationContext();
		String			ouid;

		synchronized( openIdClient ) {
			// The check runs inside the lock and throws on the main thread, because binding blocks
			// for up to 3000 ms.
			if( Looper.myLooper() == Looper.getMainLooper() ) {
				throw new IllegalStateException( "Cannot run on MainThread" );
			}

			if( openIdClient.a == null ) {
				final Intent	intent	= new Intent();

				intent.setComponent( new ComponentName( "com.heytap.openid", "com.heytap.openid.IdentifyService" ) );
				intent.setAction( "action.com.heytap.openid.OPEN_ID_SERVICE" );

				// Flag 1 is Context.BIND_AUTO_CREATE.
				if( applicationContext.bindService( intent, openIdClient.e, 1 ) ) {
					synchronized( openIdClient.d ) {
						try {
							openIdClient.d.wait( 3000L );
						}
						catch( final InterruptedException ex ) {
							ex.printStackTrace();
						}
					}
				}

				// If the service is still unbound after the wait, an empty string is returned
				// rather than null.
				if( openIdClient.a != null ) {
					try {
						ouid = openIdClient.a( applicationContext, "OUID" );
					}
					catch( final RemoteException ex ) {
						ex.printStackTrace();

						ouid = "";
					}
				}
				else {
					ouid = "";
				}
			}
			else {
				try {
					ouid = openIdClient.a( applicationContext, "OUID" );
				}
				catch( final RemoteException ex ) {
					ex.printStackTrace();

					ouid = "";
				}
			}
		}

		return	ouid;
	}
	*/

	public static boolean matchesFileDesc( final String strDescPath, final String strResId, final String strType ) throws IOException {
		final File	file	= new File( strDescPath );

		if( !file.exists() ) {
			return	false;
		}

		final StringBuilder		builder	= new StringBuilder();

		try( final BufferedReader	reader	= new BufferedReader( new InputStreamReader( new FileInputStream( file ) ) ) ) {
			while( true ) {
				final String	line	= reader.readLine();

				if( line == null ) {
					break;
				}

				builder.append( line );
			}
		}

		final ResourceItem	fileDesc	= new ResourceItem( builder.toString() );

		// Both the id and the type must match exactly, and the comparison is case-sensitive.
		if( !fileDesc.itemId.equals( strResId ) ) {
			return	false;
		}

		if( !fileDesc.itemType.equals( strType ) ) {
			return	false;
		}

		return	true;
	}

	public static Bitmap loadDecalBitmap( final Context context, final ZipFile zipFile, final String strResId ) throws IOException {
		final File	destDir	= unzipMateZipToInner( zipFile, getCachePath( context, strResId + "_decal_dest" ) );

		if( destDir == null ) {
			return	null;
		}

		final String	separator	= File.separator;

		if( !matchesFileDesc( destDir.getPath() + separator + "FileDesc", strResId, "decal" ) ) {
			return	null;
		}

		final File	decalFile	= new File( destDir.getPath() + separator + "decal.png" );

		if( !decalFile.exists() ) {
			return	null;
		}

		final BitmapFactory.Options	options	= new BitmapFactory.Options();

		// ARGB_8888 without dithering keeps the decal's alpha and colors exact.
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		return	BitmapFactory.decodeFile( decalFile.getPath(), options );
	}

	public static Bitmap loadFrameBitmap( final Context context, final ZipFile zipFile, final String strResId ) throws IOException {
		final File	destDir	= unzipMateZipToInner( zipFile, getCachePath( context, strResId + "_frame_dest" ) );

		if( destDir == null ) {
			return	null;
		}

		final String	separator	= File.separator;

		if( !matchesFileDesc( destDir.getPath() + separator + "FileDesc", strResId, "frame" ) ) {
			return	null;
		}

		final File	frameFile	= new File( destDir.getPath() + separator + "frame.png" );

		if( !frameFile.exists() ) {
			return	null;
		}

		return	BitmapFactory.decodeFile( frameFile.getPath() );
	}

	public static HalfGifResource.Attr loadNorraVelAttr( final Context context, final ZipFile zipFile, final String strResId ) throws IOException {
		final File	destDir	= unzipMateZipToInner( zipFile, getCachePath( context, strResId + "_half_dest" ) );

		if( destDir == null ) {
			return	null;
		}

		final String	separator	= File.separator;

		if( !matchesFileDesc( destDir.getPath() + separator + "FileDesc", strResId, "half" ) ) {
			return	null;
		}

		final HalfGifResource.Attr	attr	= new HalfGifResource.Attr();

		final File	attrFile	= new File( destDir.getPath() + separator + "NorraVelAttr" );

		if( !attrFile.exists() ) {
			return	null;
		}

		final StringBuilder		builder	= new StringBuilder();

		try( final BufferedReader	reader	= new BufferedReader( new InputStreamReader( new FileInputStream( attrFile ) ) ) ) {
			while( true ) {
				final String	line	= reader.readLine();

				if( line == null ) {
					break;
				}

				builder.append( line );
			}
		}

		final JsonObject	json	= new Gson().fromJson( builder.toString(), JsonObject.class );

		json.get( "canvas" ).getAsJsonObject().get( "ratio" ).getAsFloat();
		json.get( "original" ).getAsJsonObject().get( "widthP" ).getAsFloat();
		json.get( "original" ).getAsJsonObject().get( "heightP" ).getAsFloat();
		json.get( "original" ).getAsJsonObject().get( "transCXP" ).getAsFloat();
		json.get( "original" ).getAsJsonObject().get( "transCYP" ).getAsFloat();
		json.get( "original" ).getAsJsonObject().get( "degree" ).getAsInt();
		json.get( "cover" ).getAsJsonObject().get( "fitMode" ).getAsInt();
		attr.playMode = json.get( "cover" ).getAsJsonObject().get( "playMode" ).getAsInt();
		attr.mixMode = json.get( "cover" ).getAsJsonObject().get( "mixMode" ).getAsInt();
		attr.alpha = json.get( "cover" ).getAsJsonObject().get( "alpha" ).getAsInt();
		attr.fps = json.get( "attr" ).getAsJsonObject().get( "fps" ).getAsInt();
		json.get( "attr" ).getAsJsonObject().get( "dispose" ).getAsInt();
		json.get( "attr" ).getAsJsonObject().get( "quality" ).getAsInt();
		json.get( "attr" ).getAsJsonObject().get( "repeat" ).getAsInt();
		attr.filterAlpha = json.get( "colorFilter" ).getAsJsonObject().get( "alpha" ).getAsInt();

		final JsonArray	colorList	= json.get( "colorFilter" ).getAsJsonObject().get( "code16List" ).getAsJsonArray();

		// An empty list leaves filterColors null. Non-opaque entries turn into -1 through
		// parseColorSafe.
		if( colorList.size() > 0 ) {
			attr.filterColors = new int[ colorList.size() ];

			for( int i = 0; i < colorList.size(); i++ ) {
				attr.filterColors[ i ] = parseColorSafe( colorList.get( i ).getAsString() );
			}
		}

		final JsonArray	frameList	= json.get( "frames" ).getAsJsonArray();

		if( frameList.size() > 0 ) {
			final String	framesDir	= destDir.getPath() + File.separator + "frames";

			attr.frames = new Bitmap[ frameList.size() ];

			for( int i = 0; i < frameList.size(); i++ ) {
				// Frames load from the frames subfolder in list order. A file that cannot be
				// decoded leaves a null entry.
				attr.frames[ i ] = BitmapFactory.decodeFile( framesDir + File.separator + frameList.get( i ).getAsString() );
			}
		}

		return	attr;
	}

	public static Bitmap loadFilterLut( final Context context, final ZipFile zipFile, final String strResId ) throws IOException {
		final File	destDir	= unzipMateZipToInner( zipFile, getCachePath( context, strResId + "_filter_dest" ) );

		if( destDir == null ) {
			return	null;
		}

		final String	separator	= File.separator;

		if( !matchesFileDesc( destDir.getPath() + separator + "FileDesc", strResId, "filter" ) ) {
			return	null;
		}

		final File	lutFile	= new File( destDir.getPath() + separator + "lut.png" );

		if( !lutFile.exists() ) {
			return	null;
		}

		return	BitmapFactory.decodeFile( lutFile.getPath() );
	}

	public static BackgroundItem.Offset loadMaskAttr( final Context context, final ZipFile zipFile, final String strResId ) throws IOException {
		final File	destDir	= unzipMateZipToInner( zipFile, getCachePath( context, strResId + "_mask_dest" ) );

		if( destDir == null ) {
			return	null;
		}

		final String	separator	= File.separator;

		if( !matchesFileDesc( destDir.getPath() + separator + "FileDesc", strResId, "mask" ) ) {
			return	null;
		}

		final File				attrFile	= new File( destDir.getPath() + separator + "MaskAttr" );
		final BackgroundItem.Offset	attr		= new BackgroundItem.Offset();

		// without an attribute file the defaults are used
		if( !attrFile.exists() ) {
			return	attr;
		}

		final StringBuilder		builder	= new StringBuilder();

		try( final BufferedReader	reader	= new BufferedReader( new InputStreamReader( new FileInputStream( attrFile ) ) ) ) {
			while( true ) {
				final String	line	= reader.readLine();

				if( line == null ) {
					break;
				}

				builder.append( line );
			}
		}

		final JsonObject	json	= new Gson().fromJson( builder.toString(), JsonObject.class );

		attr.x = json.get( "mode" ).getAsInt();
		attr.y = json.get( "scale" ).getAsInt();

		return	attr;
	}

	public static Bitmap loadMaskBitmap( final Context context, final ZipFile zipFile, final String strResId ) throws IOException {
		// This uses the same "_mask_dest" directory as loadMaskAttr.
		final File	destDir	= unzipMateZipToInner( zipFile, getCachePath( context, strResId + "_mask_dest" ) );

		if( destDir == null ) {
			return	null;
		}

		final String	separator	= File.separator;

		if( !matchesFileDesc( destDir.getPath() + separator + "FileDesc", strResId, "mask" ) ) {
			return	null;
		}

		final File	maskFile	= new File( destDir.getPath() + separator + "mask.png" );

		if( !maskFile.exists() ) {
			return	null;
		}

		return	BitmapFactory.decodeFile( maskFile.getPath() );
	}

	public static String getMetaDataString( final Context context, final String strKey ) {
		String	value	= "";

		try {
			// Without GET_META_DATA metaData is null and "" is returned.
			final ApplicationInfo	applicationInfo	= context.getPackageManager()
																.getApplicationInfo( context.getPackageName(), PackageManager.GET_META_DATA );

			if( applicationInfo != null ) {
				final Bundle	metaData	= applicationInfo.metaData;

				if( metaData != null ) {
					final String	string	= metaData.getString( strKey );

					if( string != null ) {
						value = string;
					}
				}
			}

			return	value;
		}
		catch( final PackageManager.NameNotFoundException ex ) {
			ex.printStackTrace();

			return	"";
		}
	}

	/* Out of the build: the QQ Open SDK (b.g.b.*) is served by no registry, and nothing calls this method.
	public static int getHttpRetryCount() {
		final int	retryCount	= b.g.b.e.h.b( getAppContext(), null ).a( "Common_HttpRetryCount" );

		// A configured value of 0 means the default of 2.
		return	retryCount == 0 ? 2
								: retryCount;
	}
	*/

	public static final String getPackageName() {
		// Without an app context the result is an empty string rather than an exception.
		if( getAppContext() == null ) {
			return	"";
		}

		return	getAppContext().getPackageName();
	}

	private static void deleteTree( final File file ) {
		final File[]	children	= file.listFiles();

		if( children != null ) {
			for( final File child : children ) {
				deleteTree( child );
			}
		}

		file.delete();
	}

	// throws a checked exception without declaring it
	@SuppressWarnings( "unchecked" )
	private static <T extends Throwable> RuntimeException rethrow( final Throwable thrown ) throws T {
		// T is inferred as RuntimeException at the call site and the cast is erased, so the
		// original Throwable escapes unchanged and the compiler asks for no throws clause. The
		// declared return value is never produced. It only lets callers write "throw rethrow(x)"
		// so flow analysis sees the branch end.
		throw (T) thrown;
	}

	public interface Callback {
		void onFinish();
	}

}
