/*
 * Sends one XML report file to the collect server by HTTPS POST and reduces every outcome to a
 * small result map, with the result code under key 0 and, on failure, a message under key 1. The
 * constructor fills the host into the URL template once. sender then checks the file, gets a
 * client from HttpsClient, posts the file with the exchange key as a header, prints the response
 * body and only then checks the status. Every failure goes through fail, which prints the message,
 * writes an error file and logs any exception. Once a response exists, a finally block releases
 * its entity and the client on every path.
 */
package collect;

import common.ErrorCode;
import common.ErrorFileMaker;
import common.HttpsClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

/**
* FileSender
* SFIX 공유정보 파일을 서버로 전송한다.
*/
public class FileSender implements CollectConstants {

	private Logger log = Logger.getLogger(FileSender.class);
	private String serverUrl; 			// 서버의 Url
	/**
	 * Every call to fail writes one error file into this directory, so a failing send always
	 * leaves a file there as well as the returned map.
	 */
	private ErrorFileMaker errorFileMaker = new ErrorFileMaker(ERROR_FILE_DIRECTORY);
	private String exchangeKey = null; 	// 교환 키

	/**
	 * FileSender 생성자
	 *
	 * @param url
	 * 		서버의 url
	 * @param exchangeKey
	 * 		키값
	 */
	public FileSender(String url, String exchangeKey) {
		this.serverUrl = String.format(COLLECT_BASE_URL, url);
		this.exchangeKey = exchangeKey;
	}

	/**
	 * 공유정보 파일 전송하기
	 *
	 * @param filePath
	 * 			 전송할 xml 파일
	 * @return
	 * 			 전송 결과 (0: 결과코드, 1: 오류메시지)
	 */
	public Map<Integer, String> sender(String filePath) {
		File file = new File(filePath);
		// A missing path, a directory and a zero-byte file all give the same code, and they do so
		// before any client is built or any connection is tried.
		if (!file.isFile() || file.length() == 0) {
			return fail(ErrorCode.ERROR_CODE_011, ErrorCode.ERROR_CODE_011_MSG, null);
		}

		HttpClient httpClient = null;
		try {
			// Each of the four key or trust store exceptions maps to its own code, so the result
			// code tells which part of the store setup failed.
			httpClient = HttpsClient.getHttpsClient();
		} catch (KeyStoreException e) {
			return fail(ErrorCode.ERROR_CODE_041, ErrorCode.ERROR_CODE_041_MSG, e);
		} catch (KeyManagementException e) {
			return fail(ErrorCode.ERROR_CODE_043, ErrorCode.ERROR_CODE_043_MSG, e);
		} catch (UnrecoverableKeyException e) {
			return fail(ErrorCode.ERROR_CODE_044, ErrorCode.ERROR_CODE_044_MSG, e);
		} catch (NoSuchAlgorithmException e) {
			return fail(ErrorCode.ERROR_CODE_042, ErrorCode.ERROR_CODE_042_MSG, e);
		}

		HttpPost httppost = new HttpPost(serverUrl);
		// The server checks this header; a key it does not accept comes back as a non-200 status,
		// which becomes the result code below (the test sees "403").
		httppost.addHeader("echg_key", exchangeKey);
		// The file bytes are sent as they are stored, so the file must already be UTF-8 to match
		// the declared charset.
		httppost.setEntity(new FileEntity(file, ContentType.create("application/xml", "UTF-8")));
		// 120000 ms applies both to opening the connection and to each wait for data on the
		// socket.
		httppost.setConfig(RequestConfig.custom().setConnectTimeout(COLLECT_REQUEST_TIMEOUT)
				.setSocketTimeout(COLLECT_REQUEST_TIMEOUT).build());

		HttpResponse response = null;
		try {
			// No response exists yet on this path, so the finally block below is not reached.
			response = httpClient.execute(httppost);
		} catch (IOException e) {
			return fail(ErrorCode.ERROR_CODE_032, ErrorCode.ERROR_CODE_032_MSG, e);
		}

		// The try opens only after execute has returned, so response is never null inside the
		// finally block.
		try {
			InputStreamReader is = null;
			try {
				is = new InputStreamReader(response.getEntity().getContent(), "UTF-8");
			} catch (IOException e) {
				return fail(ErrorCode.ERROR_CODE_034, ErrorCode.ERROR_CODE_034_MSG, e);
			}
			// The body is echoed line by line before the status is checked, so an error page from
			// a non-200 reply is printed too; try-with-resources closes the reader and the stream
			// under it.
			try (BufferedReader br = new BufferedReader(is)) {
				String output = null;
				while ((output = br.readLine()) != null) {
					System.out.println(output);
				}
			} catch (IOException e) {
				return fail(ErrorCode.ERROR_CODE_033, ErrorCode.ERROR_CODE_033_MSG, e);
			}

			StatusLine sl = response.getStatusLine();
			log.info("Status Code : " + sl.getStatusCode());
			// For a 403 reply the map holds "403" under key 0 and "Forbidden" under key 1.
			if (sl.getStatusCode() != STATUS_CODE_OK) {
				// 200 이 아닌 경우 HTTP 상태 값과 사유를 결과코드와 메시지로 돌려준다.
				return fail(String.valueOf(sl.getStatusCode()), sl.getReasonPhrase(), null);
			}
			System.out.println("[FISS Collect] [OK] 공유정보 전송 성공 하였습니다.");
			// The success map has only key 0, so get(1) returns null after a successful send.
			Map<Integer, String> sendResult = new HashMap<Integer, String>();
			sendResult.put(0, ErrorCode.SUCCESS_CODE_000);
			return sendResult;
		} finally {
			// This runs on each return after a response exists, including the read failures and
			// the non-200 case, so the connection is released and the client closed whatever the
			// outcome.
			EntityUtils.consumeQuietly(response.getEntity());
			HttpClientUtils.closeQuietly(httpClient);
		}
	}

	/**
	 * 오류를 화면과 오류정보 파일에 남기고 결과 Map 을 만든다.
	 */
	private Map<Integer, String> fail(String code, String message, Exception e) {
		System.out.println("[FISS Collect] [ERROR] " + message);
		errorFileMaker.makeErrorFile(code, message);
		// Exception is null for outcomes that are plain checks, such as an empty file or a non-200
		// status, and then nothing is logged.
		if (e != null) {
			log.error(e.getMessage(), e);
		}
		// A fresh map is built on each call, so callers may change it freely.
		Map<Integer, String> sendResult = new HashMap<Integer, String>();
		sendResult.put(0, code);
		sendResult.put(1, message);
		return sendResult;
	}
}
