/*
 * Runs CEFlowExample against the live server and queue, then checks that the report it sent was
 * saved to the export path exactly as the server stored it.
 */
package example;

import static org.junit.Assert.assertEquals;
import static support.TestSupport.CONF;
import static support.TestSupport.channel;
import static support.TestSupport.printedBy;
import static support.TestSupport.read;
import static support.TestSupport.seqNo;
import static support.TestSupport.stored;
import static support.TestSupport.waitFor;

import java.io.File;

import org.junit.Test;

public class CEFlowExampleTest {

	@Test
	public void theReportItSendsArrivesInTheExportPath() throws Exception {
		// Purging first keeps old messages on the queue from being handled in place of this run's
		// report.
		channel(CONF.get("MQ_VHOST")).queuePurge(CONF.get("EXCHANGE_KEY"));

		String printed = printedBy(out -> {
			CEFlowExample.main(new String[0]);
			String seqNo = seqNo(out.toString("UTF-8"));
			// The wait happens while output is still being captured, because the sequence number
			// is only known from what the example printed.
			waitFor("the server to be told Y", () -> "Y".equals(stored(seqNo, ".dw")));
		});

		String seqNo = seqNo(printed);
		// The saved file name is the identification, an underscore and the server's sequence
		// number.
		assertEquals(stored(seqNo, ".xml"), read(new File(CONF.get("EXPORT_PATH"), "4640-2015-60002_" + seqNo + ".xml")));
	}
}
