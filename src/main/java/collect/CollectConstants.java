package collect;

/**
 * Each URL template takes the server host through %s. The timeout is in milliseconds.
 */
public interface CollectConstants {

	/**
	 * Collect 서버 URL.
	 */
	String COLLECT_BASE_URL = "https://%s/collect/sendXmlFile";

	/**
	 * Http Timeout 의 시간(단위 : ms)
	 */
	int COLLECT_REQUEST_TIMEOUT = 120 * 1000;

	/**
	 * 오류정보 파일을 작성하는 디렉토리
	 */
	String ERROR_FILE_DIRECTORY = "/userdir/effdwas/fiss/ERROR/COLLECT/";

	/**
	 * HTTP Response Status Code 값 : OK
	 */
	int STATUS_CODE_OK = 200;
}
