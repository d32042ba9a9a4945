package migration;

import common.ErrorCode;
import common.ErrorFileMaker;
import common.HttpsClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

/**   
* MigInfoSender
* 마이그레이션 조회 정보를 서버로 전송한다.
*/
public class MigInfoSender implements MigrationConstants{

	private Logger log = Logger.getLogger(MigInfoSender.class);
	private String serverUrl; 			// 서버의 Url
	private ErrorFileMaker errorFileMaker = new ErrorFileMaker(ERROR_FILE_DIRECTORY); 	// 서버와 통신 중 생성되는 오류메시지 파일 생성 객체 생성
	private String exchangeKey = null; 			// 교환 키
	
	public MigInfoSender() {
		
	}
	
	/** 
	 * MigInfoSender 생성자
	 *  
	 * @param url
	 * 		서버의 url
	 * @param exchangeKey
	 * 		키값
	 */
	public MigInfoSender(String url, String exchangeKey) {
		this.serverUrl = String.format(MIGRATION_REQUEST_BASE_URL, url);
		this.exchangeKey = exchangeKey;
	}
	
	/** 
	 * 조회 정보 전송하기
	 * 
	 * @param start_dtm
	 * 			 범위날짜(시작)
	 * @param end_dtm
	 * 			 범위날짜(마지막)
	 * @return
	 * 			 전송 결과 (0: 결과코드, 1: 오류메시지)
	 */
	public Map<Integer,String> sender(String start_dtm, String end_dtm){
		// Key 0 holds the result code and key 1 the message. A later step's put replaces an
		// earlier step's entry.
		Map<Integer, String> sendResult = new HashMap<Integer, String>(); //전송 결과를 확인하기 위한 Map 객체생성
		
		//서버와 통신시 이슈들을 처리하기 위한 객체들 정의
		HttpClient httpClient = null; 		//서버와 통신시 사용되는 module
		HttpEntity resEntity = null;		// 서버로 부터 받는데 필요한 객체
		InputStreamReader is = null;		// 서버로 부터 받는데 필요한 객체
		BufferedReader br = null;			// 서버로 부터 받는데 필요한 객체
		
		// The finally block releases the entity, readers and client on every path, including
		// when an exception escapes.
		try {
			//Http관련 module 생성 및 할당
			try {
				// If any certificate exception is caught, httpClient stays null, nothing is sent,
				// and the 04x code is returned.
				httpClient = HttpsClient.getHttpsClient(); 								// HttpsClient모듈을 사용하여 Https인증을 한후 httpClient 할당
			} catch (KeyStoreException e) {
				System.out.println("[FISS Migration] [ERROR] API 서버 인증서 문제가 있습니다.");
				errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_041, "API 서버 인증서 문제가 있습니다.");
				log.error(e.getMessage(), e);
				sendResult.put(0, ErrorCode.ERROR_CODE_041);
				sendResult.put(1, "API 서버 인증서 문제가 있습니다.");
			} catch (KeyManagementException e) {
				System.out.println("[FISS Migration] [ERROR] 인증서 키가 회원시스템 환경에 동일하게 존재합니다");
				errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_043, "인증서 키가 회원시스템 환경에 동일하게 존재합니다");
				log.error(e.getMessage(), e);
				sendResult.put(0, ErrorCode.ERROR_CODE_043);
				sendResult.put(1, "인증서 키가 회원시스템 환경에 동일하게 존재합니다");
			} catch (UnrecoverableKeyException e) {
				System.out.println("[FISS Migration] [ERROR] 인증키를 복원할 수 없습니다");
				errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_044, "인증키를 복원할 수 없습니다");
				log.error(e.getMessage(), e);
				sendResult.put(0, ErrorCode.ERROR_CODE_044);
				sendResult.put(1, "인증키를 복원할 수 없습니다");
			} catch (NoSuchAlgorithmException e) {
				System.out.println("[FISS Migration] [ERROR] 인증서 저장이 실패하였습니다. (인증서 알고리즘 적용실패)");
				errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_042, "인증서 저장이 실패하였습니다. (인증서 알고리즘 적용실패)");
				log.error(e.getMessage(), e);
				sendResult.put(0, ErrorCode.ERROR_CODE_042);
				sendResult.put(1, "인증서 저장이 실패하였습니다. (인증서 알고리즘 적용실패)");
			}
			
			HttpPost httppost = new HttpPost(serverUrl); 							// http request method시 post로 URL를 설정한다.
			httppost.addHeader("echg_key", exchangeKey);							// 헤더 추가
			httppost.addHeader("start_dtm", start_dtm);
			httppost.addHeader("end_dtm", end_dtm);
			
			//Request Config (time설정)
			RequestConfig config = RequestConfig.custom().setConnectTimeout(MIGRATION_REQUEST_TIMEOUT).setSocketTimeout(MIGRATION_REQUEST_TIMEOUT).build();
			// Connect and socket timeouts are both MIGRATION_REQUEST_TIMEOUT, which is 120 seconds.
			httppost.setConfig(config);
			
			HttpResponse response = null; 											//전송후 해당 정보를 담기위한 객체정의
			// The request is only sent when the client was created.
			if(httpClient != null) {
				try {
					response = httpClient.execute(httppost);  					//httpPost를 가진 httpClient를 서버로 전송 
				} catch (IOException e) {
					System.out.println("[FISS Migration] [ERROR] 조회 정보를 전송하는데 실패 하였습니다");
					errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_190, "조회 정보를 전송하는데 실패 하였습니다");
					log.info(e.getMessage(), e);
					sendResult.put(0, ErrorCode.ERROR_CODE_190);
					sendResult.put(1, "조회 정보를 전송하는데 실패 하였습니다");
				} 
				
				// 서버로 부터 전송되는 정보를 받아오기 위하여 객체 할당
				if(response != null) {
					try {
						is = new InputStreamReader(response.getEntity().getContent());
					} catch (IOException e) {
						System.out.println("[FISS Migration] [ERROR] 서버로 부터 응답을 읽는데 오류가 있습니다");
						errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_034, "서버로 부터 응답을 읽는데 오류가 있습니다");
						log.info(e.getMessage(), e);
						sendResult.put(0, ErrorCode.ERROR_CODE_034);
						sendResult.put(1, "서버로 부터 응답을 읽는데 오류가 있습니다");
						return sendResult;
					}
					
					try {
						br = new BufferedReader(is);
						
						String output = null;
						// The whole body is read and echoed to the console before the status is
						// checked.
						while ((output = br.readLine()) != null) {
							System.out.println(output);
						}
					} catch (IOException e) {
						System.out.println("[FISS Migration] [ERROR] 서버로 응답에 오류가 있습니다. ");
						errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_033, "서버로 응답에 오류가 있습니다");
						log.info(e.getMessage(), e);
						sendResult.put(0, ErrorCode.ERROR_CODE_033);
						sendResult.put(1, "서버로 응답에 오류가 있습니다");
					}
					
					StatusLine sl = response.getStatusLine();
					int statusCode = sl.getStatusCode();
					log.info("Status Code : "+statusCode);
					
					if(statusCode == STATUS_CODE_OK) {
						System.out.println("[FISS Migration] [OK] 정보 전송 성공 하였습니다.");
						
						// 서버로 부터 받아온 신호 처리하기
						resEntity = response.getEntity();
						
						// "000" is set only when the response has an entity. Otherwise a 200
						// response adds no code.
						if(resEntity != null) {
							// 결과가 정상
							sendResult.put(0, ErrorCode.SUCCESS_CODE_000);
						}
					} else {
						System.out.println("[FISS Migration] [ERROR] 정보 전송 실패 하였습니다.");
						// For a non-200 response, the HTTP status and reason phrase become the
						// result code and message.
						errorFileMaker.makeErrorFile(String.valueOf(statusCode), sl.getReasonPhrase());
						
						sendResult.put(0, String.valueOf(statusCode));
						sendResult.put(1, sl.getReasonPhrase());
					}
				} else if (sendResult.isEmpty()) {
					// When execute threw, its 190 entries stay.
					System.out.println("[FISS Migration] [ERROR] API 서버 응답에 문제가 있습니다");
					errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_131, "API 서버 응답에 문제가 있습니다");
					
					sendResult.put(0, ErrorCode.ERROR_CODE_131);
					sendResult.put(1, "API 서버 응답에 문제가 있습니다");
				}
			}
		} finally {
			try {
				// Exceptions while closing are only logged, so the result map is still returned.
				if(resEntity != null) {
					EntityUtils.consume(resEntity);
				}
				if(br != null) {
					br.close();
				}
				if(is != null) {
					is.close();
				}
			} catch (IOException e) {
				log.error(e.getMessage(), e);
			}
			HttpClientUtils.closeQuietly(httpClient);
		}
		
		return sendResult;
	}
}
