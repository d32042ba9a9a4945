package migration;

import static org.junit.Assert.assertEquals;
import static support.TestSupport.CONF;
import static support.TestSupport.channel;
import static support.TestSupport.printedBy;
import static support.TestSupport.report;
import static support.TestSupport.seqNo;
import static support.TestSupport.tamper;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import collect.FileSender;
import common.CertKeyStore;

public class MigFileGetterTest {

	private static final String SERVER = CONF.get("REST_BASE_URL"), KEY = CONF.get("EXCHANGE_KEY");

	@Before
	public void loadCertificate() {
		new CertKeyStore().getCertKeyStore(SERVER, "Migration");
	}

	@Test
	public void aReportWhoseChecksumDoesNotMatchGives121AndTheUnzippedFolderIsRemoved() throws Exception {
		tamper(seqNo(printedBy(out -> new FileSender(SERVER, KEY).sender(report("4640-2015-12200001", "2015-12-20T10:00:00")))));
		InfoKey infoKey = new InfoKey();
		infoKey.seq_no = seqNo(printedBy(out -> new MigInfoSender(SERVER, KEY).sender("2015-12-20", "2015-12-20")));
		File migrationPath = new File(CONF.get("MIGRATION_PATH"));
		String[] before = migrationPath.list();

		Map<Integer, String> result = new MigFileGetter(SERVER).getter(KEY, migrationPath.getPath(), infoKey);

		assertEquals("121", result.get(0));
		String[] after = migrationPath.list();
		Arrays.sort(before);
		Arrays.sort(after);
		assertEquals(Arrays.asList(before), Arrays.asList(after));
		channel(CONF.get("MQ_VHOST2")).queuePurge(KEY);
	}

	@Test
	public void aRangeWithNoReportsGivesTheServersStatusAndReason() {
		Map<Integer, String> result = new MigInfoSender(SERVER, KEY).sender("1999-01-01", "1999-01-01");

		assertEquals("404", result.get(0));
		assertEquals("Not Found", result.get(1));
	}
}
