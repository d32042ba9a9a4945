/*
 * Builds an Apache HttpClient that authenticates with the client certificate held by CertKeyStore,
 * and uses it to ask a server for a share count over HTTPS. getShareCount creates a new client for
 * each call and sends one GET with the exchange key and kind as headers. It closes the client
 * before returning, so CertKeyStore.getStore() must already hold the key material when
 * getShareCount is called.
 */
package common;

import collect.CollectConstants;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.util.EntityUtils;

public class HttpsClient implements CollectConstants{
	/**
	 * Builds an HTTPS client that presents the client certificate from CertKeyStore.
	 * 
	 * @return
	 * @throws KeyManagementException
	 * @throws UnrecoverableKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws KeyStoreException
	 */
	public static HttpClient getHttpsClient() throws KeyManagementException,
			UnrecoverableKeyException, NoSuchAlgorithmException,
			KeyStoreException {

		// executionCount is the number of attempts made so far. A failed first or second attempt
		// is retried and the third failure stops, so a request runs at most three times, whatever
		// the IOException was.
		HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {
			public boolean retryRequest(IOException exception,
					int executionCount, HttpContext context) {
				if (executionCount >= 3) {
					return false;
				}
				return true;
			}
		};

		SSLContext sslContext = new SSLContextBuilder().loadKeyMaterial(
				CertKeyStore.getStore(), null).build();

		SSLConnectionSocketFactory sslSocketFactory = new SSLConnectionSocketFactory(
				sslContext, SSLConnectionSocketFactory.getDefaultHostnameVerifier());
		// Only the https scheme is registered with the pool, so a URL with any other scheme has no
		// socket factory to connect through.
		Registry<ConnectionSocketFactory> socketFactoryRegistry = RegistryBuilder
				.<ConnectionSocketFactory> create()
				.register("https", sslSocketFactory).build();
		PoolingHttpClientConnectionManager connMgr = new PoolingHttpClientConnectionManager(
				socketFactoryRegistry);

		// All three timeouts come to 60 * 1000 = 60000 ms: opening the connection, waiting for a
		// pooled connection, and waiting between data packets.
		int timeout = 60; // seconds
		RequestConfig config = RequestConfig.custom()
				.setConnectTimeout(timeout * 1000)
				.setConnectionRequestTimeout(timeout * 1000)
				.setSocketTimeout(timeout * 1000).build();

		CloseableHttpClient httpClient = HttpClientBuilder.create()
				.setDefaultRequestConfig(config)
				.setRetryHandler(retryHandler).setSSLContext(sslContext)
				.setConnectionManager(connMgr).build();
		return httpClient;
	}

	
	/**
	 * Returns the body as text only when the status equals STATUS_CODE_OK and a body exists. Any
	 * other status, a missing body, or any exception yields an empty string, and the exception is
	 * printed. IOUtils.toString decodes the body with the platform default charset.
	 */
	public static String getShareCount(String serverUrl,String kind,String exchangeKey){
		String result ="";
		HttpClient client = null;
		try {
			client = HttpsClient.getHttpsClient();
			HttpGet get = new HttpGet(String.format("https://%s/common/share/count",serverUrl));
			get.addHeader("echg_key",exchangeKey);
			get.addHeader("type",kind);
			HttpResponse response = client.execute(get);

			HttpEntity entity = response.getEntity();

			StatusLine sl = response.getStatusLine();
			int statusCode = sl.getStatusCode();

			if (statusCode == STATUS_CODE_OK && entity != null) {
				result = IOUtils.toString(entity.getContent());
			} 

			// Drains whatever body content remains, including the body of a non-OK response.
			EntityUtils.consume(entity);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// closeQuietly closes the client with its connection pool and ignores errors. It also
			// runs when getHttpsClient failed and client is still null.
			HttpClientUtils.closeQuietly(client);
		}
		return result;
	}
}
