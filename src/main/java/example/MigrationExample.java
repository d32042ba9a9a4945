/*
 * Loads settings into the static m_hmConf. When no certificate store is held yet and fetching one
 * succeeds, main calls MigInfoSender.sender with fixed start and end arguments for REST_BASE_URL
 * and EXCHANGE_KEY. Only if that also reports success does main start a thread that reloads the
 * settings, checks MIGRATION_PATH, connects to RabbitMQ over TLS on the MQ_VHOST2 virtual host and
 * registers a FissMigQueueConsumer on the queue. Both loaders assign the same static field, so the
 * thread's reload replaces the map main used.
 */
package example;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import common.CertKeyStore;
import common.ErrorCode;
import common.ErrorFileMaker;
import common.RuntimeJarLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

import migration.FissMigQueueConsumer;
import migration.MigInfoSender;

import org.apache.log4j.Logger;

public class MigrationExample {
	/**
	 * Shared by main and the worker thread. Each load assigns a new map instead of clearing the
	 * old one, so code holding the earlier reference keeps the earlier contents.
	 */
	static public HashMap<String, String> m_hmConf = null;

	public static void main(String[] argv) {
		RuntimeJarLoader.loadJarIndDir("./lib");//라이브러리 로드
		// The result is not checked; if the file cannot be opened, the map is empty and serverUrl
		// is null.
		loadConfigFile("api.properties");//환경파일 로드
		String serverUrl = m_hmConf.get("REST_BASE_URL");
		
		// 인증서 확인
		if (CertKeyStore.getStore() == null){//저장된 인증서가 없는 경우
			CertKeyStore keyStore = new CertKeyStore();
			Map<Integer, String> certResult = keyStore.getCertKeyStore(serverUrl, "Collect");
			
			// Key 0 of the returned map carries the status code; any other code ends main without
			// sending or consuming.
			if(certResult.get(0).equals(ErrorCode.SUCCESS_CODE_000)){//인증서 확인됨
				MigInfoSender sender = new MigInfoSender(serverUrl, m_hmConf.get("EXCHANGE_KEY"));
				Map<Integer, String> sendResult = sender.sender("2015-12-15", "2015-12-15");

				// The sender's result is checked the same way at key 0, and the consumer thread
				// starts only on success.
				if(sendResult.get(0).equals(ErrorCode.SUCCESS_CODE_000)){
					Thread thread = new Thread(new Runnable() {
						Logger m_log = Logger.getLogger(MigrationExample.class);
						ErrorFileMaker errorFileMaker = new ErrorFileMaker("/userdir/effdwas/fiss/ERROR/MIGRATION/");
						Connection m_connection = null;
						Channel m_channel = null;

						@Override
						public void run() {
							// This resolves to the runnable's own loadConfigFile, which writes the
							// outer static m_hmConf. proc and the consumer therefore see a fresh
							// map built from the file as it reads now.
							loadConfigFile("api.properties");
							try {
								proc();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						// Returns true only when MIGRATION_PATH is set and exists. It writes
						// ERROR_CODE_003 for an absent key and ERROR_CODE_004 for a missing path,
						// returning false in both cases.
						private boolean checkProperties () {
							boolean result = true;
							ErrorFileMaker errorFileMaker = new ErrorFileMaker("/userdir/effdwas/fiss/ERROR/MIGRATION/");
							String baseDir = m_hmConf.get("MIGRATION_PATH");
							if (baseDir!=null){
								File dir = new File(baseDir);
								if (dir.exists()){
									result = true;
								}else{
									result = false;
									System.out.println("[FISS Migration] [ERROR] 설정 파일의 다운로드 폴더를 생성후 실행해 주십시오");
									errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_004,"설정 파일의 다운로드 폴더를 생성후 실행해 주십시오");
								}
							} else {
								result = false;
								System.out.println("[FISS Migration] [ERROR] 설정 파일의 다운로드 폴더가 기입되지 않았거나, application.export.basedir 명칭이 변형되었습니다");
								errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_003,"설정 파일의 다운로드 폴더가 기입되지 않았거나, application.export.basedir 명칭이 변형되었습니다");
							}
							return result;
						}

						// Follows the same connect-then-consume sequence as the export flow. A
						// channel or consume failure aborts the connection and shuts down the
						// executor; a connection failure only reports and returns.
						public void proc() throws Exception {
							
							if (!checkProperties())
								return;
							
							String host = m_hmConf.get("MQ_IP");
							int port = Integer.parseInt(m_hmConf.get("MQ_PORT"));
							String username = m_hmConf.get("MQ_VAL1");
							String password = m_hmConf.get("MQ_VAL2");
							// Only the virtual host differs: it is read from MQ_VHOST2, while
							// host, port and credentials use the same keys as the export flow.
							String vhost = m_hmConf.get("MQ_VHOST2");
							String qname = m_hmConf.get("EXCHANGE_KEY");
							
							// MQ 설정 및 접속
							ConnectionFactory factory = new ConnectionFactory();
							factory.setHost(host);
							factory.setPort(port);
							factory.setVirtualHost(vhost);
							factory.setUsername(username);
							factory.setPassword(password);
							factory.useSslProtocol(SSLContext.getDefault());
							factory.setAutomaticRecoveryEnabled(true);

							// This single thread runs consumer callbacks for the connection, so
							// messages are processed one at a time.
							ExecutorService es = Executors.newSingleThreadExecutor();
							
							try {
								m_connection = factory.newConnection(es);
							} catch (Exception e) {
								System.err.println("[ERROR] RabbitMQ에 접속할 수 없습니다");
								errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_180,"RabbitMQ에 접속할 수 없습니다");
								m_log.error("", e);
								return;
							}
							try {
								m_channel = m_connection.createChannel();		
							} catch (Exception e){
								System.err.println("[ERROR] Channel을 생성할 수 없습니다");
								errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_181,"Channel을 생성할 수 없습니다");
								m_log.error("", e);
								m_connection.abort();
								es.shutdown();
								return;
							}
							
							try {
								// Prefetch 1 with manual acknowledgement means at most one message
								// is outstanding until it is acknowledged on this channel.
								m_channel.basicQos(1);
								 m_channel.basicConsume(qname, false, new FissMigQueueConsumer(m_channel, m_hmConf));
							} catch (Exception e) {
								m_log.error("", e);
								m_connection.abort();
								es.shutdown();
							}
						}

						// Catches only FileNotFoundException when opening, and returns false with
						// an empty map in that case. Parsing matches the static loader: # lines,
						// empty lines and lines without = are skipped, keys are upper-cased, and
						// values keep any later = signs.
						public boolean loadConfigFile(String _strConfFile) {

							ErrorFileMaker errorFileMaker = new ErrorFileMaker("/userdir/effdwas/fiss/ERROR/MIGRATION/");
							boolean bRet = true;
							m_hmConf = new HashMap<String, String>();
							BufferedReader br = null;
							File f = new File(_strConfFile);
							try {
								FileReader fr = new FileReader(f);
								br = new BufferedReader(fr);
							} catch (FileNotFoundException e) {
								bRet = false;
								System.out.println("[FISS Migration] [ERROR] api.properties 파일이 존재하지 않습니다");
								errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_001,"api.properties 파일이 존재하지 않습니다");
								return false;
							}

							try {

								String line;
								while ((line = br.readLine()) != null) {
									// 공백 or # 제외
									if (!line.equals("") && line.startsWith("#") == false) {
										String[] values = line.split("=", 2);
										if (values.length < 2) {
											continue;
										}

										// 키는 대문자로 바꿔서 저장
										String key = values[0].trim()
												.toUpperCase();
										String value = values[1].trim();
										m_hmConf.put(key, value);
									}
								}
								

							} catch (IOException e) {
								bRet = false;
								System.out.println("[FISS Migration] [ERROR] api.properties 파일을 읽을수 없습니다");
								errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_002,"api.properties 파일을 읽을수 없습니다");
							} finally {
								if (br != null) {
									try {
										br.close();
									} catch (IOException e) {
									}
								}
								br = null;
							}
							return bRet;
						}
					});
					thread.start();
				}
			}
		}
	}

	/**
	 * Builds a new map for the static field from the file. For example, "mq_ip = host" becomes
	 * MQ_IP -> host. It returns false when the file cannot be opened or a read fails; lines read
	 * before a read failure stay in the map.
	 */
	public static boolean loadConfigFile(String _strConfFile) {
		ErrorFileMaker errorFileMaker = new ErrorFileMaker("/userdir/effdwas/fiss/ERROR/MIGRATION/");
		boolean bRet = true;
		m_hmConf = new HashMap<String, String>();
		BufferedReader br = null;
		File f = new File(_strConfFile);
		try {
			FileReader fr = new FileReader(f);
			br = new BufferedReader(fr);
		} catch (IOException e) {
			bRet = false;
			System.out.println("[FISS Migration] [ERROR] api.properties 파일이 존재하지 않습니다");
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_001,"api.properties 파일이 존재하지 않습니다");
			return false;
		}
		try {

			String line;
			while ((line = br.readLine()) != null) {
				// 공백 or # 제외
				if (!line.equals("") && line.startsWith("#") == false) {
					String[] values = line.split("=", 2);
					// Whitespace-only or =-less lines end here, since split yields a single
					// element.
					if (values.length < 2) {
						continue;
					}

					// 키는 대문자로 바꿔서 저장
					String key = values[0].trim().toUpperCase();
					String value = values[1].trim();
					m_hmConf.put(key, value);
				}
			}

		} catch (IOException e) {
			bRet = false;
			System.out.println("[FISS Migration] [ERROR] api.properties 파일을 읽을수 없습니다");
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_002,"api.properties 파일을 읽을수 없습니다");
		} finally {
			// Closing the BufferedReader also closes its FileReader; failures during close are
			// ignored.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
			br = null;
		}
		return bRet;
	}
}
