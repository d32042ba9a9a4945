package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.CONF;
import static support.TestSupport.report;
import static support.TestSupport.printedBy;

import org.junit.Test;

import collect.FileSender;
import common.HttpsClient;

public class ShareCountExampleTest {

	@Test
	public void printsTheServersCountWhichGrowsWithEachReportSent() throws Exception {
		String printed = printedBy(out -> ShareCountExample.main(new String[0]));

		assertTrue(printed, printed.matches("(?s)returnCount : \\d+\n"));
		int count = Integer.parseInt(printed.replaceAll("\\D", ""));
		assertEquals("000", new FileSender(CONF.get("REST_BASE_URL"), CONF.get("EXCHANGE_KEY")).sender(report("4640-2015-07260001", "2015-07-26T09:00:00")).get(0));
		assertEquals(String.valueOf(count + 1), HttpsClient.getShareCount(CONF.get("REST_BASE_URL"), "total", CONF.get("EXCHANGE_KEY")));
	}
}
