/*
 * Downloads one XML export from the API server over HTTPS and checks it against a SHA-256 checksum
 * header before saving it under a base directory. getter returns a map with the result code under
 * key 0 and, on failure, a message under key 1; most failures also write an error file. ackGetFile
 * then posts the Y/N download outcome back to the server. Both methods build their URLs from the
 * host given to the one-argument constructor; the no-argument constructor leaves both URL fields
 * null.
 */
package export;

import common.ErrorCode;
import common.ErrorFileMaker;
import common.HttpsClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

public class FileGetter implements ExportConstants {
		
	/** log4j Logger **/
	private Logger log = Logger.getLogger(FileGetter.class);
	
	/**
	 * Export 서버의 url
	 */
	private String serverUrl;	
	/**
	 * Host part kept as given, formatted into the ack URL; serverUrl holds the full export URL.
	 */
	private String url;

	/**
	 * 오류정보 파일 생성기
	 */
	private ErrorFileMaker errorFileMaker = new ErrorFileMaker(ERROR_FILE_DIRECTORY);

	/**
	 * API server 로부터 데이터 가져 옵니다.
	 */
	public FileGetter() {
	}
	
	/**
	 * API server 로부터 데이터 가져 옵니다.
	 */
	public FileGetter(String url) {
		this.serverUrl = String.format(EXPORT_BASE_URL, url);
		this.url = url;
	}

