/*
 * Runs a sample from end to end. main loads jars from ./lib, reads api.properties into the static
 * map m_hmConf and fetches the certificate store; a failure in either of the last two ends the
 * run. It then builds one SFIX record, writes it to sample.xml and sends it with FileSender. After
 * that, even if sending failed, it starts a thread that reads the configuration again and
 * subscribes to the RabbitMQ queue named by EXCHANGE_KEY, handing deliveries to FissQueueConsumer.
 * Every loadConfigFile call replaces m_hmConf with a new map.
 */
package example;

import collect.FileSender;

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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

import sfix.Account;
import sfix.Action;
import sfix.Attacker;
import sfix.Behavior;
import sfix.FraudTarget;
import sfix.Gender;
import sfix.Information;
import sfix.Nationality;
import sfix.PC;
import sfix.Person;
import sfix.SFIXData;
import sfix.SFIXPackage;
import sfix.SharingType;
import sfix.Target;
import sfix.UrgencyLevel;
import sfix.Version;
import sfix.Victim;

public class CEFlowExample {
	private static HashMap<String, String> m_hmConf = null;

	public static void main(String[] args) throws Exception {
		RuntimeJarLoader.loadJarIndDir("./lib");
		if (loadConfigFile("api.properties")) {
			String serverUrl = m_hmConf.get("REST_BASE_URL");
			// The whole sample, including the queue consumer, runs only when no store is loaded
			// yet. If a store is already present, main returns without doing anything.
			if (CertKeyStore.getStore() == null) {
				Map<Integer, String> certResult = new CertKeyStore().getCertKeyStore(serverUrl, "Collect");
				// Entry 0 of the result is compared with SUCCESS_CODE_000; any other value ends
				// main here without output.
				if (certResult.get(0).equals(ErrorCode.SUCCESS_CODE_000)) {
					SFIXPackage sfixPackage = null;

					SFIXData data = new SFIXData();

					Information information = new Information();
					information.setVersion(Version.SFIX_VER_1_0); // 스펙버전
					information.setIdentification("4640-2015-60002"); // 맴버스 코드 + 생성날짜 + 정보 코드

					information.setTimestamp("2015-07-26T09:00:00");// 공유시작일시
					information.setSharingType(SharingType.ACCIDENT); // 공유유형
					information.setFraudTarget(FraudTarget.BANK); // 기관 유형
					information.setUrgencyLevel(UrgencyLevel.URGENCY); // 긴급 레벨
					information.setBehavior(Behavior.REGISTRATION); // 금융사기 유형
					information.setDescription("`15.6.20 08:50 피해자 홍길동"); // 공유 사유

					information.addDestinationOrganizationCode("G999"); // 1개
																		// 추가
																		// 기능(List<String>)
					information.setDescription("`15.6.20 08:50 피해자 홍길동"); // 공유 사유

					PC pc = new PC();
					pc.setAccessTime("2015-07-26T08:50:00");
					pc.setIpAddress("203.0.113.10");
					pc.addMacAddress("00:0a:0f:12:2c:3e");
					pc.setIpCountry("CN");
					List<String> proxyIpList = new ArrayList<String>();
					proxyIpList.add("203.0.113.2");
					proxyIpList.add("203.0.113.6");
					pc.setProxyIp(proxyIpList);
					pc.addProxyIp("203.0.113.1");
					pc.addVpnIp("203.0.113.1");
					pc.addHddSerialNumber("AC15BD113");
					pc.setOs("Windows7");
					pc.setBrowser("Internet Explorer 10");

					Person person = new Person();
					person.setName("홍길동");
					person.setBirthDate("1970-07-01");
					person.setGender(Gender.MAN);
					person.setNationality(Nationality.NATIVE);
					person.setCellphoneNumber("010-1111-2222");

					Account account = new Account();
					account.setName("홍길동");
					account.setAccountNumber("391-100-111");
					account.setOrganizationCode("1001");
					account.setIssueDate("2015-10-14T11:11:11");

					data.setInformation(information);
					List<Attacker> attackers = new ArrayList<Attacker>();
					attackers.add(pc);
					data.setAttackers(attackers);
					data.addAttacker(pc);

					List<Victim> victims = new ArrayList<Victim>();
					victims.add(person);
					data.setVictims(victims);
					data.addVictim(person);

					List<Target> targets = new ArrayList<Target>();
					targets.add(account);
					data.setTargets(targets);
					data.addTarget(account);

					data.addAction(Action.ACCESS_ACCIDENT_TERMINAL);
					data.addAction(Action.BANK_ACCOUNT_WITHDRAWALS);
					data.addAction(Action.CARD_WITHDRAWALS);
					data.addAction(Action.CERTIFICATES_ISSUED_NEGATIVE);

					sfixPackage = new SFIXPackage();
					sfixPackage.setSFIXData(data);
					// A failure anywhere from toXml through sending is printed here, and main then
					// goes on to start the consumer thread.
					try {
						String sfixToXml = sfixPackage.toXml();

						File saveFile = new File("sample.xml");

						FileOutputStream fos = null;

						try {
							fos = new FileOutputStream(saveFile);
							// getBytes uses the platform default charset, so the bytes written
							// depend on the machine's encoding.
							fos.write(sfixToXml.getBytes());
							fos.flush();
						} catch (Exception ex) {
							System.out.println(ex.getMessage());
							// Rethrowing skips FileSender, so a file that failed to write is not
							// sent.
							throw ex;
						} finally {
							try {
								// If the stream never opened, fos is null. The exception from
								// close is then swallowed here, and the original write error still
								// propagates.
								fos.close();
							} catch (Exception ex) {
							}
						}
						FileSender fileSender = new FileSender(serverUrl, m_hmConf.get("EXCHANGE_KEY"));
						fileSender.sender(saveFile.getPath());
					} catch (Exception e) {
						e.printStackTrace();
					}

					System.out.println("------------------------------------------------");

					// main returns right after start; the consumer is set up on this thread and
					// its deliveries are then handled on the connection's executor.
					Thread thread = new Thread(new Runnable() {
						Logger m_log = Logger.getLogger(ExportExample.class);

						ErrorFileMaker errorFileMaker = new ErrorFileMaker("/userdir/effdwas/fiss/ERROR/EXPORT/");
						// RabbitMQ 접속을위해 사용
						Connection m_connection = null;
						Channel m_channel = null;

						@Override
						public void run() {
							// Reloads api.properties and replaces m_hmConf. The result is not
							// checked, so a failed load leaves an empty or partial map for proc.
							loadConfigFile("api.properties");
							try {
								proc();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						/**
						 * properties의 세팅값이 변조되었는지 검색한다, 문제가 있을경우 처리를 False 한다
						 */
						private boolean checkProperties() {
							// Returns false when EXPORT_PATH is absent (error code 003) or names a
							// path that does not exist (error code 004), writing an error file
							// each time. Any existing path passes, file or directory.
							boolean result = true;
							ErrorFileMaker errorFileMaker = new ErrorFileMaker("/userdir/effdwas/fiss/ERROR/EXPORT/");
							// 1. Export 다운로드 폴더 검색, 실패할 경우 처리 중지
							String baseDir = m_hmConf.get("EXPORT_PATH");
							if (null != baseDir) {
								if (new File(baseDir).exists()) {
									result = true;
								} else {
									result = false;
									System.out.println("[FISS Export] [ERROR] 설정 파일의 다운로드 폴더를 생성후 실행해 주십시오");
									errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_004, "설정 파일의 다운로드 폴더를 생성후 실행해 주십시오");
								}
							} else {
								result = false;
								System.out.println(
										"[FISS Export] [ERROR] 설정 파일의 다운로드 폴더가 기입되지 않았거나, application.export.basedir 명칭이 변형되었습니다");
								errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_003,
										"설정 파일의 다운로드 폴더가 기입되지 않았거나, application.export.basedir 명칭이 변형되었습니다");
							}
							return result;
						}

						// Reads the MQ_ settings, connects, opens a channel and starts consuming,
						// returning early at the first failed step. A missing or non-numeric
						// MQ_PORT throws NumberFormatException, which reaches run and is printed.
						public void proc() throws Exception {
							if (!checkProperties()) {
								// 환경 설정 문제시 하위 로직 처리 문제
								return;
							}
							// RabbitMq 접속부분 관리
							// 서버IP
							String host = m_hmConf.get("MQ_IP");
							// 포트
							int port = Integer.parseInt(m_hmConf.get("MQ_PORT"));

							String username = m_hmConf.get("MQ_VAL1");
							String password = m_hmConf.get("MQ_VAL2");
							// 각자의 가상호스트 명
							String vhost = m_hmConf.get("MQ_VHOST");
							// 큐명
							String qname = m_hmConf.get("EXCHANGE_KEY");

							ConnectionFactory factory = new ConnectionFactory();
							factory.setHost(host);
							factory.setPort(port);
							factory.setVirtualHost(vhost);
							factory.setUsername(username);
							factory.setPassword(password);
							factory.useSslProtocol();
							// With automatic recovery, the client reconnects and restores the
							// channel and consumer after a connection failure.
							factory.setAutomaticRecoveryEnabled(true);
							// The connection dispatches consumer callbacks on this single thread,
							// so deliveries are handled one at a time.
							ExecutorService es = Executors.newSingleThreadExecutor();
							// RabbitMQ 커넥션 생성
							try {
								m_connection = factory.newConnection(es);

							} catch (Exception e) {
								System.err.println("[ERROR] RabbitMQ에 접속할 수 없습니다");
								errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_180, "RabbitMQ에 접속할 수 없습니다");
								m_log.error("", e);
								return;
							}
							// 채널생성
							try {
								m_channel = m_connection.createChannel();

							} catch (Exception e) {
								System.err.println("[ERROR] Channel을 생성할 수 없습니다");
								errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_181, "Channel을 생성할 수 없습니다");
								m_log.error("", e);
								// The connection opened but the channel did not, so both the
								// connection and the executor are released before returning.
								m_connection.abort();
								es.shutdown();
								return;
							}
							try {
								// With a prefetch of 1, the broker sends no further message on
								// this channel until the outstanding one is acknowledged.
								m_channel.basicQos(1);

								// autoAck is false, so messages stay unacknowledged until
								// FissQueueConsumer acknowledges them, and the broker redelivers
								// them if the channel closes first.
								m_channel.basicConsume(qname, false, new FissQueueConsumer(m_channel, m_hmConf));

							} catch (Exception e) {

								m_log.error("", e);
								m_connection.abort();
								es.shutdown();
							}
						}
					});
					thread.start();
				}
			}
		}
	}

	/**
	 * 설정 파일을 로딩한다
	 * @param _strConfFile
	 */
	private static boolean loadConfigFile(String _strConfFile) {
		// 예외 발생시 에러메시지를 파일로 만들기 위한 클래스 선언
		ErrorFileMaker errorFileMaker = new ErrorFileMaker("/userdir/effdwas/fiss/ERROR/COLLECT/");
		// 리턴변수
		boolean bRet = true;
		// The map is replaced before the file is opened. On failure the earlier settings are gone,
		// and callers see an empty or partial map.
		m_hmConf = new HashMap<String, String>();

		BufferedReader br = null;

		File f = new File(_strConfFile);

		// 파일 존재유무 점검
		try {
			// A file that cannot be opened raises FileNotFoundException here, which writes error
			// code 001 and returns false.
			FileReader fr = new FileReader(f);
			br = new BufferedReader(fr);
		} catch (FileNotFoundException e) {
			bRet = false;
			// 화면에 에러 출력
			System.out.println("[FISS Collect] [ERROR] api.properties 파일이 존재하지 않습니다");

			// 에러 파일을 생성 및 에러 코드반환
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_001, "api.properties 파일이 존재하지 않습니다");
			return false;
		}
		// 파일이 비어있거나 정상적으로 읽을수 있는지 점검
		try {
			String line;
			while ((line = br.readLine()) != null) {
				// Only empty lines and lines whose first character is # are skipped; a line with
				// leading spaces before # is still parsed.
				if (line.equals("") || line.startsWith("#")) {
					continue;
				}
				// The limit of 2 keeps later = signs in the value: "mq_val1 = a=b" gives key
				// MQ_VAL1 and value a=b. A line without = is ignored, and a repeated key keeps its
				// last value.
				String[] values = line.split("=", 2);
				if (values.length < 2) {
					continue;
				}
				String key = values[0].trim().toUpperCase();
				String value = values[1].trim();

				m_hmConf.put(key, value);
			}
		} catch (IOException e) {
			// A read error writes error code 002 and returns false, keeping the pairs read before
			// it in m_hmConf.
			bRet = false;
			System.out.println("[FISS Collect] [ERROR] api.properties 파일을 읽을수 없습니다");
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_002, "api.properties 파일을 읽을수 없습니다");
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
}
