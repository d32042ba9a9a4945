/*
 * Runs CollectExample, then compares the sample XML it wrote with the report the server stored.
 * The data part must be identical, and the stored header must carry the identification, the report
 * time, a share time, the source organization and a SHA-256 checksum of that data part.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.printedBy;
import static support.TestSupport.read;
import static support.TestSupport.seqNo;
import static support.TestSupport.stored;

import java.io.File;
import java.security.MessageDigest;

import org.junit.Test;

public class CollectExampleTest {

	/**
	 * Cuts out everything from the opening SFIX_Data tag through the closing one, tags included,
	 * so header differences are ignored.
	 */
	private static String data(String xml) {
		return xml.substring(xml.indexOf("<sfix:SFIX_Data>"), xml.lastIndexOf("</sfix:SFIX_Data>") + "</sfix:SFIX_Data>".length());
	}

	@Test
	public void writesSampleXmlAndTheServerStoresItWithItsHeader() throws Exception {
		String printed = printedBy(out -> CollectExample.main(new String[0]));

		assertTrue(printed, printed.contains("[FISS Collect] [OK]"));
		String sent = read(new File("sample.xml"));
		String report = stored(seqNo(printed), ".xml");
		assertEquals(data(sent), data(report));
		StringBuilder checksum = new StringBuilder();
		// The expected checksum is the lower-case hex SHA-256 of the data part's UTF-8 bytes, two
		// hex digits per byte, 64 characters in all.
		for (byte b : MessageDigest.getInstance("SHA-256").digest(data(sent).getBytes("UTF-8"))) {
			checksum.append(String.format("%02x", b));
		}
		// Shared_Time is set by the server, so only its yyyy-MM-ddTHH:mm:ss shape is checked,
		// while the other header values must match exactly.
		assertTrue(report, report.matches("(?s).*<sfix:SFIX_Header>\\s*"
				+ "<sfix:SFIX_Identification>4640-2015-60002</sfix:SFIX_Identification>\\s*"
				+ "<sfix:SFIX_Time>2015-07-26T09:00:00</sfix:SFIX_Time>\\s*"
				+ "<sfix:Shared_Time>\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d</sfix:Shared_Time>\\s*"
				+ "<sfix:Source_Organization_Code>4640</sfix:Source_Organization_Code>\\s*"
				+ "<sfix:Checksum>" + checksum + "</sfix:Checksum>\\s*"
				+ "</sfix:SFIX_Header>\\s*<sfix:SFIX_Data>.*"));
	}
}