	/**
	 * API server 로 부터 데이터 가져 오기
	 */
	public Map<Integer, String> getter(String exchangeKey, String baseDir, InfoKey infoKey) {
		// Key 0 holds the code and key 1 the message; the success path fills only key 0.
		Map<Integer, String> getResult = new HashMap<Integer, String>();
	
		HttpEntity resEntity = null;
		HttpClient httpClient = null;
		try {
			// The client factory's key-store and key exceptions are mapped to codes 141 to 144 by
			// the catch blocks below.
			httpClient = HttpsClient.getHttpsClient();
			HttpGet get = new HttpGet(serverUrl);
			
			// Time out 을 설정하기 위해서
			RequestConfig config = RequestConfig.custom().setConnectTimeout(EXPORT_REQUEST_TIMEOUT)
					.setSocketTimeout(EXPORT_REQUEST_TIMEOUT).build();
			get.setConfig(config);
			
			// Header 값을 넣습니다.
			get.addHeader("seq_no", infoKey.seq_no);
			// The record is identified by seq_no; auto_yn is passed through unchanged from the
			// queue message.
			get.addHeader("auto_yn", infoKey.auto_yn);
			get.addHeader("shr_path", "API");
			get.addHeader("echg_key",exchangeKey);	// 교환키
			
			// log write
			log.info("API 서버로 파일 요청 Request 보냄. ");
			
			// API server로 request 전송 (GET 방식)
			HttpResponse response = httpClient.execute(get);
			
			// Response Status code
			StatusLine sl = response.getStatusLine();
			// Only exactly 200 continues; every other status, including other 2xx codes, ends in
			// code 131.
			int statusCode = sl.getStatusCode();
			
			// log write
			log.info("Response 받음 StatusCode : " + statusCode);			
			
			// HTTP 상태 값이 200 이면 OK
			if (statusCode==STATUS_CODE_OK) {				
				
				System.out.println("[FISS Export] [OK] API 서버로 부터 응답을 받았습니다.");
				String fileDir = baseDir;	// 데이터를 저장할 디렉토리
				String fileName = "";	// Header 에서 받아오는 파일명
				String fileSize = "Unknown"; // Header 에서 받아오는 파일크기
				Header[] fileNameHeader = response.getHeaders("fileName");
				Header[] fileSizeHeader = response.getHeaders("fileSize");
				Header[] chkSumHeader = response.getHeaders("chkSum");
				// Taken before branching so the finally block can consume it on every path.
				resEntity = response.getEntity();
				// Both headers must be present, and only the first value of each is used; fileSize
				// is only printed.
				if (fileNameHeader.length > 0 && fileSizeHeader.length > 0) {					
					// A fileName header "A" becomes "A.xml".
					fileName = String.format("%s.xml", fileNameHeader[0].getValue());
					System.out.println("[FISS Export] [INFO] 다운로드 파일명 \t: " + fileName);
					fileSize = fileSizeHeader[0].getValue();
					System.out.println("[FISS Export] [INFO] 다운로드 파일크기 \t: " + fileSize);
					if (resEntity != null) {

						// The whole body is read into memory as UTF-8, and this same string is
						// both hashed and written.
						String theString = IOUtils.toString(resEntity.getContent(), "UTF-8");
						
						//SHA-256 파일 체크섬 체크 시작 					
						if(chkSumHeader.length > 0) {
							// The header value is compared with String.equals, so it must match
							// the lower-case hex from bytesToHex exactly.
							String headerSha256 = chkSumHeader[0].getValue();
													
							// SFIX 태그내 데이터만 추출 start~End Index
							int sidx = theString.indexOf("<sfix:SFIX_Data>");
							// The hashed span runs from the first opening tag through the end of
							// the last closing tag; with sidx 10 and eidx 50 the 17-character
							// closing tag gives substring(10, 67).
							int eidx = theString.lastIndexOf("</sfix:SFIX_Data>"); 
							
							// A body without both tags has nothing to check, and fails the check (121)
							String shaString = sidx < 0 || eidx < sidx ? null : theString.substring(sidx, (eidx + "</sfix:SFIX_Data>".length()));							
													
							FileOutputStream fs = null;
							try{
								// A null shaString gives a null hash, and equals(null) is false,
								// so a body without the tags gets 121.
								String fileSha256 = shaString == null ? null : hash256(shaString);
								
								if (headerSha256.equals(fileSha256)) {
									
									// If the name escapes fileDir, resolveInDirectory throws
									// IOException, which the outer catch reports as 171.
									fs = new FileOutputStream(resolveInDirectory(fileDir, fileName));
									
									// xml 파일을 저장하기 위해서 Stream 으로 저장
									IOUtils.write(theString, fs, "UTF-8");
									fs.close();
									getResult.put(0, ErrorCode.SUCCESS_CODE_000);									
									return getResult;

								} else { //checksum 체크 실패 시 
									System.out.println("[FISS Export] [ERROR] SFIX checksum과, 공유파일의 checksum 값이 다릅니다");
									log.error("SFIX checksum과, 공유파일의 checksum 값이 다릅니다");
									errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_121, "SFIX checksum과, 공유파일의 checksum 값이 다릅니다");
									getResult.put(0, ErrorCode.ERROR_CODE_121);
									getResult.put(1, "SFIX checksum과, 공유파일의 checksum 값이 다릅니다");
									return getResult;
								}
								
							} catch (NoSuchAlgorithmException e) {
								System.out.println("[FISS Export] [ERROR] checksum 확인이 실패 하였습니다");
								log.error(e.getMessage(), e);
								errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_111, "checksum 확인이 실패 하였습니다");
								getResult.put(0, ErrorCode.ERROR_CODE_111);
								getResult.put(1, "checksum 확인이 실패 하였습니다");								
								return getResult;
							} finally {
								if(fs != null) {
									fs.close();
								}
							}								
						} else {
							//checksum 값 누락시.
							System.out.println("[FISS Export] [ERROR] SFIX 공유정보에 checksum 값이 없습니다");
							log.error("SFIX 공유정보에 checksum 값이 없습니다");
							errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_122, "SFIX 공유정보에 checksum 값이 없습니다");
							getResult.put(0, ErrorCode.ERROR_CODE_122);
							getResult.put(1, "SFIX 공유정보에 checksum 값이 없습니다");
							return getResult;
						}
					} else {
						// Entity 없는 정보..
						log.info("response Entity ");
						// Unlike the non-200 case, this 131 path writes no error file.
						getResult.put(0, ErrorCode.ERROR_CODE_131);
						getResult.put(1, "API 서버 응답에 문제가 있습니다");
						return getResult;
					}

				} else {	
					// 파일명 또는 파일크기 Header 누락
					InputStreamReader is = null;
					BufferedReader br = null;
	 
					// Inputstream 에러
					try {
						is = new InputStreamReader(resEntity.getContent());
					} catch (IOException e) {
						System.out.println("[FISS Collect] [ERROR] 서버로 부터 응답을 읽는데 오류가 있습니다");
						errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_034, "서버로 부터 응답을 읽는데 오류가 있습니다");
						log.error(e.getMessage(), e);					
						getResult.put(0, ErrorCode.ERROR_CODE_034);
						getResult.put(1, "서버로 부터 응답을 읽는데 오류가 있습니다");
						return getResult;
					}
	 
