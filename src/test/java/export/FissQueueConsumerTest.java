/*
 * Tests FissQueueConsumer against the live queue and server with a report that is broken after it
 * is stored, once with changed content and once with its data tags removed. Each case must give
 * error 121, tell the server N, save nothing, and leave the message unacked so that it returns to
 * the queue.
 */
package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.CONF;
import static support.TestSupport.report;
import static support.TestSupport.channel;
import static support.TestSupport.errorFileSince;
import static support.TestSupport.printedBy;
import static support.TestSupport.seqNo;
import static support.TestSupport.stored;
import static support.TestSupport.waitFor;

import java.io.File;

import org.junit.Test;

import com.rabbitmq.client.Channel;

import collect.FileSender;
import common.CertKeyStore;
import support.TestSupport;

public class FissQueueConsumerTest {

	private static final String QUEUE = CONF.get("EXCHANGE_KEY");

	/** A stored report, once changed, gives 121: it is not saved or acked and the server is told N. */
	private void refusedOnceChanged(String identification, TestSupport.Change change) throws Exception {
		new CertKeyStore().getCertKeyStore(CONF.get("REST_BASE_URL"), "Export");
		Channel channel = channel(CONF.get("MQ_VHOST"));
		channel.queuePurge(QUEUE);
		// The report is sent and stored first; the sequence number read from the output says which
		// stored copy to change.
		String seqNo = seqNo(printedBy(out -> new FileSender(CONF.get("REST_BASE_URL"), QUEUE).sender(report(identification, "2015-07-26T09:00:00"))));
		change.apply(seqNo);
		// Taken after the send, so errorFileSince counts only the consumer's own error file.
		long since = System.currentTimeMillis();

		// Auto-ack is false, so a message counts as handled only when the consumer acks it.
		channel.basicConsume(QUEUE, false, new FissQueueConsumer(channel, CONF));

		waitFor("the server to be told N", () -> "N".equals(stored(seqNo, ".dw")));
		assertFalse(new File(CONF.get("EXPORT_PATH"), identification + "_" + seqNo + ".xml").exists());
		assertTrue(errorFileSince(ExportConstants.ERROR_FILE_DIRECTORY, "121", since));
		// Closing the connection returns every unacked message to the queue, which the following
		// wait checks from a new channel.
		channel.getConnection().close();
		Channel after = channel(CONF.get("MQ_VHOST"));
		waitFor("the unacked message back in the queue", () -> {
			try {
				// Counting can throw while the broker is still requeuing, so that case is treated
				// as not ready yet.
				return after.messageCount(QUEUE) == 1;
			} catch (Exception e) {
				return false;
			}
		});
		// The returned message is purged so it does not reach later tests.
		after.queuePurge(QUEUE);
	}

	@Test
	public void aReportWhoseChecksumDoesNotMatchGives121IsNotSavedOrAckedAndTheServerIsToldN() throws Exception {
		refusedOnceChanged("4640-2015-07260002", TestSupport::tamper);
	}

	@Test
	public void aReportWithoutItsDataTagsGives121() throws Exception {
		refusedOnceChanged("4640-2015-07260005", TestSupport::untag);
	}
}
