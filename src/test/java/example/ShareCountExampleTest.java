/*
 * Tests ShareCountExample against the live server. One test shows that the count it prints grows
 * by one after one report is sent; the other runs it as a separate process with extra settings
 * lines and expects the same output shape.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.CONF;
import static support.TestSupport.exampleFolder;
import static support.TestSupport.report;
import static support.TestSupport.printedBy;
import static support.TestSupport.read;
import static support.TestSupport.startExample;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import collect.FileSender;
import common.HttpsClient;

public class ShareCountExampleTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void printsTheServersCountWhichGrowsWithEachReportSent() throws Exception {
		String printed = printedBy(out -> ShareCountExample.main(new String[0]));

		// The whole output must be that single line, so any other output fails the match.
		assertTrue(printed, printed.matches("(?s)returnCount : \\d+\n"));
		// Removing every non-digit leaves just the count, e.g. "returnCount : 42\n" gives 42.
		int count = Integer.parseInt(printed.replaceAll("\\D", ""));
		assertEquals("000", new FileSender(CONF.get("REST_BASE_URL"), CONF.get("EXCHANGE_KEY")).sender(report("4640-2015-07260001", "2015-07-26T09:00:00")).get(0));
		// The "total" count must now be exactly one higher, which holds only if no other report
		// reached the server between the two reads.
		assertEquals(String.valueOf(count + 1), HttpsClient.getShareCount(CONF.get("REST_BASE_URL"), "total", CONF.get("EXCHANGE_KEY")));
	}

	@Test
	public void settingsLinesWithoutAnEqualsSignAreSkipped() throws Exception {
		// A blank line and a line without an equals sign follow the normal settings, to show they
		// are skipped rather than stopping the run.
		File dir = exampleFolder(folder.getRoot(), read(new File("api.properties")) + "   \nNOT_A_SETTING\n");
		File output = folder.newFile("ShareCountExample.out");

		assertTrue(startExample(ShareCountExample.class, dir, output).waitFor(60, TimeUnit.SECONDS));

		assertTrue(read(output), read(output).matches("(?s).*returnCount : \\d+\n"));
	}
}
