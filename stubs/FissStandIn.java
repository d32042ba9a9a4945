/*
 * Stand-in for the FISS sharing server, which can't be had here (see FISS-SERVER.md in the shared
 * folder): a small working server for development and tests, not the real one. It holds one
 * member, the exchange key of api.properties, keeps the reports it is sent in a folder, answers
 * the client's HTTPS calls and publishes its notices on RabbitMQ.
 *
 * Started by stubs/start.sh:
 *   java -cp "lib/*" stubs/FissStandIn.java api.properties RUN_DIR KEYSTORE KEYSTORE_PASSWORD
 */
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.MessageProperties;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.apache.commons.io.FileUtils;
import org.bson.BasicBSONEncoder;
import org.bson.BasicBSONObject;

public class FissStandIn {

	static final String DATA_START = "<sfix:SFIX_Data>", DATA_END = "</sfix:SFIX_Data>";

	/** A stored report: its file is RUN_DIR/store/SEQ_NO.xml; the checksum was taken when it was stored. */
	record Report(String fileName, String checksum, String sfixTime) {
	}

	record Migration(String zipName, String password) {
	}

	static Properties conf = new Properties();
	static File store, zips;
	static Map<String, Report> reports = new LinkedHashMap<>();
	static Map<String, Migration> migrations = new LinkedHashMap<>();
	static int lastSeqNo = 0;
	static Channel exportChannel, migrationChannel;

	interface Handler {
		void handle(HttpExchange exchange) throws Exception;
	}

	public static void main(String[] args) throws Exception {
		try (InputStream in = new FileInputStream(args[0])) {
			conf.load(in);
		}
		store = new File(args[1], "store");
		zips = new File(args[1], "zips");
		FileUtils.deleteQuietly(store);
		FileUtils.deleteQuietly(zips);
		store.mkdirs();
		zips.mkdirs();

		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(args[2])) {
			keyStore.load(in, args[3].toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, args[3].toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keyStore);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

		exportChannel = memberQueue(ssl, conf.getProperty("MQ_VHOST"));
		migrationChannel = memberQueue(ssl, conf.getProperty("MQ_VHOST2"));

		File[] samples = new File("xml_sample").listFiles((dir, name) -> name.endsWith(".xml"));
		Arrays.sort(samples);
		for (File sample : samples) {
			String xml = Files.readString(sample.toPath());
			store(xml, tag(xml, "sfix:SFIX_Identification"), tag(xml, "sfix:SFIX_Time"));
		}

		String[] hostPort = conf.getProperty("REST_BASE_URL").split(":");
		HttpsServer server = HttpsServer.create(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		route(server, "/collect/sendXmlFile", FissStandIn::collect);
		route(server, "/common/share/count", exchange -> send(exchange, 200, String.valueOf(reports.size())));
		route(server, "/export/getXmlFile", FissStandIn::getXmlFile);
		route(server, "/export/getXmlFile/result", FissStandIn::getXmlFileResult);
		route(server, "/migration/insertInfo", FissStandIn::insertInfo);
		route(server, "/migration/getMigrationData", FissStandIn::getMigrationData);
		server.start();
		System.out.println("stand-in listening on " + conf.getProperty("REST_BASE_URL") + " with " + reports.size() + " reports");
	}

	/**
	 * Opens a channel on the virtual host and declares the member's durable queue there, emptied:
	 * its notices name reports of an earlier run, which this fresh store does not hold.
	 */
	static Channel memberQueue(SSLContext ssl, String vhost) throws Exception {
		ConnectionFactory factory = new ConnectionFactory();
		factory.setHost(conf.getProperty("MQ_IP"));
		factory.setPort(Integer.parseInt(conf.getProperty("MQ_PORT")));
		factory.setUsername(conf.getProperty("MQ_VAL1"));
		factory.setPassword(conf.getProperty("MQ_VAL2"));
		factory.setVirtualHost(vhost);
		factory.useSslProtocol(ssl);
		Channel channel = factory.newConnection().createChannel();
		channel.queueDeclare(conf.getProperty("EXCHANGE_KEY"), true, false, false, null);
		channel.queuePurge(conf.getProperty("EXCHANGE_KEY"));
		return channel;
	}

	/** Requests run one at a time on the server's own thread; another exchange key gets 403. */
	static void route(HttpsServer server, String path, Handler handler) {
		server.createContext(path, exchange -> {
			try {
				String key = exchange.getRequestHeaders().getFirst("echg_key");
				System.out.println(exchange.getRequestMethod() + " " + path + " " + exchange.getRequestHeaders().entrySet());
				if (!conf.getProperty("EXCHANGE_KEY").equals(key)) {
					send(exchange, 403, "unknown exchange key");
				} else {
					handler.handle(exchange);
				}
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, e.toString());
			} finally {
				exchange.close();
			}
		});
	}

