/*
 * Checks how an SFIXData is written as XML. toXml's output is parsed and field text is looked up
 * by section, kind and field tag. A JAXB round trip must read every kind back as the same class
 * with its values. Unset or empty fields must be left out while the section elements stay. The
 * same five party kinds are built once for each party section, next to five kinds of target.
 */
package sfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class SFIXPackageTest {

	/**
	 * The default DocumentBuilderFactory is not namespace-aware, so getElementsByTagName matches
	 * prefixed names such as sfix:Person exactly as written.
	 */
	private static Document write(SFIXData data) throws Exception {
		SFIXPackage sfixPackage = new SFIXPackage();
		sfixPackage.setSFIXData(data);
		String xml = sfixPackage.toXml();
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	/** Text of the first field element under the first kind element below the section. */
	private static String field(Document doc, String section, String kind, String field) {
		// Only the first match counts at each level. If the section or kind element is absent,
		// item(0) gives null and the test fails with a NullPointerException instead of an
		// assertion message.
		Element sectionElement = (Element) doc.getElementsByTagName(section).item(0);
		Element kindElement = (Element) sectionElement.getElementsByTagName(kind).item(0);
		return kindElement.getElementsByTagName(field).item(0).getTextContent();
	}

	/**
	 * Builds a new list on every call, so each party section gets objects of its own: Person, PC,
	 * SmartPhone, Tablet and Company, in that order.
	 */
	private static List<Object> everyParty() {
		List<Object> parties = new ArrayList<Object>();
		Person person = new Person();
		person.setName("홍길동");
		person.setGender(Gender.WOMAN);
		person.setAddress("서울");
		parties.add(person);
		PC pc = new PC();
		pc.setIpAddress("203.0.113.10");
		parties.add(pc);
		SmartPhone smartPhone = new SmartPhone();
		smartPhone.setLocaleLanguage("ko");
		parties.add(smartPhone);
		Tablet tablet = new Tablet();
		tablet.setUuid("uuid-1");
		// The empty second MAC address sits beside a real one; the last test shows such empty
		// entries are dropped.
		tablet.setMacAddress(java.util.Arrays.asList("00:0a", ""));
		tablet.setCellphoneNumber("010-1");
		parties.add(tablet);
		Company company = new Company();
		company.setName("주식회사");
		company.setBusinessRegistrationNumber("123-45-67890");
		company.setOwnerName("대표");
		parties.add(company);
		return parties;
	}

	private static SFIXData everyKind() {
		SFIXData data = new SFIXData();
		// Both loops cast the same kinds of object, so every party class must implement both party
		// interfaces.
		for (Object party : everyParty()) {
			data.addAttacker((Attacker) party);
		}
		for (Object party : everyParty()) {
			data.addVictim((Victim) party);
		}
		// Targets are added in the order Account, Card, PKI, AccountTransaction, CardTransaction;
		// the JAXB test reads them back by index 0 to 4 and depends on this order.
		Account account = new Account();
		account.setAccountNumber("391-100-111");
		account.setIssueDate("2015-10-14T11:11:11");
		data.addTarget(account);
		Card card = new Card();
		card.setCardType(CardType.CHECK);
		card.setCardNumber("9410-1111");
		data.addTarget(card);
		PKI pki = new PKI();
		pki.setType(PkiType.STOCKINDIVIDUAL);
		data.addTarget(pki);
		AccountTransaction accountTransaction = new AccountTransaction();
		accountTransaction.setDepositMoney("1000");
		data.addTarget(accountTransaction);
		CardTransaction cardTransaction = new CardTransaction();
		cardTransaction.setUseType(CardUseType.CDATM);
		data.addTarget(cardTransaction);
		return data;
	}

	@Test
	public void everyKindIsWrittenUnderItsOwnElementWithItsFields() throws Exception {
		Document doc = write(everyKind());

		for (String section : new String[] { "sfix:Attackers", "sfix:Victims" }) {
			assertEquals("홍길동", field(doc, section, "sfix:Person", "object:Name"));
			// Enum fields are written as their labels, not their constant names: Gender.WOMAN
			// appears as 여자, just as CardType.CHECK appears as 체크카드 below.
			assertEquals("여자", field(doc, section, "sfix:Person", "object:Gender"));
			assertEquals("서울", field(doc, section, "sfix:Person", "object:Address"));
			assertEquals("203.0.113.10", field(doc, section, "sfix:PC", "object:IP_Address"));
			assertEquals("ko", field(doc, section, "sfix:SmartPhone", "object:Locale_Language"));
			assertEquals("uuid-1", field(doc, section, "sfix:Tablet", "object:UUID"));
			assertEquals("010-1", field(doc, section, "sfix:Tablet", "object:CellphoneNumber"));
			assertEquals("주식회사", field(doc, section, "sfix:Company", "object:Company_Name"));
			assertEquals("123-45-67890", field(doc, section, "sfix:Company", "object:Business_Registration_Number"));
			assertEquals("대표", field(doc, section, "sfix:Company", "object:Owner_Name"));
		}
		assertEquals("391-100-111", field(doc, "sfix:Targets", "sfix:Account", "object:Account_Number"));
		assertEquals("2015-10-14T11:11:11", field(doc, "sfix:Targets", "sfix:Account", "object:Issue_Date"));
		assertEquals("체크카드", field(doc, "sfix:Targets", "sfix:Card", "object:Card_Type"));
		assertEquals("9410-1111", field(doc, "sfix:Targets", "sfix:Card", "object:Card_Number"));
		// A PKI target is written under sfix:NPKI, and the other transaction kinds under
		// underscored names such as sfix:Account_Transaction.
		assertEquals("증권용 개인", field(doc, "sfix:Targets", "sfix:NPKI", "object:PKI_Type"));
		assertEquals("1000", field(doc, "sfix:Targets", "sfix:Account_Transaction", "object:Deposit_Money"));
		assertEquals("CD/ATM", field(doc, "sfix:Targets", "sfix:Card_Transaction", "object:Use_Type"));
	}

	@Test
	public void jaxbWritesAndReadsBackEveryKindWithItsFields() throws Exception {
		SFIXPackage sfixPackage = new SFIXPackage();
		sfixPackage.setSFIXData(everyKind());
		// This goes through JAXB's own marshaller instead of toXml, so the class annotations alone
		// must carry every kind out and back in.
		JAXBContext context = JAXBContext.newInstance(SFIXPackage.class);
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(sfixPackage, xml);

		SFIXData data = ((SFIXPackage) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()))).getData();

		// Parties are checked by position, so unmarshalling must keep the order they were added
		// in. A kind read back as another class fails with a ClassCastException at the cast.
		for (List<?> parties : Arrays.asList(data.getAttackers(), data.getVictims())) {
			assertEquals("홍길동", ((Person) parties.get(0)).getName());
			assertEquals("203.0.113.10", ((PC) parties.get(1)).getIpAddress());
			assertEquals("ko", ((SmartPhone) parties.get(2)).getLocaleLanguage());
			assertEquals("uuid-1", ((Tablet) parties.get(3)).getUuid());
			assertEquals("대표", ((Company) parties.get(4)).getOwnerName());
		}
		assertEquals("391-100-111", ((Account) data.getTargets().get(0)).getAccountNumber());
		// Enum fields come back as constants, so they are compared with CardType.CHECK and the
		// others, not with labels.
		assertEquals(CardType.CHECK, ((Card) data.getTargets().get(1)).getCardType());
		assertEquals(PkiType.STOCKINDIVIDUAL, ((PKI) data.getTargets().get(2)).getType());
		assertEquals("1000", ((AccountTransaction) data.getTargets().get(3)).getDepositMoney());
		assertEquals(CardUseType.CDATM, ((CardTransaction) data.getTargets().get(4)).getUseType());
	}

	@Test
	public void unsetAndEmptyFieldsAreLeftOutButTheSectionsStay() throws Exception {
		SFIXData data = new SFIXData();
		Tablet tablet = new Tablet();
		// With the list "" then "00:0a", only the non-empty entry is written, giving exactly one
		// MAC_Address element.
		tablet.setMacAddress(java.util.Arrays.asList("", "00:0a"));
		data.addAttacker(tablet);
		Person person = new Person();
		// An empty name counts as unset: no object:Name element is written, though the sfix:Person
		// element around it still is (checked below).
		person.setName("");
		data.addVictim(person);

		Document doc = write(data);

		assertEquals(1, doc.getElementsByTagName("object:MAC_Address").getLength());
		assertEquals("00:0a", doc.getElementsByTagName("object:MAC_Address").item(0).getTextContent());
		assertEquals(0, doc.getElementsByTagName("object:Name").getLength());
		assertEquals(1, doc.getElementsByTagName("sfix:Person").getLength());
		// No target and no Information were set, yet sfix:Targets is written and sfix:Information
		// is present with no child nodes at all, not even whitespace text.
		assertEquals(1, doc.getElementsByTagName("sfix:Targets").getLength());
		assertFalse(doc.getElementsByTagName("sfix:Information").item(0).hasChildNodes());
	}
}