					// line 에러
					try {
						br = new BufferedReader(is);
						String output = null;				
						while ((output = br.readLine()) != null) {
							System.out.println(output);
						}
						br.close();					
						// The map is returned empty, so a caller comparing key 0 with the success
						// code sees no match.
						return getResult;
					} catch (IOException e) {
						System.out.println("[FISS Collect] [ERROR] 서버로 응답에 오류가 있습니다"); 
						errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_033, "서버로 응답에 오류가 있습니다");
						log.error(e.getMessage(), e);
						getResult.put(0, ErrorCode.ERROR_CODE_033);
						getResult.put(1, "서버로 응답에 오류가 있습니다");
						return getResult;					
					}				
				}
			} else {
				// HTTP Status가 200 코드가 아닌 경우 에러 처리 합니다.
				System.out.println("[FISS Export] [ERROR] API 서버 응답에 문제가 있습니다");
				log.error("API 서버 응답에 문제가 있습니다");
				errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_131, "API 서버 응답에 문제가 있습니다");
				getResult.put(0, ErrorCode.ERROR_CODE_131);
				getResult.put(1, "API 서버 응답에 문제가 있습니다");
				return getResult;
				
			}
			
		} catch (KeyStoreException e) {
			System.out.println("[FISS Export] [ERROR] API 서버 인증서 문제가 있습니다");
			log.error(e.getMessage(), e);
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_141, "API 서버 인증서 문제가 있습니다");
			getResult.put(0, ErrorCode.ERROR_CODE_141);
			getResult.put(1, "API 서버 인증서 문제가 있습니다");	
			return getResult;
		} catch (NoSuchAlgorithmException e) {
			System.out.println("[FISS Export] [ERROR] 인증서 저장이 실패하였습니다. (인증서 알고리즘 적용실패)");
			log.error(e.getMessage(), e);
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_142, "인증서 저장이 실패하였습니다. (인증서 알고리즘 적용실패)");
			getResult.put(0, ErrorCode.ERROR_CODE_142);
			getResult.put(1, "인증서 저장이 실패하였습니다. (인증서 알고리즘 적용실패)");
			return getResult;
		} catch (KeyManagementException e) {
			System.out.println("[FISS Export] [ERROR] 인증서 키가 회원시스템 환경에 동일하게 존재합니다");
			log.error(e.getMessage(), e);
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_143, "인증서 키가 회원시스템 환경에 동일하게 존재합니다");
			getResult.put(0, ErrorCode.ERROR_CODE_143);
			getResult.put(1, "인증서 키가 회원시스템 환경에 동일하게 존재합니다");
			return getResult;
		} catch (UnrecoverableKeyException e) {
			System.out.println("[FISS Export] [ERROR] 인증키를 복원할 수 없습니다");
			log.error(e.getMessage(), e);
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_144, "인증키를 복원할 수 없습니다");
			getResult.put(0, ErrorCode.ERROR_CODE_144);
			getResult.put(1, "인증키를 복원할 수 없습니다");
			return getResult;
		} catch (IOException e) {
			System.out.println("[FISS Export] [ERROR] 파일을 저장하는데 문제가 발생 했습니다");
			log.error(e.getMessage(), e);
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_171, "파일을 저장하는데 문제가 발생 했습니다");
			getResult.put(0, ErrorCode.ERROR_CODE_171);
			getResult.put(1, "파일을 저장하는데 문제가 발생 했습니다");
			return getResult;
		} finally {
			// Runs on every return path, consumes the entity so the response stream is finished,
			// and closes the client.
			if ( resEntity != null) {
				try {
					EntityUtils.consume(resEntity);
				} catch (IOException e) {					
					log.error(e.getMessage(), e);
	            }
			}
			HttpClientUtils.closeQuietly(httpClient);
		}
	}
	
    /**
     * 저장 디렉토리 하위의 파일 경로를 구합니다.
     */
    private static File resolveInDirectory(String dir, String name) throws IOException {
        // Canonical forms resolve "." and ".." (and symbolic links), so base and target can be
        // compared as real locations.
        File base = new File(dir, "").getCanonicalFile();
        File target = new File(dir, name).getCanonicalFile();
        // Directory "/d" with name "../x.xml" resolves to "/x.xml" and is rejected.
        // Path.startsWith compares whole elements, so "/d2" is not inside "/d". A name that
        // resolves to the directory itself is also refused.
        if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
            throw new IOException("File name resolves outside of the export directory: " + name);
        }
        return target;
    }

    /**
     * 
     * SHA-256 문자열 Hash
     * 
     * @param data string형의 데이터
     * @return 16진수 문자열로 변환된 hash 값
     * @throws NoSuchAlgorithmException 알고리즘이 존재하지 않는 경우 에러 출력
     */
    public static String hash256(String data) throws NoSuchAlgorithmException {
    	MessageDigest md = MessageDigest.getInstance("SHA-256");
    	// Hashing UTF-8 bytes matches how the body was decoded, so the digest covers the same
    	// bytes the server sent for that span.
    	md.update(data.getBytes(StandardCharsets.UTF_8)); // byte 배열형태로 데이터 변환

        return bytesToHex(md.digest());
    }
 
    /**
     * byte[] 를 출력시 사용할 16진수 문자열 형태로 변환
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer result = new StringBuffer();
          
        for ( byte byt : bytes) {
        	// Adding 0x100 gives 256 to 511, always three hex digits; dropping the first keeps two
        	// with a leading zero, so byte 0x0A gives "10a" and then "0a", and byte -1 gives "1ff"
        	// and then "ff".
        	result.append(Integer.toString((byt & 0xff) + 0x100, 16).substring(1));
        }
        
		return result.toString();
    }
	
    /**
     * 파일 다운로드 결과 전송 
     */
	public void ackGetFile(String exchange_key,  InfoKey infoKey , String dw_yn) {
		// The POST carries echg_key, seq_no and dw_yn. Any exception is printed and swallowed, so
		// the caller never learns whether the ack arrived.
		HttpClient client = null;
		try { 

			client = HttpsClient.getHttpsClient();
			
			// Uses the plain host in url, not serverUrl.
			HttpPost post = new HttpPost(String.format(ACK_RECIVE_FILE_BASE_URL, url));
			
			post.addHeader("echg_key",exchange_key );
			post.addHeader("seq_no", infoKey.seq_no);
			post.addHeader("dw_yn", dw_yn); 
			
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			// Response Status code
			StatusLine sl = response.getStatusLine();
			int statusCode = sl.getStatusCode();
			if (statusCode == STATUS_CODE_OK) {	
				if (entity != null) {
					// No charset is passed, so the platform default decodes this body; it is
					// printed only on status 200.
					String result = IOUtils.toString(entity.getContent());
					System.out.println(result);
				}
			}
		} catch (Exception e) {			 
			e.printStackTrace();
		} finally {
			HttpClientUtils.closeQuietly(client);
		}
	}	
}
