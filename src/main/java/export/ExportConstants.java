package export;

/**
 * Each URL template takes the server host through %s. The timeout is in milliseconds and is used
 * for both connect and socket waits.
 */
public interface ExportConstants {
	
	/**
	 * Export 서버 URL.
	 */
	String EXPORT_BASE_URL = "https://%s/export/getXmlFile";	
	
	/**
	 * 공유 갯수 통신 BaseUrl
	 */
	String SHARE_COUNT_BASE_URL = "https://%s/common/share/count";
	
	/**
	 * Export 서버 파일 다운로드 Ack Base Url
	 */
	String ACK_RECIVE_FILE_BASE_URL = "https://%s/export/getXmlFile/result";	
	
	/**
	 * Http Timeout 의 시간(단위 : ms)
	 */
	int EXPORT_REQUEST_TIMEOUT = 120000;

	/**
	 * 오류정보 파일을 작성하는 디렉토리
	 */
	String ERROR_FILE_DIRECTORY = "/userdir/effdwas/fiss/ERROR/EXPORT/";
	
	/**
	 * HTTP Response Status Code 값 : OK
	 */
	int STATUS_CODE_OK = 200;
}
