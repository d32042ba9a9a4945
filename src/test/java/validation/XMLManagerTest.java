/*
 * Checks XMLManager's well-formedness checks. main must report every sample as valid both ways.
 * The read methods return a list whose first entry is a code: 130 for malformed XML, read from a
 * file or from a string, and 120 for a path with no file.
 */
package validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.printedBy;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void mainFindsEverySampleWellFormedReadAsFileAndAsString() throws Exception {
		String text = printedBy(printed -> XMLManager.main(new String[0]));

		// The -1 limit keeps a trailing empty piece, so pieces minus one counts the phrase even at
		// the very end of the text; six occurrences give seven pieces.
		assertEquals(text, 6, text.split("XML validation : True", -1).length - 1);
		assertFalse(text, text.contains("False"));
	}

	@Test
	public void brokenXmlGives130AndAMissingFileGives120() throws Exception {
		File broken = folder.newFile("broken.xml");
		// The b element is never closed, so this text is not well formed.
		Files.write(broken.toPath(), "<a><b></a>".getBytes("UTF-8"));
		XMLManager manager = new XMLManager();

		List<String> fromFile = manager.readFile(broken.getPath());
		assertEquals("130", fromFile.get(0));
		// A failure holds exactly two entries: the code and one message.
		assertEquals(2, fromFile.size());

		List<String> fromString = manager.readString("<a>\n<b></a>");
		assertEquals("130", fromString.get(0));

		List<String> missing = manager.readFile(new File(folder.getRoot(), "none.xml").getPath());
		assertEquals("120", missing.get(0));
		// The 120 message names the path that was asked for.
		assertTrue(missing.get(1).contains("none.xml"));
	}
}
