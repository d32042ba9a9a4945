/*
 * Shared constants for migration requests, used by classes that implement this interface: HTTPS
 * URL templates, a request timeout, an error-file directory and the HTTP success code.
 */
package migration;

/**   
* MigrationConstants
* 마이그레이션 관련 상수
*/
public interface MigrationConstants {
	
	public static final String MIGRATION_REQUEST_BASE_URL = "https://%s/migration/insertInfo";
	public static final String MIGRATION_RESPONSE_BASE_URL = "https://%s/migration/getMigrationData";
	public static final String SHARE_COUNT_BASE_URL = "https://%s/common/share/count";
	/**
	 * In milliseconds: 120*1000 is 120 seconds.
	 */
	public static final int MIGRATION_REQUEST_TIMEOUT = 120*1000;
	public static final String ERROR_FILE_DIRECTORY = "/userdir/effdwas/fiss/ERROR/MIGRATION/";
	
	public static final int STATUS_CODE_OK = 200;
	
}
