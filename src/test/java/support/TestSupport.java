package support;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.ConnectionFactory;

import sfix.Information;
import sfix.SFIXData;
import sfix.SFIXPackage;
import sfix.Version;

/**
 * What the tests share: the settings of api.properties, the stand-in's store (stubs/run/store,
 * SEQ_NO.xml and SEQ_NO.dw), RabbitMQ queues, captured output and examples started as users start
 * them.
 */
public final class TestSupport {

	public static final HashMap<String, String> CONF = new HashMap<String, String>();
	public static final File STORE = new File("stubs/run/store");

	static {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream("api.properties")) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		for (String key : properties.stringPropertyNames()) {
			CONF.put(key, properties.getProperty(key));
		}
	}

	public interface Action {
		void run(ByteArrayOutputStream printed) throws Exception;
	}

	/** Runs the action with System.out going into a buffer, which it may read, and returns what was printed. */
	public static String printedBy(Action action) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			action.run(printed);
			return printed.toString("UTF-8");
		} finally {
			System.setOut(out);
		}
	}

	/** The seq_no from the stand-in's answer that a sender printed. */
	public static String seqNo(String printed) {
		Matcher matcher = Pattern.compile("seq_no (\\d+)").matcher(printed);
		assertTrue(printed, matcher.find());
		return matcher.group(1);
	}

	/** The stand-in's SEQ_NO.xml (the report) or SEQ_NO.dw (the download result), or null. */
	public static String stored(String seqNo, String ending) {
		File file = new File(STORE, seqNo + ending);
		return file.isFile() ? read(file) : null;
	}

	/** A report as a member writes it, with no header yet, in a temporary file. */
	public static String report(String identification, String timestamp) throws Exception {
		Information information = new Information();
		information.setVersion(Version.SFIX_VER_1_0);
		information.setIdentification(identification);
		information.setTimestamp(timestamp);
		information.setDescription("테스트");
		SFIXData data = new SFIXData();
		data.setInformation(information);
		SFIXPackage sfixPackage = new SFIXPackage();
		sfixPackage.setSFIXData(data);
		File file = File.createTempFile("report", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), sfixPackage.toXml().getBytes("UTF-8"));
		return file.getPath();
	}

	/** Changes a stored report inside its sfix:SFIX_Data, after its checksum was taken. */
	public static void tamper(String seqNo) throws IOException {
		String xml = stored(seqNo, ".xml");
		Files.write(new File(STORE, seqNo + ".xml").toPath(), xml.replace("</sfix:Information>",
				"  <sfix:Description>tampered</sfix:Description>\n    </sfix:Information>").getBytes("UTF-8"));
	}

	/** A change to the stand-in's stored report of this seq_no, such as tamper or untag. */
	public interface Change {
		void apply(String seqNo) throws Exception;
	}

	/** Renames a stored report's sfix:SFIX_Data element, so that its body holds no data to check. */
	public static void untag(String seqNo) throws IOException {
		Files.write(new File(STORE, seqNo + ".xml").toPath(),
				stored(seqNo, ".xml").replace("sfix:SFIX_Data>", "sfix:Data>").getBytes("UTF-8"));
	}

	/**
	 * A channel on the virtual host of the member's queue. Its TLS context is its own: the JDK's
	 * default one must not be made before an example has set its trust store.
	 */
	public static Channel channel(String vhost) throws Exception {
		ConnectionFactory factory = new ConnectionFactory();
		factory.setHost(CONF.get("MQ_IP"));
		factory.setPort(Integer.parseInt(CONF.get("MQ_PORT")));
		factory.setUsername(CONF.get("MQ_VAL1"));
		factory.setPassword(CONF.get("MQ_VAL2"));
		factory.setVirtualHost(vhost);
		factory.useSslProtocol("TLSv1.2");
		return factory.newConnection().createChannel();
	}

	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue("waited 30 s for " + what, condition.getAsBoolean());
	}

	/** Starts an example as the README does, in the folder dir; later options override the README's. */
	public static Process startExample(Class<?> example, File dir, File output, String... options) throws IOException {
		List<String> command = new ArrayList<String>(Arrays.asList("java", "--add-opens",
				"java.base/jdk.internal.loader=ALL-UNNAMED", "-Dfile.encoding=UTF-8"));
		command.addAll(Arrays.asList(options));
		command.addAll(Arrays.asList("-cp", new File("target/classes").getAbsolutePath(), example.getName()));
		return new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(output).start();
	}

	/** Lays out dir as the folder users start the examples from: these settings as api.properties, and lib. */
	public static File exampleFolder(File dir, String settings) throws IOException {
		Files.write(new File(dir, "api.properties").toPath(), settings.getBytes("UTF-8"));
		Files.createSymbolicLink(new File(dir, "lib").toPath(), new File("lib").getAbsoluteFile().toPath());
		return dir;
	}

	public static String read(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), "UTF-8");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Whether an error file with this code was written into the folder since the given time. */
	public static boolean errorFileSince(String folder, String code, long since) {
		File[] files = new File(folder).listFiles(
				(dir, name) -> name.endsWith("_" + code + ".xml") && new File(dir, name).lastModified() >= since - 1000);
		return files != null && files.length > 0;
	}
}
