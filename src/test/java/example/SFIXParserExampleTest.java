/*
 * Runs SFIXParserExample in-process with both standard streams captured. It checks that nothing
 * went to standard error and that the printed header, a data value, the organization code and both
 * forms of the time appear.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SFIXParserExampleTest {

	@Test
	public void printsTheHeaderTheValuesTheOrganizationLabelAndTheTimeRoundTrip() throws Exception {
		// The original streams are kept and put back in finally, so a failure in main cannot leave
		// later tests printing into these buffers.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream(), errors = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		System.setErr(new PrintStream(errors, true, "UTF-8"));
		try {
			SFIXParserExample.main(new String[0]);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		String text = printed.toString("UTF-8");

		assertEquals("", errors.toString("UTF-8"));
		assertTrue(text, text.matches("(?s).*getIdentification\\(\\)\\s+: 4640-2015-12150001\n.*"));
		// The checksum line must be 64 lower-case hex characters, the length of a hex SHA-256
		// digest.
		assertTrue(text, text.matches("(?s).*getChecksum\\(\\)\\s+: [0-9a-f]{64}\n.*"));
		assertTrue(text, text.contains("Deposit_Account_Number=110-200-333"));
		assertTrue(text, text.matches("(?s).*returnMap code\\s+: 4640\n.*"));
		// The same moment appears in the compact form 20151215102030 and in the ISO form
		// 2015-12-15T10:20:30, showing that the conversion runs both ways.
		assertTrue(text, text.matches("(?s).*date\\s+: 20151215102030\n.*"));
		assertTrue(text, text.matches("(?s).*returnDate\\s+: 2015-12-15T10:20:30\n.*"));
	}
}
