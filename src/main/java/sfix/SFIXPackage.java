/*
 * Builds an indented XML string from a data payload by assembling a DOM tree by hand. toXml
 * delegates to makeXml, which creates the root element with its namespace declarations, calls
 * makeData to fill the sections in a fixed order, and then serializes the tree through a
 * Transformer into a StringWriter. Each section builder reads one part of the shared data field.
 * It appends a child element only for a value that is neither null nor the empty string, but it
 * always appends the section's container element. The data field must be set before toXml is
 * called, because every section builder calls methods on it.
 */
package sfix;

import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * These JAXB annotations matter only when a JAXB context marshals or unmarshals this class. toXml
 * never reads them, so the root and element names it writes differ from the ones declared here.
 */
@XmlRootElement(name = "sfix")
@XmlAccessorType(XmlAccessType.FIELD)
public class SFIXPackage {
	/**
	 * With FIELD access, JAXB reads and writes this field directly. The names of the accessor
	 * methods below therefore play no part in the binding.
	 */
	@XmlElement(name="header")
	private SFIXHeader header;
	/**
	 * The data payload is the only source that toXml reads when it writes its sections.
	 */
	@XmlElement(name="data")
	private SFIXData data;
	
	public void setSFIXHeader(SFIXHeader header) {
		this.header = header;
	}
	public SFIXHeader getHeader() {
		return this.header;
	}
	/**
	 * Call this with a non-null value before toXml. makeData and each section builder call methods
	 * on this field without checking it for null.
	 */
	public void setSFIXData(SFIXData data) {
		this.data = data;
	}
	public SFIXData getData() {
		return this.data;
	}
	
