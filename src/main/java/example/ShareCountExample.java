/*
 * Loads `key=value` settings from `api.properties` in the working directory, then uses the base
 * URL and exchange key to request a share count over HTTPS. The request is sent only when loading
 * succeeds, `CertKeyStore.getStore()` returns null, and building the cert key store returns the
 * success code at key 0. The result is printed to standard output. Config load failures also write
 * an error file through `ErrorFileMaker`.
 */
package example;

import common.CertKeyStore;
import common.ErrorCode;
import common.ErrorFileMaker;
import common.HttpsClient;
import common.RuntimeJarLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ShareCountExample {

	/**
	 * Holds the config entries, keyed by upper-case names. It stays null until `loadConfigFile`
	 * runs.
	 */
	private static HashMap<String, String> m_hmConf = null;

	public static void main(String[] args) {
		
		RuntimeJarLoader.loadJarIndDir("./lib");

		if (loadConfigFile("api.properties") == true) {

			String serverUrl = m_hmConf.get("REST_BASE_URL");
			String exchangeKey  = m_hmConf.get("EXCHANGE_KEY");
			
			// If a store already exists, nothing more is done and nothing is printed.
			if (CertKeyStore.getStore() == null) {
				Map<Integer, String> certResult = new CertKeyStore().getCertKeyStore(serverUrl,"Collect");
				
				if( certResult.get(0).equals(ErrorCode.SUCCESS_CODE_000)) {
					String returnCount = HttpsClient.getShareCount(serverUrl,"total", exchangeKey);
					System.out.println("returnCount : " + returnCount);
				} 
			}
		}
	}

	/**
	 * Returns false if the file cannot be opened, or if reading stops with an I/O error. In the
	 * second case, entries read before the error remain in `m_hmConf`.
	 */
	private static boolean loadConfigFile(String _strConfFile) {

		ErrorFileMaker errorFileMaker = new ErrorFileMaker("/userdir/effdwas/fiss/ERROR/COLLECT/");
		boolean bRet = true;
		m_hmConf = new HashMap<String, String>();

		BufferedReader br = null;
		File f = new File(_strConfFile);
		FileReader fr = null;

		try {
			fr = new FileReader(f);
			br = new BufferedReader(fr);
		} catch (IOException e) {
			bRet = false;
			System.out.println("[FISS Export] [ERROR] api.properties 파일이 존재하지 않습니다");
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_001, "api.properties 파일이 존재하지 않습니다");

			return false;
		}

		String line = null;
		String[] values = null;
	
		try {
			
			// Empty lines and lines starting with `#` are skipped. A line with leading spaces
			// before `#` is not treated as a comment.
			while ((line = br.readLine()) != null) {
				if (line.equals("") || line.startsWith("#")) {
					continue;
				}
				
				// The limit of 2 splits only at the first `=`, so values may contain `=`. For
				// example, `exchange_key = a=b` gives key `EXCHANGE_KEY` and value `a=b`. Lines
				// with no `=` are dropped.
				values = line.split("=", 2);
				if (values.length < 2) {
					continue;
				}
				String key = values[0].trim().toUpperCase();
				String value = values[1].trim();
				
				// A key that appears twice keeps the value from the later line.
				m_hmConf.put(key, value);
			}
		} catch (IOException e) {
			System.out.println("[FISS Export] [ERROR] api.properties 파일을 읽을수 없습니다" );
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_002, "api.properties 파일을 읽을수 없습니다" );
			bRet = false;
		} finally {
			if (br != null) {
				try {
					// Closing the `BufferedReader` also closes the wrapped `FileReader`.
					br.close();
				} catch (IOException e) {}
				
				br = null;
			}
		}

		return bRet;
	}

}
