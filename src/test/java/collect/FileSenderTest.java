/*
 * Tests FileSender against a temporary folder and against the live server named in the test
 * settings. One test covers the local file check and its error file, and the other the status the
 * server gives for an unknown exchange key.
 */
package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.CONF;
import static support.TestSupport.report;
import static support.TestSupport.errorFileSince;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import common.CertKeyStore;
import common.ErrorCode;

public class FileSenderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aMissingOrEmptyFileGives011AndAnErrorFile() throws Exception {
		// Port 1 on localhost is never contacted, because the file check fails before any client
		// is built.
		FileSender sender = new FileSender("localhost:1", "key");
		// The time is taken before sending so that errorFileSince only counts error files written
		// by this test.
		long before = System.currentTimeMillis();

		Map<Integer, String> missing = sender.sender(new File(folder.getRoot(), "none.xml").getPath());
		// A zero-byte file is refused the same way as a missing one.
		Map<Integer, String> empty = sender.sender(folder.newFile("empty.xml").getPath());

		assertEquals(ErrorCode.ERROR_CODE_011, missing.get(0));
		assertEquals(ErrorCode.ERROR_CODE_011_MSG, missing.get(1));
		assertEquals(ErrorCode.ERROR_CODE_011, empty.get(0));
		assertTrue(errorFileSince(CollectConstants.ERROR_FILE_DIRECTORY, "011", before));
	}

	@Test
	public void anotherExchangeKeyGetsTheServersStatusAndReason() throws Exception {
		// The server certificate has to be loaded into the store first, or the HTTPS call would
		// fail before the key is checked.
		new CertKeyStore().getCertKeyStore(CONF.get("REST_BASE_URL"), "Collect");

		// The report is valid and only the key is unknown, so any non-200 result comes from the
		// key check.
		Map<Integer, String> result = new FileSender(CONF.get("REST_BASE_URL"), "another-key").sender(report("4640-2015-07260004", "2015-07-26T09:00:00"));

		assertEquals("403", result.get(0));
		assertEquals("Forbidden", result.get(1));
	}
}
