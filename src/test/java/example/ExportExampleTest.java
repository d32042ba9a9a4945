/*
 * Tests ExportExample as a separate process against the live server and queue. Two tests send a
 * report and check that it is saved byte for byte, that the server is told Y and that the message
 * is acked; one of them runs under a non-UTF-8 default charset. Two tests point EXPORT_PATH at a
 * missing folder and expect error 004, including when the settings file has lines without an
 * equals sign.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.CONF;
import static support.TestSupport.report;
import static support.TestSupport.channel;
import static support.TestSupport.errorFileSince;
import static support.TestSupport.exampleFolder;
import static support.TestSupport.printedBy;
import static support.TestSupport.read;
import static support.TestSupport.seqNo;
import static support.TestSupport.startExample;
import static support.TestSupport.stored;
import static support.TestSupport.waitFor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.rabbitmq.client.Channel;

import collect.FileSender;
import common.CertKeyStore;
import export.ExportConstants;

public class ExportExampleTest {

	private static final String QUEUE = CONF.get("EXCHANGE_KEY");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Wraps the checked IOException so the call can be used inside the waitFor condition.
	 */
	private static long consumers(Channel channel) {
		try {
			return channel.consumerCount(QUEUE);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the example with these java options, sends a report with Korean text and checks that it arrives. */
	private void receivesAReport(String identification, String... options) throws Exception {
		// The queue is purged so that the only message the example receives is the one sent below.
		Channel channel = channel(CONF.get("MQ_VHOST"));
		channel.queuePurge(QUEUE);
		File output = folder.newFile("ExportExample.out");
		Process example = startExample(ExportExample.class, new File("."), output, options);
		String seqNo;
		try {
			// Sending only after the example's consumer is registered ensures that this consumer,
			// not a later one, gets the message.
			waitFor("the example's consumer", () -> consumers(channel) == 1);
			// The certificate must be in the store before FileSender can reach the server over
			// HTTPS.
			new CertKeyStore().getCertKeyStore(CONF.get("REST_BASE_URL"), "Collect");
			seqNo = seqNo(printedBy(out -> new FileSender(CONF.get("REST_BASE_URL"), QUEUE).sender(report(identification, "2015-07-26T09:00:00"))));

			waitFor("the server to be told Y", () -> "Y".equals(stored(seqNo, ".dw")));
			waitFor("the ack", () -> read(output).contains("File Download OK."));
			// Gives the example time to ack the message before it is stopped.
			Thread.sleep(1000);
		} finally {
			// The process is stopped even when a wait fails, so no consumer lingers on the queue
			// for later tests.
			example.destroy();
			example.waitFor(30, TimeUnit.SECONDS);
		}
		assertEquals(stored(seqNo, ".xml"), read(new File(CONF.get("EXPORT_PATH"), identification + "_" + seqNo + ".xml")));
		// After the process ends, an unacked message would be returned to the queue, so an empty
		// queue shows the ack was sent.
		Thread.sleep(1000);
		assertEquals("an unacked message would be back in the queue", 0, channel.messageCount(QUEUE));
	}

	@Test
	public void downloadsEachNoticedReportTellsTheServerYAndAcksTheMessage() throws Exception {
		receivesAReport("4640-2015-07260003");
	}

	@Test
	public void aReportIsCheckedAndSavedAsUtf8WhereTheDefaultCharsetIsAnother() throws Exception {
		// With ISO-8859-1 as the default charset, the check passes only if the example reads and
		// writes the report as UTF-8 explicitly.
		receivesAReport("4640-2015-07260004", "-Dfile.encoding=ISO-8859-1");
	}

	/** Runs the example in a folder whose settings name an absent EXPORT_PATH and end with the given lines. */
	private String runWithAbsentExportPath(String lastLines) throws Exception {
		File dir = folder.getRoot();
		// Only the EXPORT_PATH line of the settings is changed, to a folder inside the temporary
		// root that is never created.
		exampleFolder(dir, read(new File("api.properties")).replace("EXPORT_PATH=" + CONF.get("EXPORT_PATH"),
				"EXPORT_PATH=" + new File(dir, "absent")) + lastLines);
		File output = folder.newFile("ExportExample.out");

		Process example = startExample(ExportExample.class, dir, output);

		// With no export folder the example must exit by itself within 60 seconds.
		assertTrue(example.waitFor(60, TimeUnit.SECONDS));
		return read(output);
	}

	@Test
	public void aMissingExportPathGives004() throws Exception {
		long since = System.currentTimeMillis();

		String printed = runWithAbsentExportPath("");

		assertTrue(printed, printed.contains("[FISS Export] [ERROR] 설정 파일의 다운로드 폴더를 생성후 실행해 주십시오"));
		assertTrue(errorFileSince(ExportConstants.ERROR_FILE_DIRECTORY, "004", since));
	}

	@Test
	public void settingsLinesWithoutAnEqualsSignAreSkipped() throws Exception {
		// A blank line and a line with no equals sign are added; getting the same 004 message
		// shows that parsing went past them.
		String printed = runWithAbsentExportPath("   \nNOT_A_SETTING\n");

		assertTrue(printed, printed.contains("[FISS Export] [ERROR] 설정 파일의 다운로드 폴더를 생성후 실행해 주십시오"));
	}
}
