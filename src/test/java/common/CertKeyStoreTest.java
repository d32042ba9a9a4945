/*
 * Tests CertKeyStore end to end against the live server: fetching its certificate into the
 * in-memory store, saving that store as the file fiss_cert, and moving that file into the library
 * folder.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.CONF;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import org.junit.Test;

public class CertKeyStoreTest {

	@Test
	public void loadsTheStoreThenSavesTheServersCertificateAndDeletesIt() throws Exception {
		CertKeyStore certKeyStore = new CertKeyStore();

		// "000" under key 0 is the success code, and afterwards the store holds exactly one
		// certificate.
		assertEquals("000", certKeyStore.getCertKeyStore(CONF.get("REST_BASE_URL"), "Collect").get(0));
		KeyStore trusted = CertKeyStore.getStore();
		assertEquals(1, trusted.size());

		certKeyStore.getKeyStore();
		KeyStore saved = KeyStore.getInstance("JKS");
		// The saved file is loaded as JKS with its password, to show that it holds the same
		// certificate under the alias fiss_cert.
		try (InputStream in = new FileInputStream("fiss_cert")) {
			saved.load(in, "KEYSTORE_PASSWORD".toCharArray());
		}
		assertEquals(trusted.getCertificate(trusted.aliases().nextElement()), saved.getCertificate("fiss_cert"));

		// After checkFile the working-directory copy is gone and the library folder holds the
		// file.
		certKeyStore.checkFile();
		assertFalse(new File("fiss_cert").exists());
		assertTrue(new File("/userdir/appuser/fiss/lib/fiss_cert").isFile());
	}
}
