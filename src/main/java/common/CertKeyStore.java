/*
 * Resolves a server host and port from a URL, loads a local keystore file into a static KeyStore,
 * and can then fetch the server's certificate over TLS into that store. getCertKeyStore parses the
 * URL into the host and port fields and calls init. It reports success or a failure code in a map
 * and, depending on the mode, writes an error XML file. getKeyStore uses that host, port and
 * store: getTrustManager runs a handshake through SavingTrustManager, which records the chain the
 * server presents, and the first certificate is added under a fixed alias and saved to a file. The
 * store and the keystore system property are shared process-wide, so init must run before
 * getKeyStore or getStore.
 */
package common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.log4j.Logger;

public class CertKeyStore implements KeyStoreConstants {
	private static Logger log = Logger.getLogger(CertKeyStore.class);

	private String host;
	/**
	 * Used when the URL names no port; getCertKeyStore overwrites it otherwise.
	 */
	private int port = KEY_STORE_DOWN_DEFAULT_PORT; //default : reg_ssl

	/**
	 * Serves as the password for loading and saving the keystore and as the key password given to
	 * the key manager factory.
	 */
	private char[] keyStoreV1 = "KEYSTORE_PASSWORD".toCharArray();
	private String keyStoreName = KEY_STORE_NAME;
	/**
	 * Static, so every instance and getStore see whichever store init loaded last, along with any
	 * certificate getKeyStore added.
	 */
	private static KeyStore keyStore;
	/**
	 * Counts handshakes that captured no chain; it lives on the instance, so attempts used by an
	 * earlier getKeyStore call count toward the limit of a later one.
	 */
	private int count = 0;
	
	/**
	 * Collect mode writes its error files here; Export and Migration both use the export
	 * directory.
	 */
	private ErrorFileMaker collectError = new ErrorFileMaker("/userdir/appuser/fiss/ERROR/COLLECT/");
	private ErrorFileMaker exportError = new ErrorFileMaker("/userdir/appuser/fiss/ERROR/EXPORT/");
	
	/**
	 * Key 0 of the returned map holds the result code and, on failure, key 1 holds its message; an
	 * unknown mode still fills the map but logs nothing and writes no file.
	 */
	public Map<Integer, String> getCertKeyStore(String baseUrl, String mode) {
		
		Map<Integer, String> certResult = new HashMap<Integer, String> ();
		
		// The argument fills the KEY_STORE_BASE_URL pattern before parsing, so callers pass only
		// that part.
		baseUrl = String.format(KEY_STORE_BASE_URL, baseUrl);	
		
		log.debug("getCertKeyStore baseUrl : " + baseUrl);
		
		try {		
			URL url = new URL(baseUrl);
			
			host = url.getHost();
			int port = url.getPort();	
			log.debug("getCertKeyStore url : " + url);
			log.debug("getCertKeyStore port : " + port);	

			// URL.getPort gives -1 when the URL names no port, so a URL ending in host:8443 sets
			// 8443 while a bare host keeps the default.
			if(port >= 0){
				this.port = port;
			} 

			// A failure to load the keystore here falls into the generic catch below and is
			// reported as code 011.
			init();
			
			certResult.put(0, ErrorCode.SUCCESS_CODE_000);
			
		} catch (MalformedURLException e) {
						
			if ("Collect".equals(mode)) {
				log.error("[Collect]" + e.getMessage(), e);
				collectError.makeErrorFile(ErrorCode.ERROR_CODE_021, ErrorCode.ERROR_CODE_021_MSG);
			} else if("Export".equals(mode)) {
				log.error("[Export]" + e.getMessage(), e);
				exportError.makeErrorFile(ErrorCode.ERROR_CODE_021, ErrorCode.ERROR_CODE_021_MSG);
			} else if("Migration".equals(mode)) {
				log.error("[Migration]" + e.getMessage(), e);
				exportError.makeErrorFile(ErrorCode.ERROR_CODE_021, ErrorCode.ERROR_CODE_021_MSG);
			}
			
			certResult.put(0, ErrorCode.ERROR_CODE_021);
			certResult.put(1, ErrorCode.ERROR_CODE_021_MSG);
			
		} catch (Exception e) {
			
			if ("Collect".equals(mode)) {
				log.error("[Collect]" + e.getMessage(), e);
				collectError.makeErrorFile(ErrorCode.ERROR_CODE_011, ErrorCode.ERROR_CODE_011_MSG);
			} else if("Export".equals(mode)) {
				log.error("[Export]" + e.getMessage(), e);
				exportError.makeErrorFile(ErrorCode.ERROR_CODE_011, ErrorCode.ERROR_CODE_011_MSG);
			} else if("Migration".equals(mode)) {
				log.error("[Migration]" + e.getMessage(), e);
				exportError.makeErrorFile(ErrorCode.ERROR_CODE_011, ErrorCode.ERROR_CODE_011_MSG);
			}
			
			// Any failure other than a malformed URL, such as a missing or unreadable keystore
			// file, is reported as 011.
			certResult.put(0, ErrorCode.ERROR_CODE_011);
			certResult.put(1, ErrorCode.ERROR_CODE_011_MSG);
		}
		
		return certResult;
		
	}

