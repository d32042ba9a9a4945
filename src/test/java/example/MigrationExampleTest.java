package example;

import static org.junit.Assert.assertEquals;
import static support.TestSupport.CONF;
import static support.TestSupport.channel;
import static support.TestSupport.printedBy;
import static support.TestSupport.read;
import static support.TestSupport.waitFor;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class MigrationExampleTest {

	@Test
	public void leavesTheReportsOfThatDayInMig() throws Exception {
		channel(CONF.get("MQ_VHOST2")).queuePurge(CONF.get("EXCHANGE_KEY"));
		File mig = new File(CONF.get("MIGRATION_PATH"), "mig");
		FileUtils.deleteDirectory(mig);

		printedBy(out -> {
			MigrationExample.main(new String[0]);
			waitFor("the checked reports", mig::isDirectory);
		});

		File[] samples = new File("xml_sample").listFiles();
		File[] reports = mig.listFiles();
		Arrays.sort(samples);
		Arrays.sort(reports);
		assertEquals(samples.length, reports.length);
		for (int i = 0; i < samples.length; i++) {
			assertEquals(read(samples[i]), read(reports[i]));
		}
	}
}
