package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import common.ErrorCode;

public class FileSenderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aMissingOrEmptyFileGives011AndAnErrorFile() throws Exception {
		FileSender sender = new FileSender("localhost:1", "key");
		long before = System.currentTimeMillis() - 1000;

		Map<Integer, String> missing = sender.sender(new File(folder.getRoot(), "none.xml").getPath());
		Map<Integer, String> empty = sender.sender(folder.newFile("empty.xml").getPath());

		assertEquals(ErrorCode.ERROR_CODE_011, missing.get(0));
		assertEquals(ErrorCode.ERROR_CODE_011_MSG, missing.get(1));
		assertEquals(ErrorCode.ERROR_CODE_011, empty.get(0));
		File[] errorFiles = new File(CollectConstants.ERROR_FILE_DIRECTORY)
				.listFiles((dir, name) -> name.endsWith("_011.xml") && new File(dir, name).lastModified() >= before);
		assertTrue(errorFiles != null && errorFiles.length > 0);
	}
}
