/*
 * Starts one background thread that loads key=value settings from api.properties into m_hmConf.
 * When no certificate store is held yet and fetching one from REST_BASE_URL reports success, the
 * thread connects to RabbitMQ over TLS and registers a FissQueueConsumer on the queue named by
 * EXCHANGE_KEY. m_hmConf is the only settings source, so loadConfigFile must run before
 * checkProperties and proc read it. Setting-check and connection failures are reported to the
 * console, the log and ErrorFileMaker, and proc returns early.
 */
package example;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import common.CertKeyStore;
import common.ErrorCode;
import common.ErrorFileMaker;
import common.RuntimeJarLoader;

import export.FissQueueConsumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

import org.apache.log4j.Logger;

public class ExportExample {
	public static void main(String[] argv) {
		// Runs before the worker thread is created, so whatever it loads is in place before run
		// starts.
		RuntimeJarLoader.loadJarIndDir("./lib");//라이브러리 로드

		Thread thread = new Thread(new Runnable() {
			// State owned by the anonymous runnable: m_hmConf is filled by loadConfigFile and read
			// by run, checkProperties and proc. The connection and channel set in proc stay open
			// after proc returns, so the registered consumer keeps receiving.
			Logger m_log = Logger.getLogger(ExportExample.class);
			HashMap<String, String> m_hmConf = null;			
			ErrorFileMaker errorFileMaker = new ErrorFileMaker("/userdir/effdwas/fiss/ERROR/EXPORT/");
			Connection m_connection = null;
			Channel m_channel = null;

			@Override
			public void run() {
				// The boolean result is not checked; if the file cannot be opened, m_hmConf is an
				// empty map and serverUrl below is null.
				loadConfigFile("api.properties");//환경파일 로드
				String serverUrl = m_hmConf.get("REST_BASE_URL");
				// 인증서 확인
				if (CertKeyStore.getStore() == null){//저장된 인증서가 없는 경우
					CertKeyStore keyStore = new CertKeyStore();
					Map<Integer, String> certResult = keyStore.getCertKeyStore(serverUrl, "Collect");
					// getCertKeyStore returns a status map whose key 0 holds the result code, and
					// only the success code leads to proc. When a store is already present, run
					// ends without connecting.
					if(certResult.get(0).equals(ErrorCode.SUCCESS_CODE_000)){//인증서 확인됨
						try {
							proc();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}					
			}
			
			// Returns true only when EXPORT_PATH is set and exists on disk. It writes
			// ERROR_CODE_003 when the key is absent and ERROR_CODE_004 when the path does not
			// exist, returning false in both cases.
			private boolean checkProperties () {
				boolean result = true;
				ErrorFileMaker errorFileMaker = new ErrorFileMaker("/userdir/effdwas/fiss/ERROR/EXPORT/");
				String baseDir = m_hmConf.get("EXPORT_PATH");
				if (baseDir!=null){
					File dir = new File(baseDir);
					if (dir.exists()){
						result = true;
					}else{
						result = false;
						System.out.println("[FISS Export] [ERROR] 설정 파일의 다운로드 폴더를 생성후 실행해 주십시오");
						errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_004,"설정 파일의 다운로드 폴더를 생성후 실행해 주십시오");
					}
				} else {
					result = false;
					System.out.println("[FISS Export] [ERROR] 설정 파일의 다운로드 폴더가 기입되지 않았거나, application.export.basedir 명칭이 변형되었습니다");
					errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_003,"설정 파일의 다운로드 폴더가 기입되지 않았거나, application.export.basedir 명칭이 변형되었습니다");
				}
				return result;
			}

			// Checks the settings, then opens a TLS connection and a channel and starts a
			// manual-ack consumer. A failure while creating the channel or registering the
			// consumer aborts the connection and shuts down the executor.
			public void proc() throws Exception {
				
				if (!checkProperties())
					return;
				
				String host  = m_hmConf.get("MQ_IP");
				int port     = Integer.parseInt(m_hmConf.get("MQ_PORT"));
				String username = m_hmConf.get("MQ_VAL1");
				String password = m_hmConf.get("MQ_VAL2");
				String vhost = m_hmConf.get("MQ_VHOST");
				String qname = m_hmConf.get("EXCHANGE_KEY");

				// MQ 설정 및 접속
				ConnectionFactory factory = new ConnectionFactory();
				factory.setHost(host);
				factory.setPort(port);
				factory.setVirtualHost(vhost);
				factory.setUsername(username);
				factory.setPassword(password);
				// Uses the JVM default SSL context. Automatic recovery lets the client reconnect
				// and restore the channel and consumer after a lost connection.
				factory.useSslProtocol(SSLContext.getDefault());
				factory.setAutomaticRecoveryEnabled(true);
				
				// Consumer callbacks for this connection are dispatched on this single thread, so
				// deliveries are handled one after another.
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
					// abort closes the connection without throwing, so the executor is still shut
					// down on the next line.
					m_connection.abort();
					es.shutdown();
					return;
				}
				
				try {
					// With prefetch 1 and autoAck false, the broker holds back the next message
					// until the current one is acknowledged on this channel, which the consumer
					// receives along with the settings map.
					m_channel.basicQos(1);
					 m_channel.basicConsume(qname, false,
					 new FissQueueConsumer(m_channel, m_hmConf));
				} catch (Exception e) {
					m_log.error("", e);
					m_connection.abort();
					es.shutdown();
				}
				
			}

			// Replaces m_hmConf with a new map, then reads the file line by line. Empty lines and
			// lines starting with # are skipped, and the rest are split at the first =. For
			// example, " mq_port = 5672" gives MQ_PORT -> 5672 and "a=b=c" gives A -> b=c; a later
			// duplicate key overwrites an earlier one.
			public boolean loadConfigFile(String _strConfFile) {

				ErrorFileMaker errorFileMaker = new ErrorFileMaker("/userdir/effdwas/fiss/ERROR/EXPORT/");
				boolean bRet = true;
				m_hmConf = new HashMap<String, String>();
				BufferedReader br = null;
				File f = new File(_strConfFile);
				try {
					FileReader fr = new FileReader(f);
					br = new BufferedReader(fr);
				} catch (IOException e) {
					bRet = false;
					System.out.println("[FISS Export] [ERROR] api.properties 파일이 존재하지 않습니다");
					errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_001,"api.properties 파일이 존재하지 않습니다");
					return false;
				}

				try {

					String line;
					while ((line = br.readLine()) != null) {
						// 공백 or # 제외
						if (!line.equals("") && line.startsWith("#") == false) {
							String[] values = line.split("=", 2);
							// Lines with no =, including whitespace-only lines, are dropped here.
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
					System.out.println("[FISS Export] [ERROR] api.properties 파일을 읽을수 없습니다");
					errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_002,"api.properties 파일을 읽을수 없습니다");
				} finally {
					// Closing the BufferedReader also closes the FileReader beneath it; a close
					// error is ignored.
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
