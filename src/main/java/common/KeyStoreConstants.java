/*
 * Holds constants for fetching certificate stores over HTTPS: URL templates whose %s String.format
 * fills with a server address, store file names and an alias, a default port, a download timeout
 * and the HTTP OK status.
 */
package common;

public interface KeyStoreConstants {
	final public static String KEY_STORE_BASE_URL = "https://%s/";

	final public static int KEY_STORE_DOWN_DEFAULT_PORT = 443;

	final public static String KEY_STORE_KEY = "javax.net.ssl.trustStore";

	final public static String KEY_STORE_NAME = "fiss_cert";

	final public static String KEY_STORE_V1 = "123456";

	final public static String KEY_STORE_ALIAS = "FISS_CERT";

	final public static String MQ_KEY_STORE_BASE_URL = "https://%s/common/download/keycert";

	final public static String MQ_TRUST_STORE_BASE_URL = "https://%s/common/download/truststore";

	final public static String MQ_KEY_STORE_NAME = "keycert.p12";

	final public static String MQ_TRUST_STORE_NAME = "trustStore";

	/**
	 * In milliseconds, so 60000 is one minute.
	 */
	final public static int KEY_STORE_DOWN_TIMEOUT = 60000;

	final public static int STATUS_CODE_OK = 200;

}