	static void collect(HttpExchange exchange) throws Exception {
		String xml = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int data = xml.indexOf(DATA_START);
		if (data < 0 || xml.lastIndexOf(DATA_END) < data) {
			send(exchange, 400, "no " + DATA_START);
			return;
		}
		String identification = tag(xml, "sfix:Identification");
		String time = tag(xml, "sfix:Timestamp");
		String header = "<sfix:SFIX_Header>\n"
				+ "    <sfix:SFIX_Identification>" + identification + "</sfix:SFIX_Identification>\n"
				+ "    <sfix:SFIX_Time>" + time + "</sfix:SFIX_Time>\n"
				+ "    <sfix:Shared_Time>" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()) + "</sfix:Shared_Time>\n"
				+ "    <sfix:Source_Organization_Code>" + identification.split("-")[0] + "</sfix:Source_Organization_Code>\n"
				+ "    <sfix:Checksum>" + checksum(xml) + "</sfix:Checksum>\n"
				+ "  </sfix:SFIX_Header>\n  ";
		String seqNo = store(xml.substring(0, data) + header + xml.substring(data), identification, time);
		notice(exportChannel, seqNo);
		send(exchange, 200, "stored as seq_no " + seqNo);
	}

	static void getXmlFile(HttpExchange exchange) throws Exception {
		String seqNo = exchange.getRequestHeaders().getFirst("seq_no");
		Report report = reports.get(seqNo);
		if (report == null) {
			send(exchange, 404, "no report " + seqNo);
			return;
		}
		byte[] body = Files.readAllBytes(new File(store, seqNo + ".xml").toPath());
		exchange.getResponseHeaders().add("fileName", report.fileName());
		exchange.getResponseHeaders().add("fileSize", String.valueOf(body.length));
		exchange.getResponseHeaders().add("chkSum", report.checksum());
		send(exchange, 200, body);
	}

	/** Records the member's download result next to the report, as SEQ_NO.dw holding Y or N. */
	static void getXmlFileResult(HttpExchange exchange) throws Exception {
		String seqNo = exchange.getRequestHeaders().getFirst("seq_no");
		if (!reports.containsKey(seqNo)) {
			send(exchange, 404, "no report " + seqNo);
			return;
		}
		String dwYn = exchange.getRequestHeaders().getFirst("dw_yn");
		Files.writeString(new File(store, seqNo + ".dw").toPath(), dwYn);
		send(exchange, 200, "seq_no " + seqNo + " dw_yn " + dwYn);
	}

	static void insertInfo(HttpExchange exchange) throws Exception {
		String start = exchange.getRequestHeaders().getFirst("start_dtm");
		String end = exchange.getRequestHeaders().getFirst("end_dtm");
		List<String> inRange = new ArrayList<>();
		for (Map.Entry<String, Report> entry : reports.entrySet()) {
			String time = entry.getValue().sfixTime();
			String date = time.length() >= 10 ? time.substring(0, 10) : time;
			if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
				inRange.add(entry.getKey());
			}
		}
		if (inRange.isEmpty()) {
			send(exchange, 404, "no reports from " + start + " to " + end);
			return;
		}
		String seqNo = String.valueOf(++lastSeqNo);
		Migration migration = new Migration("MIG_" + seqNo + ".zip", HexFormat.of().formatHex(new SecureRandom().generateSeed(8)));
		ZipFile zip = new ZipFile(new File(zips, migration.zipName()));
		for (String reportSeqNo : inRange) {
			ZipParameters parameters = new ZipParameters();
			parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
			parameters.setPassword(migration.password());
			parameters.setSourceExternalStream(true);
			parameters.setFileNameInZip(reports.get(reportSeqNo).fileName() + ".xml");
			zip.addStream(new ByteArrayInputStream(Files.readAllBytes(new File(store, reportSeqNo + ".xml").toPath())), parameters);
		}
		migrations.put(seqNo, migration);
		notice(migrationChannel, seqNo);
		send(exchange, 200, "migration seq_no " + seqNo + " holds " + inRange.size() + " reports");
	}

	static void getMigrationData(HttpExchange exchange) throws Exception {
		String seqNo = exchange.getRequestHeaders().getFirst("seq_no");
		Migration migration = migrations.get(seqNo);
		if (migration == null) {
			send(exchange, 404, "no migration " + seqNo);
			return;
		}
		exchange.getResponseHeaders().add("zipName", migration.zipName());
		exchange.getResponseHeaders().add("zipPw", migration.password());
		send(exchange, 200, Files.readAllBytes(new File(zips, migration.zipName()).toPath()));
	}

	/** Stores a report that already has its header under a new seq_no. */
	static String store(String xml, String identification, String sfixTime) throws Exception {
		String seqNo = String.valueOf(++lastSeqNo);
		Files.writeString(new File(store, seqNo + ".xml").toPath(), xml);
		reports.put(seqNo, new Report(identification + "_" + seqNo, checksum(xml), sfixTime));
		return seqNo;
	}

	static void notice(Channel channel, String seqNo) throws Exception {
		BasicBSONObject notice = new BasicBSONObject("seq_no", seqNo)
				.append("partition_time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
				.append("auto_yn", "Y");
		channel.basicPublish("", conf.getProperty("EXCHANGE_KEY"), MessageProperties.PERSISTENT_BASIC, new BasicBSONEncoder().encode(notice));
	}

	/** Lowercase hex SHA-256 of the UTF-8 text from the first SFIX_Data start tag to the last end tag. */
	static String checksum(String xml) throws Exception {
		String data = xml.substring(xml.indexOf(DATA_START), xml.lastIndexOf(DATA_END) + DATA_END.length());
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8)));
	}

	static String tag(String xml, String name) {
		Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
		return matcher.find() ? matcher.group(1) : "";
	}

	static void send(HttpExchange exchange, int status, String text) throws IOException {
		send(exchange, status, text.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
	}
}
