/*
 * Checks that MigFileGetter refuses a migration holding a report that was changed after the server
 * took its checksum, and how MigInfoSender answers an empty date range. The helper first sends one
 * report with FileSender, then changes the server's stored copy, then asks MigInfoSender for a
 * one-day migration and fetches it with MigFileGetter. Both seq_no values are parsed from what the
 * senders print. The tests share the server's store, the MIGRATION_PATH folder and the member's
 * RabbitMQ queue on MQ_VHOST2.
 */
package migration;

import static org.junit.Assert.assertEquals;
import static support.TestSupport.CONF;
import static support.TestSupport.channel;
import static support.TestSupport.printedBy;
import static support.TestSupport.report;
import static support.TestSupport.seqNo;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import collect.FileSender;
import common.CertKeyStore;
import support.TestSupport;

public class MigFileGetterTest {

	private static final String SERVER = CONF.get("REST_BASE_URL"), KEY = CONF.get("EXCHANGE_KEY");

	@Before
	public void loadCertificate() {
		new CertKeyStore().getCertKeyStore(SERVER, "Migration");
	}

	/** The only report of that day, once changed, gives 121 and leaves MIGRATION_PATH as it was. */
	private void refusedOnceChanged(String day, TestSupport.Change change) throws Exception {
		// Order matters: the stored report is changed before the migration is requested, so the
		// bundle fetched below is made from the changed copy.
		change.apply(seqNo(printedBy(out -> new FileSender(SERVER, KEY).sender(report("4640-2015-12200001", day + "T10:00:00")))));
		InfoKey infoKey = new InfoKey();
		// The same day is both start and end, so the range covers that one day, and the printed
		// seq_no names the migration, not the report.
		infoKey.seq_no = seqNo(printedBy(out -> new MigInfoSender(SERVER, KEY).sender(day, day)));
		File migrationPath = new File(CONF.get("MIGRATION_PATH"));
		String[] before = migrationPath.list();

		Map<Integer, String> result = new MigFileGetter(SERVER).getter(KEY, migrationPath.getPath(), infoKey);

		assertEquals("121", result.get(0));
		String[] after = migrationPath.list();
		// File.list gives no set order, so both listings are sorted before they are compared.
		Arrays.sort(before);
		Arrays.sort(after);
		assertEquals(Arrays.asList(before), Arrays.asList(after));
		// Empties the member's queue on the second virtual host, so the notice for this migration
		// does not reach a later test.
		channel(CONF.get("MQ_VHOST2")).queuePurge(KEY);
	}

	@Test
	public void aReportWhoseChecksumDoesNotMatchGives121AndTheUnzippedFolderIsRemoved() throws Exception {
		// Each refusal test uses a day of its own, so its range holds only its own report.
		refusedOnceChanged("2015-12-20", TestSupport::tamper);
	}

	@Test
	public void aReportWithoutItsDataTagsGives121() throws Exception {
		refusedOnceChanged("2015-12-21", TestSupport::untag);
	}

	@Test
	public void aRangeWithNoReportsGivesTheServersStatusAndReason() {
		// No report falls on 1999-01-01, so the server's status and reason come back as entries 0
		// and 1.
		Map<Integer, String> result = new MigInfoSender(SERVER, KEY).sender("1999-01-01", "1999-01-01");

		assertEquals("404", result.get(0));
		assertEquals("Not Found", result.get(1));
	}
}
