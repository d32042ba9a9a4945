/*
 * Tests MigrationExample, directly and as a separate process with extra settings lines, by waiting
 * for its mig folder and comparing each file in it with the same-named file in xml_sample.
 */
package example;

import static org.junit.Assert.assertEquals;
import static support.TestSupport.CONF;
import static support.TestSupport.channel;
import static support.TestSupport.exampleFolder;
import static support.TestSupport.printedBy;
import static support.TestSupport.read;
import static support.TestSupport.startExample;
import static support.TestSupport.waitFor;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MigrationExampleTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Both listings are sorted so that files pair up by name, and the counts must match before the
	 * contents are compared pair by pair.
	 */
	private static void assertSamples(File mig) {
		File[] samples = new File("xml_sample").listFiles();
		File[] reports = mig.listFiles();
		Arrays.sort(samples);
		Arrays.sort(reports);
		assertEquals(samples.length, reports.length);
		for (int i = 0; i < samples.length; i++) {
			assertEquals(read(samples[i]), read(reports[i]));
		}
	}

	@Test
	public void leavesTheReportsOfThatDayInMig() throws Exception {
		// Migration uses the second virtual host, so that queue is the one purged.
		channel(CONF.get("MQ_VHOST2")).queuePurge(CONF.get("EXCHANGE_KEY"));
		File mig = new File(CONF.get("MIGRATION_PATH"), "mig");
		// The folder is deleted first, so that its reappearance marks output from this run.
		FileUtils.deleteDirectory(mig);

		printedBy(out -> {
			MigrationExample.main(new String[0]);
			// The wait happens inside the capture, because the example's work may still be going
			// on after main returns.
			waitFor("the checked reports", mig::isDirectory);
		});

		assertSamples(mig);
	}

	@Test
	public void settingsLinesWithoutAnEqualsSignAreSkipped() throws Exception {
		channel(CONF.get("MQ_VHOST2")).queuePurge(CONF.get("EXCHANGE_KEY"));
		File dir = exampleFolder(folder.getRoot(), read(new File("api.properties")) + "   \nNOT_A_SETTING\n");
		// Here the mig folder is looked for under the temporary root where the example process
		// runs.
		File mig = new File(folder.newFolder(CONF.get("MIGRATION_PATH")), "mig");

		Process example = startExample(MigrationExample.class, dir, folder.newFile("MigrationExample.out"));
		try {
			waitFor("the checked reports", mig::isDirectory);
		} finally {
			// The process is stopped even if the wait fails, so it does not keep consuming after
			// the test.
			example.destroy();
			example.waitFor(30, TimeUnit.SECONDS);
		}
		assertSamples(mig);
	}
}