	/**
	 * This is the public entry point. It returns the whole serialized document as one string. Any
	 * parser-configuration, DOM or transformer exception passes through unchanged as Exception, so
	 * the caller gets either a complete string or no result.
	 */
	public String toXml() throws Exception {
		return makeXml();
	}
	private String makeXml() throws Exception {

		// A new factory, builder and document are made on every call. No DOM state is shared
		// between calls, so calling toXml twice on the same package gives two independent trees
		// from the current field values.
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
		Document doc = documentBuilder.newDocument();

		// root element
		Element rootElement = doc.createElement("sfix:SFIX_Package");
		// createElement is the form without namespaces, so a prefix such as sfix is only part of
		// the element's name. The namespace declarations must therefore be written as ordinary
		// attributes. That way the serialized text binds the sfix, sfixCommon, object and xsi
		// prefixes used by every element below.
		rootElement.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		rootElement.setAttribute("xmlns:sfix", "http://sfix.kfisac.or.kr/sfix-1");
		rootElement.setAttribute("xmlns:sfixCommon", "http://sfix.kfisac.or.kr/common-1");
		rootElement.setAttribute("xmlns:object", "http://sfix.kfisac.or.kr/object-1");
		// The value is a list of namespace-and-schema pairs separated by spaces, one pair for each
		// of the three non-xsi prefixes declared above. The first two pieces end in a space so
		// that the pairs stay apart after concatenation. Dropping that trailing space would merge
		// two URIs into one token.
		String schemaLocation = "http://sfix.kfisac.or.kr/sfix-1 http://sfix.kfisac.or.kr/XMLSchema/1.0/sfix_core.xsd "
				+ "http://sfix.kfisac.or.kr/common-1 http://sfix.kfisac.or.kr/XMLSchema/1.0/sfix_common.xsd "
				+ "http://sfix.kfisac.or.kr/object-1 http://sfix.kfisac.or.kr/XMLSchema/1.0/object.xsd";
		rootElement.setAttribute("xsi:schemaLocation", schemaLocation);
		// The root is attached to the document before the sections are built. Later appends under
		// rootElement still appear in the output, because DOM nodes are live references and not
		// copies.
		doc.appendChild(rootElement);

		// makeData fills the tree in place and returns nothing. All section output reaches the
		// string only through doc.
		makeData(doc, rootElement);

		// Transform to xml
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		// newTransformer with no stylesheet gives an identity transform. It copies the DOM to text
		// unchanged apart from the output properties set below.
		Transformer transformer = transformerFactory.newTransformer();
		DOMSource source = new DOMSource(doc);
		StringWriter writer = new StringWriter();
		// indent the xml output
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// INDENT on its own only turns on line breaks. This output property, whose key has a
		// namespace, asks for two spaces per nesting level. A transformer that does not recognise
		// a namespaced key ignores it and keeps its own default indent.
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		// Serialization happens only at this point, into the in-memory writer. A failure here
		// raises an exception from toXml and no partial string is returned.
		transformer.transform(source, new StreamResult(writer));

		return writer.toString();
	}
	/**
	 * Creates the single data container under the root and fills it with six sections. The order
	 * of the six calls below is the order of the sections in the output, so reordering the calls
	 * changes the document layout.
	 */
	private void makeData(Document doc, Element rootElement) throws Exception {
		Element dataElement = doc.createElement("sfix:SFIX_Data");
		rootElement.appendChild(dataElement);
		
		// Each builder appends its container element before it looks at the data. The output
		// therefore always contains all six section elements, even when the matching part of the
		// payload is null or empty.
		makeInformation(doc, dataElement);
		makeAttacker(doc, dataElement);
		makeVictim(doc, dataElement);
		makeTargets(doc, dataElement);
		makeActions(doc, dataElement);
		makeReferences(doc, dataElement);
	}
	/**
	 * Writes the descriptive metadata section. Children appear in the order of the checks below. A
	 * field is written only when it is non-null and its text is not the empty string. For example,
	 * with a version set, identification set to "" and a null timestamp, the Information element
	 * holds only a Version child.
	 */
	private void makeInformation(Document doc, Element dataElement) throws Exception {
		Element informationElement = doc.createElement("sfix:Information");
		dataElement.appendChild(informationElement);
		
		// When the information object is null, the Information element stays in the output with no
		// children, because it was already appended above.
		Information information = this.data.getInformation();
		if(information != null) {
			// Version and several other fields below are typed values, so the empty test and the
			// written text both come from toString. A value whose toString returns "" is skipped
			// just like a null.
			if(information.getVersion() != null && !information.getVersion().toString().equals("")) {
				Element versionElement = doc.createElement("sfix:Version");
				versionElement.appendChild(doc.createTextNode(information.getVersion().toString()));
				informationElement.appendChild(versionElement);
			}
			if(information.getIdentification() != null && !information.getIdentification().equals("")) {
				Element identificationElement = doc.createElement("sfix:Identification");
				identificationElement.appendChild(doc.createTextNode(information.getIdentification()));
				informationElement.appendChild(identificationElement);
			}
			if(information.getTimestamp() != null && !information.getTimestamp().equals("")) {
				Element timestampElement = doc.createElement("sfix:Timestamp");
				timestampElement.appendChild(doc.createTextNode(information.getTimestamp()));
				informationElement.appendChild(timestampElement);
			}
			if(information.getSharingType() != null && !information.getSharingType().toString().equals("")) {
				// The element names here are fixed strings that do not follow the getter names:
				// sharing type is written as Type_Of_Sharing and urgency level as Urgent_Level.
				// Renaming a model getter does not change the output, and an output change needs
				// an edit here.
				Element sharingTypeElement = doc.createElement("sfix:Type_Of_Sharing");
				sharingTypeElement.appendChild(doc.createTextNode(information.getSharingType().toString()));
				informationElement.appendChild(sharingTypeElement);
			}
			if(information.getFraudTarget() != null && !information.getFraudTarget().toString().equals("")) {
				Element fraudTargetElement = doc.createElement("sfix:Fraud_Target");
				fraudTargetElement.appendChild(doc.createTextNode(information.getFraudTarget().toString()));
				informationElement.appendChild(fraudTargetElement);
			}
			if(information.getUrgencyLevel() != null && !information.getUrgencyLevel().toString().equals("")) {
				Element urgencyLevelElement = doc.createElement("sfix:Urgent_Level");
				urgencyLevelElement.appendChild(doc.createTextNode(information.getUrgencyLevel().toString()));
				informationElement.appendChild(urgencyLevelElement);
			}	
			if(information.getBehavior() != null && !information.getBehavior().toString().equals("")) {
				Element behaviorElement = doc.createElement("sfix:Behavior");
				behaviorElement.appendChild(doc.createTextNode(information.getBehavior().toString()));
				informationElement.appendChild(behaviorElement);
			}	
			// Each destination code becomes its own sibling element, in list order. Unlike the
			// single-valued fields, the entries are not filtered, so an empty string gives an
			// empty element. A list of two codes gives two Destination_Organization_Code elements
			// between Behavior and Description.
			if(information.getDestinationOrganizationCode() != null) {
				List<String> destinationList = information.getDestinationOrganizationCode();	
				for(String oneDest : destinationList) {
					Element destinationOrganizationCode = doc.createElement("sfix:Destination_Organization_Code");
					destinationOrganizationCode.appendChild(doc.createTextNode(oneDest));
					informationElement.appendChild(destinationOrganizationCode);
				}
			}
			// Description is always the last child, written after every destination code.
			if(information.getDescription() != null && !information.getDescription().equals("")) {
				Element descriptionElement = doc.createElement("sfix:Description");
				descriptionElement.appendChild(doc.createTextNode(information.getDescription()));
				informationElement.appendChild(descriptionElement);
			}		
		}	
	}	
	/**
	 * Fills the first party section from the data's list. Each entry is sent to the builder for
	 * its runtime class. An entry of any other class, and a null entry, matches no branch because
	 * instanceof is false for null, so it is skipped without output.
	 */
	private void makeAttacker(Document doc, Element dataElement) throws Exception {
		Element attackerElement = doc.createElement("sfix:Attackers");
		dataElement.appendChild(attackerElement);

		List<Attacker> attackers = this.data.getAttackers();
		if(attackers != null) {
			for(Attacker attacker : attackers) {
				// The instanceof tests run in this order and stop at the first match. An object
				// belonging to more than one of these classes is written only by the builder of
				// the first matching branch.
				if(attacker instanceof Person) {
					Person person = (Person)attacker;
					// The same five builders serve both party sections. Only the parent element
					// passed in decides which section an entry lands in.
					makePerson(doc, attackerElement, person);
				}
				else if(attacker instanceof PC) {
					PC pc = (PC)attacker;
					makePC(doc, attackerElement, pc);
				}
				else if(attacker instanceof SmartPhone) {
					SmartPhone smartPhone = (SmartPhone)attacker;
					makeSmartPhone(doc, attackerElement, smartPhone);
				}
				else if(attacker instanceof Tablet) {
					Tablet tablet = (Tablet)attacker;
					makeTablet(doc, attackerElement, tablet);
				}
				else if(attacker instanceof Company) {
					Company company = (Company)attacker;
					makeCompany(doc, attackerElement, company);
				}
			}
		}
	}
	/**
	 * Appends one Person element to the given parent and then fills it. The element is added
	 * before the null check, so a null argument would still leave an empty Person element. The
	 * callers in this class reach this method only after an instanceof test, and that test already
	 * excludes null.
	 */
	private void makePerson(Document doc, Element parentElement, Person person) throws Exception {
		Element personElement = doc.createElement("sfix:Person");
		parentElement.appendChild(personElement);
		
		if(person != null) {
			// For example, a person whose name is "A" and whose other fields are all null gives a
			// Person element with a single object:Name child containing A.
			if(person.getName() != null && !person.getName().equals("")) {
				Element nameElement = doc.createElement("object:Name");
				nameElement.appendChild(doc.createTextNode(person.getName()));
				personElement.appendChild(nameElement);
			}
			if(person.getBirthDate() != null && !person.getBirthDate().equals("")) {
				Element birthDateElement = doc.createElement("object:Birth_Date");
				birthDateElement.appendChild(doc.createTextNode(person.getBirthDate()));
				personElement.appendChild(birthDateElement);
			}
			// Gender and nationality are typed values, so both the empty test and the written text
			// use their toString.
			if(person.getGender() != null && !person.getGender().toString().equals("")) {
				Element genderElement = doc.createElement("object:Gender");
				genderElement.appendChild(doc.createTextNode(person.getGender().toString()));
				personElement.appendChild(genderElement);
			}
			if(person.getNationality() != null && !person.getNationality().toString().equals("")) {
				Element nationalityElement = doc.createElement("object:Nationality");
				nationalityElement.appendChild(doc.createTextNode(person.getNationality().toString()));
				personElement.appendChild(nationalityElement);
			}			
			// The fixed telephone number and the mobile number are separate children, and each is
			// written only when it has text.
			if(person.getTelephoneNumber() != null && !person.getTelephoneNumber().equals("")) {
				Element telephoneNumberElement = doc.createElement("object:Telephone_Number");
				telephoneNumberElement.appendChild(doc.createTextNode(person.getTelephoneNumber()));
				personElement.appendChild(telephoneNumberElement);
			}
			if(person.getCellphoneNumber() != null && !person.getCellphoneNumber().equals("")) {
				Element cellphoneNumberElement = doc.createElement("object:Cellphone_Number");
				cellphoneNumberElement.appendChild(doc.createTextNode(person.getCellphoneNumber()));
				personElement.appendChild(cellphoneNumberElement);
			}
			if(person.getAddress() != null && !person.getAddress().equals("")) {
				Element addressElement = doc.createElement("object:Address");
				addressElement.appendChild(doc.createTextNode(person.getAddress()));
				personElement.appendChild(addressElement);
			}
		}
	}	
	/**
	 * Writes one PC element. Single-valued fields such as access time, IP, country, OS, browser
	 * and mainboard serial appear at most once. The multi-valued fields (MAC, private IP, proxy
	 * IP, VPN IP, HDD serial, USB serial) give one sibling element for each non-empty entry, in
	 * list order. All of them are interleaved in the order of the checks below.
	 */
	private void makePC(Document doc, Element parentElement, PC pc) throws Exception {
		Element pcElement = doc.createElement("sfix:PC");
		parentElement.appendChild(pcElement);
		
		if(pc != null) {
			if(pc.getAccessTime() != null && !pc.getAccessTime().equals("")) {
				Element accessTimeElement = doc.createElement("object:Access_Time");
				accessTimeElement.appendChild(doc.createTextNode(pc.getAccessTime()));
				pcElement.appendChild(accessTimeElement);
			}
			if(pc.getIpAddress() != null && !pc.getIpAddress().equals("")) {
				Element ipAddressElement = doc.createElement("object:IP_Address");
				ipAddressElement.appendChild(doc.createTextNode(pc.getIpAddress()));
				pcElement.appendChild(ipAddressElement);
			}
			
			if(pc.getMacAddress() != null && !pc.getMacAddress().equals("")) {
				// Each entry is checked on its own. A MAC list of "", "m1" and null therefore
				// gives exactly one MAC_Address element, holding m1.
				for(String macAddress : pc.getMacAddress()) {
					if(macAddress != null && !macAddress.equals("")) {
						Element macAddressElement = doc.createElement("object:MAC_Address");
						macAddressElement.appendChild(doc.createTextNode(macAddress));
						pcElement.appendChild(macAddressElement);
					}
				}
			}			
			if(pc.getIpCountry() != null && !pc.getIpCountry().equals("")) {
				Element ipCountryElement = doc.createElement("object:IP_Country");
				ipCountryElement.appendChild(doc.createTextNode(pc.getIpCountry()));
				pcElement.appendChild(ipCountryElement);
			}
			
			if(pc.getPrivateIp() != null && !pc.getPrivateIp().equals("")) {
				// Private addresses follow the same rule as MAC addresses: one element for each
				// non-empty entry, placed after IP_Country.
				for(String privateIp : pc.getPrivateIp()) {
					if(privateIp != null && !privateIp.equals("")) {
						Element privateIpElement = doc.createElement("object:Private_IP");
						privateIpElement.appendChild(doc.createTextNode(privateIp));
						pcElement.appendChild(privateIpElement);
					}
				}
			}
			
			// The proxy and VPN lists are checked only for null at list level. An empty list gives
			// no elements, and blank or null entries are dropped inside the loop.
			if(pc.getProxyIp() != null) {
				for(String proxyIp : pc.getProxyIp()) {
					if(proxyIp != null && !proxyIp.equals("")) {
						Element proxyElement = doc.createElement("object:Proxy_IP");
						proxyElement.appendChild(doc.createTextNode(proxyIp));
						pcElement.appendChild(proxyElement);
					}
				}
			}
			if(pc.getVpnIp() != null) {
				for(String vpnIp : pc.getVpnIp()) {
					if(vpnIp != null && !vpnIp.equals("")) {
						Element vpnElement = doc.createElement("object:VPN_IP");
						vpnElement.appendChild(doc.createTextNode(vpnIp));
						pcElement.appendChild(vpnElement);
					}
				}
			}
			// The operating system and the browser come after all the address lists and before the
			// serial numbers.
			if(pc.getOs() != null && !pc.getOs().equals("")) {
				Element osElement = doc.createElement("object:Operating_System");
				osElement.appendChild(doc.createTextNode(pc.getOs()));
				pcElement.appendChild(osElement);
			}
			if(pc.getBrowser() != null && !pc.getBrowser().equals("")) {
				Element browserElement = doc.createElement("object:Browser");
				browserElement.appendChild(doc.createTextNode(pc.getBrowser()));
				pcElement.appendChild(browserElement);
			}
			
			if(pc.getHddSerialNumber() != null && !pc.getHddSerialNumber().equals("")) {
				// HDD and USB serials are lists and give repeated elements. The mainboard serial
				// between them is a single string and gives at most one element.
				for(String hddSerialNumber : pc.getHddSerialNumber()) {
					if(hddSerialNumber != null && !hddSerialNumber.equals("")) {
						Element hddSerialNumberElement = doc.createElement("object:HDD_Serial_Number");
						hddSerialNumberElement.appendChild(doc.createTextNode(hddSerialNumber));
						pcElement.appendChild(hddSerialNumberElement);
					}
				}
			}
			
			if(pc.getMbSerialNumber() != null && !pc.getMbSerialNumber().equals("")) {
				Element mbSerialNumberElement = doc.createElement("object:Mainboard_Serial_Number");
				mbSerialNumberElement.appendChild(doc.createTextNode(pc.getMbSerialNumber()));
				pcElement.appendChild(mbSerialNumberElement);
			}
			
			if(pc.getUsbSerialNumber() != null && !pc.getUsbSerialNumber().equals("")) {
				for(String usbSerialNumber : pc.getUsbSerialNumber()) {
					if(usbSerialNumber != null && !usbSerialNumber.equals("")) {
						Element usbSerialNumberElement = doc.createElement("object:USB_Serial_Number");
						usbSerialNumberElement.appendChild(doc.createTextNode(usbSerialNumber));
						pcElement.appendChild(usbSerialNumberElement);
					}
				}
			}
		}
	}
	/**
	 * Writes one SmartPhone element. It uses the same network children as the PC builder, in the
	 * same order, and then adds the locale country and language, OS, browser and a mobile number.
	 * It writes no hardware serial numbers. An empty field, checked entry by entry for the lists,
	 * produces no element.
	 */
	private void makeSmartPhone(Document doc, Element parentElement, SmartPhone smartPhone) throws Exception {
		Element smartPhoneElement = doc.createElement("sfix:SmartPhone");
		parentElement.appendChild(smartPhoneElement);
		
		if(smartPhone != null) {
			if(smartPhone.getAccessTime() != null && !smartPhone.getAccessTime().equals("")) {
				Element accessTimeElement = doc.createElement("object:Access_Time");
				accessTimeElement.appendChild(doc.createTextNode(smartPhone.getAccessTime()));
				smartPhoneElement.appendChild(accessTimeElement);
			}
			if(smartPhone.getIpAddress() != null && !smartPhone.getIpAddress().equals("")) {
				Element ipAddressElement = doc.createElement("object:IP_Address");
				ipAddressElement.appendChild(doc.createTextNode(smartPhone.getIpAddress()));
				smartPhoneElement.appendChild(ipAddressElement);
			}
			
			if(smartPhone.getMacAddress() != null && !smartPhone.getMacAddress().equals("")) {
				// List entries are checked one at a time, as in the PC builder, so blank MAC
				// entries leave no empty elements.
				for(String macAddress : smartPhone.getMacAddress()) {
					if(macAddress != null && !macAddress.equals("")) {
						Element macAddressElement = doc.createElement("object:MAC_Address");
						macAddressElement.appendChild(doc.createTextNode(macAddress));
						smartPhoneElement.appendChild(macAddressElement);
					}
				}
			}			
			if(smartPhone.getIpCountry() != null && !smartPhone.getIpCountry().equals("")) {
				Element ipCountryElement = doc.createElement("object:IP_Country");
				ipCountryElement.appendChild(doc.createTextNode(smartPhone.getIpCountry()));
				smartPhoneElement.appendChild(ipCountryElement);
			}
			
			if(smartPhone.getPrivateIp() != null && !smartPhone.getPrivateIp().equals("")) {
				for(String privateIp : smartPhone.getPrivateIp()) {
					if(privateIp != null && !privateIp.equals("")) {
						Element privateIpElement = doc.createElement("object:Private_IP");
						privateIpElement.appendChild(doc.createTextNode(privateIp));
						smartPhoneElement.appendChild(privateIpElement);
					}
				}
			}
			
			if(smartPhone.getProxyIp() != null && !smartPhone.getProxyIp().equals("")) {
				for(String proxyIp : smartPhone.getProxyIp()) {
					if(proxyIp != null && !proxyIp.equals("")) {
						Element proxyElement = doc.createElement("object:Proxy_IP");
						proxyElement.appendChild(doc.createTextNode(proxyIp));
						smartPhoneElement.appendChild(proxyElement);
					}
				}
			}
			if(smartPhone.getVpnIp() != null && !smartPhone.getVpnIp().equals("")) {
				for(String vpnIp : smartPhone.getVpnIp()) {
					if(vpnIp != null && !vpnIp.equals("")) {
						Element vpnElement = doc.createElement("object:VPN_IP");
						vpnElement.appendChild(doc.createTextNode(vpnIp));
						smartPhoneElement.appendChild(vpnElement);
					}
				}
			}
			
			// The locale fields come after every network address and before the OS and browser.
			// Keep this order if the schema requires it.
			if(smartPhone.getLocaleCountry() != null && !smartPhone.getLocaleCountry().equals("")) {
				Element localeCountryElement = doc.createElement("object:Locale_Country");
				localeCountryElement.appendChild(doc.createTextNode(smartPhone.getLocaleCountry()));
				smartPhoneElement.appendChild(localeCountryElement);
			}
			if(smartPhone.getLocaleLanguage() != null && !smartPhone.getLocaleLanguage().equals("")) {
				Element localeLanguageElement = doc.createElement("object:Locale_Language");
				localeLanguageElement.appendChild(doc.createTextNode(smartPhone.getLocaleLanguage()));
				smartPhoneElement.appendChild(localeLanguageElement);
			}
			if(smartPhone.getOs() != null && !smartPhone.getOs().equals("")) {
				Element osElement = doc.createElement("object:Operating_System");
				osElement.appendChild(doc.createTextNode(smartPhone.getOs()));
				smartPhoneElement.appendChild(osElement);
			}
			if(smartPhone.getBrowser() != null && !smartPhone.getBrowser().equals("")) {
				Element browserElement = doc.createElement("object:Browser");
				browserElement.appendChild(doc.createTextNode(smartPhone.getBrowser()));
				smartPhoneElement.appendChild(browserElement);
			}
			
			// The mobile number is the last child of the SmartPhone element. Its element name is a
			// fixed string separate from the one the Person builder uses.
			if(smartPhone.getCellphoneNumber() != null && !smartPhone.getCellphoneNumber().equals("")) {
				Element cellPhoneNumberElement = doc.createElement("object:CellphoneNumber");
				cellPhoneNumberElement.appendChild(doc.createTextNode(smartPhone.getCellphoneNumber()));
				smartPhoneElement.appendChild(cellPhoneNumberElement);
			}
		}
	}
	/**
	 * Writes one Tablet element. It follows the SmartPhone layout and adds a single UUID child
	 * between the VPN addresses and the locale fields. As in the other device builders, blank
	 * values and blank list entries produce no element.
	 */
	private void makeTablet(Document doc, Element parentElement, Tablet tablet) throws Exception {
		Element tabletElement = doc.createElement("sfix:Tablet");
		parentElement.appendChild(tabletElement);
		
		if(tablet != null) {
			if(tablet.getAccessTime() != null && !tablet.getAccessTime().equals("")) {
				Element accessTimeElement = doc.createElement("object:Access_Time");
				accessTimeElement.appendChild(doc.createTextNode(tablet.getAccessTime()));
				tabletElement.appendChild(accessTimeElement);
			}
			if(tablet.getIpAddress() != null && !tablet.getIpAddress().equals("")) {
				Element ipAddressElement = doc.createElement("object:IP_Address");
				ipAddressElement.appendChild(doc.createTextNode(tablet.getIpAddress()));
				tabletElement.appendChild(ipAddressElement);
			}
			
			if(tablet.getMacAddress() != null && !tablet.getMacAddress().equals("")) {
				for(String macAddress : tablet.getMacAddress()) {
					if(macAddress != null && !macAddress.equals("")) {
						Element macAddressElement = doc.createElement("object:MAC_Address");
						macAddressElement.appendChild(doc.createTextNode(macAddress));
						tabletElement.appendChild(macAddressElement);
					}
				}
			}			
			if(tablet.getIpCountry() != null && !tablet.getIpCountry().equals("")) {
				Element ipCountryElement = doc.createElement("object:IP_Country");
				ipCountryElement.appendChild(doc.createTextNode(tablet.getIpCountry()));
				tabletElement.appendChild(ipCountryElement);
			}
			
			if(tablet.getPrivateIp() != null && !tablet.getPrivateIp().equals("")) {
				for(String privateIp : tablet.getPrivateIp()) {
					if(privateIp != null && !privateIp.equals("")) {
						Element privateIpElement = doc.createElement("object:Private_IP");
						privateIpElement.appendChild(doc.createTextNode(privateIp));
						tabletElement.appendChild(privateIpElement);
					}
				}
			}
			
			// The proxy and VPN entries are filtered one by one, so only non-empty addresses reach
			// the output.
			if(tablet.getProxyIp() != null && !tablet.getProxyIp().equals("")) {
				for(String proxyIp : tablet.getProxyIp()) {
					if(proxyIp != null && !proxyIp.equals("")) {
						Element proxyElement = doc.createElement("object:Proxy_IP");
						proxyElement.appendChild(doc.createTextNode(proxyIp));
						tabletElement.appendChild(proxyElement);
					}
				}
			}
			if(tablet.getVpnIp() != null && !tablet.getVpnIp().equals("")) {
				for(String vpnIp : tablet.getVpnIp()) {
					if(vpnIp != null && !vpnIp.equals("")) {
						Element vpnElement = doc.createElement("object:VPN_IP");
						vpnElement.appendChild(doc.createTextNode(vpnIp));
						tabletElement.appendChild(vpnElement);
					}
				}
			}
			
			// The UUID is written as a single text value, exactly as stored, without any format
			// check.
			if(tablet.getUuid() != null && !tablet.getUuid().equals("")) {
				Element uuidElement = doc.createElement("object:UUID");
				uuidElement.appendChild(doc.createTextNode(tablet.getUuid()));
				tabletElement.appendChild(uuidElement);
			}
			
			if(tablet.getLocaleCountry() != null && !tablet.getLocaleCountry().equals("")) {
				Element localeCountryElement = doc.createElement("object:Locale_Country");
				localeCountryElement.appendChild(doc.createTextNode(tablet.getLocaleCountry()));
				tabletElement.appendChild(localeCountryElement);
			}
			if(tablet.getLocaleLanguage() != null && !tablet.getLocaleLanguage().equals("")) {
				Element localeLanguageElement = doc.createElement("object:Locale_Language");
				localeLanguageElement.appendChild(doc.createTextNode(tablet.getLocaleLanguage()));
				tabletElement.appendChild(localeLanguageElement);
			}
			
			if(tablet.getOs() != null && !tablet.getOs().equals("")) {
				Element osElement = doc.createElement("object:Operating_System");
				osElement.appendChild(doc.createTextNode(tablet.getOs()));
				tabletElement.appendChild(osElement);
			}
			if(tablet.getBrowser() != null && !tablet.getBrowser().equals("")) {
				Element browserElement = doc.createElement("object:Browser");
				browserElement.appendChild(doc.createTextNode(tablet.getBrowser()));
				tabletElement.appendChild(browserElement);
			}
			
			// The mobile number closes the Tablet element, as it does for SmartPhone.
			if(tablet.getCellphoneNumber() != null && !tablet.getCellphoneNumber().equals("")) {
				Element cellPhoneNumberElement = doc.createElement("object:CellphoneNumber");
				cellPhoneNumberElement.appendChild(doc.createTextNode(tablet.getCellphoneNumber()));
				tabletElement.appendChild(cellPhoneNumberElement);
			}
		}
	}	
	/**
	 * Writes one Company element. The company's name goes under Company_Name, not the Name element
	 * used by Person. Telephone and address reuse the Person element names, so a reader can tell
	 * the two kinds of party apart only by their parent element.
	 */
	private void makeCompany(Document doc, Element parentElement, Company company) throws Exception {
		Element companyElement = doc.createElement("sfix:Company");
		parentElement.appendChild(companyElement);
		
		if(company != null) {
			if(company.getName() != null && !company.getName().equals("")) {
				Element nameElement = doc.createElement("object:Company_Name");
				nameElement.appendChild(doc.createTextNode(company.getName()));
				companyElement.appendChild(nameElement);
			}
			// The registration number is copied as text, so any separators or spacing in the
			// stored string appear unchanged in the output.
			if(company.getBusinessRegistrationNumber() != null && !company.getBusinessRegistrationNumber().equals("")) {
				Element businessRegistrationNumberElement = doc.createElement("object:Business_Registration_Number");
				businessRegistrationNumberElement.appendChild(doc.createTextNode(company.getBusinessRegistrationNumber()));
				companyElement.appendChild(businessRegistrationNumberElement);
			}
			if(company.getOwnerName() != null && !company.getOwnerName().equals("")) {
				Element ownerNameElement = doc.createElement("object:Owner_Name");
				ownerNameElement.appendChild(doc.createTextNode(company.getOwnerName()));
				companyElement.appendChild(ownerNameElement);
			}
			if(company.getTelephoneNumber() != null && !company.getTelephoneNumber().equals("")) {
				Element telephoneNumberElement = doc.createElement("object:Telephone_Number");
				telephoneNumberElement.appendChild(doc.createTextNode(company.getTelephoneNumber()));
				companyElement.appendChild(telephoneNumberElement);
			}
			if(company.getAddress() != null && !company.getAddress().equals("")) {
				Element addressElement = doc.createElement("object:Address");
				addressElement.appendChild(doc.createTextNode(company.getAddress()));
				companyElement.appendChild(addressElement);
			}
		}
	}
	/**
	 * Fills the second party section. It mirrors the first one, using the same type dispatch and
	 * the same five builders, so any change to a shared builder changes both sections. Unmatched
	 * or null entries are skipped, and the Victims container remains even when the list is null.
	 */
	private void makeVictim(Document doc, Element dataElement) throws Exception {
		Element victimElement = doc.createElement("sfix:Victims");
		dataElement.appendChild(victimElement);

		List<Victim> victims =  this.data.getVictims();
		if(victims != null) {
			for(Victim victim : victims) {
				// The branch order is the same as in the first party section, so an object
				// belonging to several classes is written the same way in both sections.
				if(victim instanceof Person) {
					Person person = (Person)victim;
					makePerson(doc, victimElement, person);
				}
				else if(victim instanceof PC) {
					PC pc = (PC)victim;
					makePC(doc, victimElement, pc);
				}
				else if(victim instanceof SmartPhone) {
					SmartPhone smartPhone = (SmartPhone)victim;
					makeSmartPhone(doc, victimElement, smartPhone);
				}
				else if(victim instanceof Tablet) {
					Tablet tablet = (Tablet)victim;
					makeTablet(doc, victimElement, tablet);
				}
				else if(victim instanceof Company) {
					Company company = (Company)victim;
					makeCompany(doc, victimElement, company);
				}
			}
		}
	}	
	/**
	 * Fills the targets section, sending each entry to one of five builders by its runtime class.
	 * Entries of any other class, and null entries, produce nothing. The list order is kept, so
	 * two accounts followed by a card give two Account elements and then one Card element.
	 */
	private void makeTargets(Document doc, Element dataElement) throws Exception {
		Element targetElement = doc.createElement("sfix:Targets");
		dataElement.appendChild(targetElement);

		List<Target> targets = this.data.getTargets();
		if(targets != null) {
			for(Target target : targets) {
				// The instanceof tests are checked top to bottom and stop at the first match. This
				// order decides which builder handles an object that belongs to more than one
				// target class.
				if(target instanceof Account) {
					Account account = (Account)target;
					makeAccount(doc, targetElement, account);
				}
				else if(target instanceof Card) {
					Card card = (Card)target;
					makeCard(doc, targetElement, card);
				}
				else if(target instanceof PKI) {
					PKI pki = (PKI)target;
					makePKI(doc, targetElement, pki);
				}
				else if(target instanceof AccountTransaction) {
					AccountTransaction accountTransaction = (AccountTransaction)target;
					makeAccountTransaction(doc, targetElement, accountTransaction);
				}
				else if(target instanceof CardTransaction) {
					CardTransaction cardTransaction = (CardTransaction)target;
					makeCardTransaction(doc, targetElement, cardTransaction);
				}
			}
		}
	}
	/**
	 * Writes one Account element with up to four children: holder name, account number,
	 * organization code and issue date, in that order. Each child is written only when its string
	 * is non-null and non-empty.
	 */
	private void makeAccount(Document doc, Element parentElement, Account account) throws Exception {
		Element accountElement = doc.createElement("sfix:Account");
		parentElement.appendChild(accountElement);
		
		if(account != null) {
			if(account.getName() != null && !account.getName().equals("")) {
				Element nameElement = doc.createElement("object:Name");
				nameElement.appendChild(doc.createTextNode(account.getName()));
				accountElement.appendChild(nameElement);
			}
			if(account.getAccountNumber() != null && !account.getAccountNumber().equals("")) {
				Element accountNumberElement = doc.createElement("object:Account_Number");
				accountNumberElement.appendChild(doc.createTextNode(account.getAccountNumber()));
				accountElement.appendChild(accountNumberElement);
			}
			if(account.getOrganizationCode() != null && !account.getOrganizationCode().equals("")) {
				Element organizationCodeElement = doc.createElement("object:Organization_Code");
				organizationCodeElement.appendChild(doc.createTextNode(account.getOrganizationCode()));
				accountElement.appendChild(organizationCodeElement);
			}
			if(account.getIssueDate() != null && !account.getIssueDate().equals("")) {
				Element issueDateElement = doc.createElement("object:Issue_Date");
				issueDateElement.appendChild(doc.createTextNode(account.getIssueDate()));
				accountElement.appendChild(issueDateElement);
			}
		}
	}	
	/**
	 * Writes one Card element. The card type is the only typed value here, and its text comes from
	 * toString. The other four fields are copied as stored.
	 */
	private void makeCard(Document doc, Element parentElement, Card card) throws Exception {
		Element cardElement = doc.createElement("sfix:Card");
		parentElement.appendChild(cardElement);
		
		if(card != null) {
			if(card.getName() != null && !card.getName().equals("")) {
				Element nameElement = doc.createElement("object:Name");
				nameElement.appendChild(doc.createTextNode(card.getName()));
				cardElement.appendChild(nameElement);
			}
			if(card.getCardType() != null && !card.getCardType().equals("")) {
				Element cardTypeElement = doc.createElement("object:Card_Type");
				cardTypeElement.appendChild(doc.createTextNode(card.getCardType().toString()));
				cardElement.appendChild(cardTypeElement);
			}
			if(card.getCardNumber() != null && !card.getCardNumber().equals("")) {
				Element cardNumberElement = doc.createElement("object:Card_Number");
				cardNumberElement.appendChild(doc.createTextNode(card.getCardNumber()));
				cardElement.appendChild(cardNumberElement);
			}
			if(card.getOrganizationCode() != null && !card.getOrganizationCode().equals("")) {
				Element organizationCodeElement = doc.createElement("object:Organization_Code");
				organizationCodeElement.appendChild(doc.createTextNode(card.getOrganizationCode()));
				cardElement.appendChild(organizationCodeElement);
			}
			if(card.getIssueDate() != null && !card.getIssueDate().equals("")) {
				Element issueDateElement = doc.createElement("object:Issue_Date");
				issueDateElement.appendChild(doc.createTextNode(card.getIssueDate()));
				cardElement.appendChild(issueDateElement);
			}
		}
	}
	/**
	 * The element is written under the name NPKI and not under the class name. Search for NPKI
	 * when tracing output back to this builder.
	 */
	private void makePKI(Document doc, Element parentElement, PKI pki) throws Exception {
		Element pkiElement = doc.createElement("sfix:NPKI");
		parentElement.appendChild(pkiElement);
		
		if(pki != null) {
			if(pki.getName() != null && !pki.getName().equals("")) {
				Element nameElement = doc.createElement("object:Name");
				nameElement.appendChild(doc.createTextNode(pki.getName()));
				pkiElement.appendChild(nameElement);
			}
			if(pki.getOrganizationCode() != null && !pki.getOrganizationCode().equals("")) {
				Element organizationCodeElement = doc.createElement("object:Organization_Code");
				organizationCodeElement.appendChild(doc.createTextNode(pki.getOrganizationCode()));
				pkiElement.appendChild(organizationCodeElement);
			}
			// The PKI type is a typed value. Both its empty test and its text go through toString.
			if(pki.getType() != null && !pki.getType().toString().equals("")) {
				Element typeElement = doc.createElement("object:PKI_Type");
				typeElement.appendChild(doc.createTextNode(pki.getType().toString()));
				pkiElement.appendChild(typeElement);
			}
			if(pki.getDn() != null && !pki.getDn().equals("")) {
				Element dnElement = doc.createElement("object:DN");
				dnElement.appendChild(doc.createTextNode(pki.getDn()));
				pkiElement.appendChild(dnElement);
			}
			// Registration, renewal and revocation dates are copied verbatim, with no parsing or
			// reformatting. Any of them may be absent independently of the others.
			if(pki.getRegistrationDate() != null && !pki.getRegistrationDate().equals("")) {
				Element registrationDateElement = doc.createElement("object:Registration_Date");
				registrationDateElement.appendChild(doc.createTextNode(pki.getRegistrationDate()));
				pkiElement.appendChild(registrationDateElement);
			}
			if(pki.getRenewingDate() != null && !pki.getRenewingDate().equals("")) {
				Element renewingDateElement = doc.createElement("object:Renewing_Date");
				renewingDateElement.appendChild(doc.createTextNode(pki.getRenewingDate()));
				pkiElement.appendChild(renewingDateElement);
			}
			if(pki.getRevocationDate() != null && !pki.getRevocationDate().equals("")) {
				Element revocationDateElement = doc.createElement("object:Revocation_Date");
				revocationDateElement.appendChild(doc.createTextNode(pki.getRevocationDate()));
				pkiElement.appendChild(revocationDateElement);
			}
		}
	}
	/**
	 * Writes one Account_Transaction element. The transaction type comes first, then a group of
	 * five withdrawal fields and a matching group of five deposit fields. Amounts and dates are
	 * strings copied verbatim with no number formatting, so "1,000" stays "1,000".
	 */
	private void makeAccountTransaction(Document doc, Element parentElement, AccountTransaction accountTransaction) throws Exception {
		Element accountTransactionElement = doc.createElement("sfix:Account_Transaction");
		parentElement.appendChild(accountTransactionElement);
		
		if(accountTransaction != null) {
			if(accountTransaction.getAccountTransactionType() != null && !accountTransaction.getAccountTransactionType().toString().equals("")) {
				Element transactionTypeElement = doc.createElement("object:Transaction_Type");
				transactionTypeElement.appendChild(doc.createTextNode(accountTransaction.getAccountTransactionType().toString()));
				accountTransactionElement.appendChild(transactionTypeElement);
			}
			// This is the withdrawal group: name, account number, organization code, amount and
			// date. Each child is independent of the others.
			if(accountTransaction.getWithdrawalName() != null && !accountTransaction.getWithdrawalName().equals("")) {
				Element withdrawalNameElement = doc.createElement("object:Withdrawal_Name");
				withdrawalNameElement.appendChild(doc.createTextNode(accountTransaction.getWithdrawalName()));
				accountTransactionElement.appendChild(withdrawalNameElement);
			}
			if(accountTransaction.getWithdrawalAccountNumber() != null && !accountTransaction.getWithdrawalAccountNumber().equals("")) {
				Element withdrawalAccountNumberElement = doc.createElement("object:Withdrawal_Account_Number");
				withdrawalAccountNumberElement.appendChild(doc.createTextNode(accountTransaction.getWithdrawalAccountNumber()));
				accountTransactionElement.appendChild(withdrawalAccountNumberElement);
			}
			if(accountTransaction.getWithdrawalOrganizationCode() != null && !accountTransaction.getWithdrawalOrganizationCode().equals("")) {
				Element withdrawalOrganizationCodeElement = doc.createElement("object:Withdrawal_Organization_Code");
				withdrawalOrganizationCodeElement.appendChild(doc.createTextNode(accountTransaction.getWithdrawalOrganizationCode()));
				accountTransactionElement.appendChild(withdrawalOrganizationCodeElement);
			}
			
			if(accountTransaction.getWithdrawalMoney() != null && !accountTransaction.getWithdrawalMoney().equals("")) {
				Element withdrawalMoneyElement = doc.createElement("object:Withdrawal_Money");
				withdrawalMoneyElement.appendChild(doc.createTextNode(accountTransaction.getWithdrawalMoney()));
				accountTransactionElement.appendChild(withdrawalMoneyElement);
			}
			if(accountTransaction.getWithdrawalDate() != null && !accountTransaction.getWithdrawalDate().equals("")) {
				Element withdrawalDateElement = doc.createElement("object:Withdrawal_Date");
				withdrawalDateElement.appendChild(doc.createTextNode(accountTransaction.getWithdrawalDate()));
				accountTransactionElement.appendChild(withdrawalDateElement);
			}

			// The deposit group mirrors the withdrawal group with the same five field suffixes. A
			// transaction with only deposit fields set gives the type element followed by deposit
			// elements only.
			if(accountTransaction.getDepositName() != null && !accountTransaction.getDepositName().equals("")) {
				Element depositNameElement = doc.createElement("object:Deposit_Name");
				depositNameElement.appendChild(doc.createTextNode(accountTransaction.getDepositName()));
				accountTransactionElement.appendChild(depositNameElement);
			}
			if(accountTransaction.getDepositAccountNumber() != null && !accountTransaction.getDepositAccountNumber().equals("")) {
				Element depositAccountNumberElement = doc.createElement("object:Deposit_Account_Number");
				depositAccountNumberElement.appendChild(doc.createTextNode(accountTransaction.getDepositAccountNumber()));
				accountTransactionElement.appendChild(depositAccountNumberElement);
			}
			if(accountTransaction.getDepositOrganizationCode() != null && !accountTransaction.getDepositOrganizationCode().equals("")) {
				Element depositOrganizationCodeElement = doc.createElement("object:Deposit_Organization_Code");
				depositOrganizationCodeElement.appendChild(doc.createTextNode(accountTransaction.getDepositOrganizationCode()));
				accountTransactionElement.appendChild(depositOrganizationCodeElement);
			}
			if(accountTransaction.getDepositMoney() != null && !accountTransaction.getDepositMoney().equals("")) {
				Element depositMoneyElement = doc.createElement("object:Deposit_Money");
				depositMoneyElement.appendChild(doc.createTextNode(accountTransaction.getDepositMoney()));
				accountTransactionElement.appendChild(depositMoneyElement);
			}
			if(accountTransaction.getDepositDate() != null && !accountTransaction.getDepositDate().equals("")) {
				Element depositDateElement = doc.createElement("object:Deposit_Date");
				depositDateElement.appendChild(doc.createTextNode(accountTransaction.getDepositDate()));
				accountTransactionElement.appendChild(depositDateElement);
			}
		}
	}
	/**
	 * Writes one Card_Transaction element. The card identity fields (name, type and number) come
	 * first, then the organization code, then the transaction details. The card type, transaction
	 * type and use type go through toString, and the other fields are copied as strings.
	 */
	private void makeCardTransaction(Document doc, Element parentElement, CardTransaction cardTransaction) throws Exception {
		Element cardTransactionElement = doc.createElement("sfix:Card_Transaction");
		parentElement.appendChild(cardTransactionElement);
		
		if(cardTransaction != null) {
			if(cardTransaction.getName() != null && !cardTransaction.getName().equals("")) {
				Element nameElement = doc.createElement("object:Name");
				nameElement.appendChild(doc.createTextNode(cardTransaction.getName()));
				cardTransactionElement.appendChild(nameElement);
			}
			if(cardTransaction.getCardType() != null && !cardTransaction.getCardType().toString().equals("")) {
				Element cardTypeElement = doc.createElement("object:Card_Type");
				cardTypeElement.appendChild(doc.createTextNode(cardTransaction.getCardType().toString()));
				cardTransactionElement.appendChild(cardTypeElement);
			}
			if(cardTransaction.getCardNumber() != null && !cardTransaction.getCardNumber().equals("")) {
				Element cardNumberElement = doc.createElement("object:Card_Number");
				cardNumberElement.appendChild(doc.createTextNode(cardTransaction.getCardNumber()));
				cardTransactionElement.appendChild(cardNumberElement);
			}

			if(cardTransaction.getOrganizationCode() != null && !cardTransaction.getOrganizationCode().equals("")) {
				Element organizationCodeElement = doc.createElement("object:Organization_Code");
				organizationCodeElement.appendChild(doc.createTextNode(cardTransaction.getOrganizationCode()));
				cardTransactionElement.appendChild(organizationCodeElement);
			}
			
			// In this builder the transaction type comes after the organization code, whereas the
			// account transaction builder writes its type first. Keep each order as it is if
			// consumers rely on it.
			if(cardTransaction.getCardTransactionType() != null && !cardTransaction.getCardTransactionType().toString().equals("")) {
				Element transactionTypeElement = doc.createElement("object:Transaction_Type");
				transactionTypeElement.appendChild(doc.createTextNode(cardTransaction.getCardTransactionType().toString()));
				cardTransactionElement.appendChild(transactionTypeElement);
			}
			if(cardTransaction.getUseType() != null && !cardTransaction.getUseType().toString().equals("")) {
				Element useTypeElement = doc.createElement("object:Use_Type");
				useTypeElement.appendChild(doc.createTextNode(cardTransaction.getUseType().toString()));
				cardTransactionElement.appendChild(useTypeElement);
			}
			// Country and location are free text copied verbatim.
			if(cardTransaction.getTransactionCountry() != null && !cardTransaction.getTransactionCountry().equals("")) {
				Element countryElement = doc.createElement("object:Transaction_Country");
				countryElement.appendChild(doc.createTextNode(cardTransaction.getTransactionCountry()));
				cardTransactionElement.appendChild(countryElement);
			}
			if(cardTransaction.getTransactionLocation() != null && !cardTransaction.getTransactionLocation().equals("")) {
				Element locationElement = doc.createElement("object:Transaction_Location");
				locationElement.appendChild(doc.createTextNode(cardTransaction.getTransactionLocation()));
				cardTransactionElement.appendChild(locationElement);
			}
			// The amount and date are copied as text without parsing, so their format is whatever
			// the model holds.
			if(cardTransaction.getTransactionMoney() != null && !cardTransaction.getTransactionMoney().equals("")) {
				Element moneyElement = doc.createElement("object:Transaction_Money");
				moneyElement.appendChild(doc.createTextNode(cardTransaction.getTransactionMoney()));
				cardTransactionElement.appendChild(moneyElement);
			}
			if(cardTransaction.getTransactionDate() != null && !cardTransaction.getTransactionDate().equals("")) {
				Element dateElement = doc.createElement("object:Transaction_Date");
				dateElement.appendChild(doc.createTextNode(cardTransaction.getTransactionDate()));
				cardTransactionElement.appendChild(dateElement);
			}
		}
	}	

