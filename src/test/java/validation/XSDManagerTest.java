/*
 * Checks XSDManager against a test schema. A valid document and a schema whose imports all resolve
 * give empty lists. Failures come back as a code followed by a Korean message: 150 for content the
 * schema rejects, and 140 when an imported schema file cannot be loaded.
 */
package validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class XSDManagerTest {

	private static final String XSD = "src/test/resources/xsd/report.xsd";

	@Test
	public void aValidDocumentGivesNoErrors() {
		// validationByWeb takes the schema then the document; read checks the schema on its own.
		assertEquals(0, new XSDManager().validationByWeb(XSD, "src/test/resources/xsd/report.xml").size());
		assertEquals(0, new XSDManager().read(XSD).size());
	}

	@Test
	public void anInvalidDocumentGives150WithTheKoreanMessage() {
		// 매우높음 is not one of the values the schema allows for Level. Only the start and end of the
		// message are fixed, since its middle lists the allowed values.
		List<String> error = new XSDManager().validationByString(XSD,
				"<r:Report xmlns:r=\"http://test.fiss/report\"><r:Level>매우높음</r:Level></r:Report>");

		assertEquals("150", error.get(0));
		assertTrue(error.get(1), error.get(1).startsWith("매우높음 값은 "));
		assertTrue(error.get(1), error.get(1).endsWith(" 목록의 값이어야 합니다. "));
	}

	@Test
	public void anAttributeTheSchemaDoesNotAllowGives150() {
		List<String> error = new XSDManager().validationByString(XSD,
				"<r:Report xmlns:r=\"http://test.fiss/report\" extra=\"1\"><r:Level>긴급</r:Level></r:Report>");

		assertEquals("150", error.get(0));
		// The whole message is compared, including its trailing space.
		assertEquals("extra 해당위치에 Report 항목이 없습니다. ", error.get(1));
	}

	@Test
	public void anImportWithOnlyANamespaceNamesNoFileToCheck() {
		// Here read returns an empty list, so an import that gives only a namespace is not an
		// error.
		assertEquals(0, new XSDManager().read("src/test/resources/xsd/namespace-import.xsd").size());
	}

	@Test
	public void aMissingImportedSchemaGives140() {
		List<String> error = new XSDManager().read("src/test/resources/xsd/missing-import.xsd");

		assertEquals("140", error.get(0));
		// The 140 message names the schema file that could not be loaded.
		assertTrue(error.get(1), error.get(1).contains("absent.xsd"));
	}
}