	/**
	 * 저장된 인증서 파일을 소프트웨어 강제로 읽음
	 * @throws Exception 
	 */
	public void init() throws Exception {
		
		// Points the KEY_STORE_KEY system property at the absolute keystore path under the lib
		// directory, then replaces the static store with a freshly loaded one of the platform
		// default type; a missing file or wrong password throws to the caller.
		log.debug("[CertKeyStore][METHOD : init][EXECUTION]");
		char SEP = File.separatorChar;
		//path 설정
        System.setProperty(KEY_STORE_KEY, SEP+"userdir"+SEP+"appuser"+SEP+"fiss"+SEP+"lib"+SEP+keyStoreName);
		
        File dir = new File(SEP+"userdir"+SEP+"appuser"+SEP+"fiss"+SEP+"lib");
		File cert_file = new File(dir, keyStoreName);
		
		log.debug("[CertKeyStore][METHOD : init][cert_file path] : " + cert_file.getPath());
		
		InputStream in = new FileInputStream(cert_file);
		// 키스토어 파일로부터 로딩
		keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		keyStore.load(in, keyStoreV1);

		in.close();
		
		log.debug("[CertKeyStore][METHOD : init][keyStore.size()] : " + keyStore.size());
		
	}
	
	/**
	 * Deletes keyStoreName resolved against the working directory, where getKeyStore writes the
	 * store, not the lib directory init reads from; a directory of that name is left alone.
	 */
	public void checkFile(){		
		log.debug("[CertKeyStore][METHOD : checkFile][EXECUTION]");
		File file = new File(keyStoreName);
		if(file.isFile()){
			file.delete();
		}
	}
	

	/**
	 * Needs init first, since both factories are built from the static store, and needs host from
	 * getCertKeyStore.
	 */
	private SavingTrustManager getTrustManager() throws Exception {
		
		log.debug("[CertKeyStore][METHOD : getTrustManager][EXECUTION]");
		SavingTrustManager tm = null;		
		SSLContext context = SSLContext.getInstance("TLS");
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(keyStore, keyStoreV1);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
		tmf.init(keyStore);		
		
		log.debug("[CertKeyStore][METHOD : getTrustManager][getAlgorithm] : "+tmf.getAlgorithm());
		log.debug("[CertKeyStore][METHOD : getTrustManager][getDefaultAlgorithm] : "+TrustManagerFactory.getDefaultAlgorithm());
		log.debug("[CertKeyStore][METHOD : getTrustManager][getProvider getName] : "+tmf.getProvider().getName());
		
		// Only the first trust manager is wrapped, so server chains are still checked against the
		// loaded store while SavingTrustManager records them.
		X509TrustManager defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
		tm = new SavingTrustManager(defaultTrustManager);
		context.init(kmf.getKeyManagers(), new TrustManager[] { tm }, null);
		SSLSocketFactory factory = context.getSocketFactory();

		SSLSocket socket = (SSLSocket) factory.createSocket(host, port);
		// A read timeout of 5000 ms makes a silent server end the handshake with an exception
		// instead of blocking.
		socket.setSoTimeout(5000);
		
		log.debug("[CertKeyStore][METHOD : getTrustManager][isConnected] : " + socket.isConnected());
		
		// Handshake failures are ignored: checkServerTrusted stores the chain before delegating,
		// so a chain the delegate rejects is still returned in tm; if the server never sent one,
		// the chain stays null.
		try {
			socket.startHandshake();
			socket.close();
		} catch (Exception e) {
		}
		
		return tm;
	}

	/**
	 * Retries while no chain is captured; count values 0 through 4 each trigger one more attempt,
	 * so starting from 0 there are at most six handshakes before "No certificate.." is thrown.
	 */
	public void getKeyStore() throws Exception {
				
		log.debug("[CertKeyStore][METHOD : getKeyStore][EXECUTION]");
		
		SavingTrustManager tm = getTrustManager();

		X509Certificate[] cert_chain = tm.chain;
		
		if (cert_chain == null) {
			if (count > 4){
				throw new Exception("No certificate..");
			}else{
				log.debug("[CertKeyStore][METHOD : getKeyStore][count] : " + count);
				count++;
				getKeyStore();
				return;
			}
		}else{
			log.debug("getKeyStore startHandshake OK!!!");
		}
		
		// Index 0 is the certificate the server presented for itself; only it is stored, under
		// KEY_STORE_ALIAS, replacing any entry already under that alias.
		X509Certificate cert = cert_chain[0];
		String alias = KEY_STORE_ALIAS;
		log.debug("alias : " + alias);

		// KeyStore File 생성
		keyStore.setCertificateEntry(alias, cert);
		log.debug("setCertificateEntry OK !");
		// Saved to keyStoreName relative to the working directory with the same password; the
		// KEY_STORE_KEY property is then set to that relative name, replacing the absolute path
		// init set.
		OutputStream out = new FileOutputStream(new File(keyStoreName));
		keyStore.store(out, keyStoreV1);
		out.close();
		log.debug("out close - keystore ok !");
		// path 설정
		System.setProperty(KEY_STORE_KEY, keyStoreName);
		log.debug("setProperty ok !");
	}

	
	/**
	 * Null until init has run in some instance.
	 */
	public static KeyStore getStore() {
		return keyStore;
	}
	
    /**
     * Wraps a trust manager so the connecting side can read back the server chain it was shown.
     */
    private static class SavingTrustManager implements X509TrustManager {

        private final X509TrustManager tm;
        private X509Certificate[] chain;

        SavingTrustManager(X509TrustManager tm) {
            this.tm = tm;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            //이 메소드는 사전승인된 발행자 증명서에 대해 위임된 X509 신뢰관리자를 호출하지 않는다.
            return new X509Certificate[0];
        }

        /**
         * Only server validation is needed, since this manager is used on the connecting side.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            throw new UnsupportedOperationException();
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // Stored before delegating so the chain survives even when the delegate throws
            // CertificateException.
            this.chain = chain;
            tm.checkServerTrusted(chain, authType);
        }
    }
}