	/**
	 * Fills the Actions section. The toString of each action becomes the text of one Action
	 * element, in list order, and entries whose text is empty are skipped. With a null list, the
	 * Actions container stays empty.
	 */
	private void makeActions(Document doc, Element dataElement) throws Exception {
		Element actionsElement = doc.createElement("sfix:Actions");
		dataElement.appendChild(actionsElement);

		List<Action> actions = this.data.getActions();
		if(actions != null) {
			for(Action oneAction : actions) {
				// The empty test uses the same toString result that is written just below, so what
				// is skipped and what is written always agree.
				if(!oneAction.toString().equals("")) {
					Element actionElement = doc.createElement("sfix:Action");
					actionElement.appendChild(doc.createTextNode(oneAction.toString()));
					actionsElement.appendChild(actionElement);
				}
			}
		}
	}
	/**
	 * Fills the References section with one Reference element for each non-empty string, in list
	 * order. A null list leaves an empty References container, because the container is appended
	 * before the list is read.
	 */
	private void makeReferences(Document doc, Element dataElement) throws Exception {
		Element referencesElement = doc.createElement("sfix:References");
		dataElement.appendChild(referencesElement);

		List<String> references = this.data.getReferences();
		if(references != null) {
			for(String oneReference : references) {
				// Null and empty entries are dropped, but duplicates are kept. A reference listed
				// twice gives two identical Reference elements.
				if(oneReference != null && !oneReference.equals("")) {
					Element referenceElement = doc.createElement("sfix:Reference");
					referenceElement.appendChild(doc.createTextNode(oneReference));
					referencesElement.appendChild(referenceElement);
				}
			}
		}
	}
}
