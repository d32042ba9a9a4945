/*
 * Reads an SFIX XML export from disk, parses it into a DOM, and copies its header and data
 * elements into a new SFIXPackage. It also collects selected values into a flat string map.
 * `getDocumentFromString` builds the DOM, and `main` walks `sfix:SFIX_Header` and `sfix:SFIX_Data`
 * by element name, filling `SFIXHeader` and `SFIXData` through their setters. It then prints the
 * header fields and the map. Last, it converts the header's SFIX time to a compact digit form and
 * back to show both formats.
 */
package example;

import common.RuntimeJarLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import sfix.AccountTransaction;
import sfix.Action;
import sfix.Attacker;
import sfix.Information;
import sfix.OrganizationCodeType;
import sfix.PC;
import sfix.SFIXData;
import sfix.SFIXHeader;
import sfix.SFIXPackage;
import sfix.SharingType;
import sfix.Target;
import sfix.UrgencyLevel;

public class SFIXParserExample {
	public static void main(String [] args) {
		RuntimeJarLoader.loadJarIndDir("./lib");
		try {
			// The path is relative to the working directory. Any I/O, parse or lookup failure
			// anywhere in this block ends `main` in the catch at the bottom, which prints the
			// stack trace.
			FileInputStream fs = new FileInputStream(new File("Resources/SFIX_1.0/Export/Bank.xml"));
			// `IOUtils.toString(InputStream)` decodes the bytes with the platform default charset.
			String xmlStr = IOUtils.toString(fs);
			fs.close();
			
			SFIXPackage sfixPackage = new SFIXPackage();
			SFIXHeader sfixHeader = new SFIXHeader();
			SFIXData sfixData = new SFIXData();
			
			sfixPackage.setSFIXHeader(sfixHeader);
			sfixPackage.setSFIXData(sfixData);
			
			// If parsing fails, `doc` is null and the next call throws a `NullPointerException`,
			// which is handled by the same outer catch.
			final Document doc = getDocumentFromString(xmlStr);
			
			// The map is flat, so when a key repeats, such as several PC or action entries, only
			// the last value read remains.
			HashMap<String, String> returnMap = new HashMap<String, String>();
			// The factory is not namespace-aware, so elements are matched by their literal
			// prefixed name. A document that binds the same namespace to a prefix other than
			// `sfix` yields no matches here.
			NodeList nodeList = doc.getElementsByTagName("sfix:SFIX_Header");
			for (int i = 0;  i < nodeList.getLength(); i++) {
				Node headerNode = nodeList.item(i);
				NodeList headerNodeChildNodeList = headerNode.getChildNodes();
				// The child list also holds whitespace text nodes named `#text`. These match no
				// branch and are skipped. For an element, `getTextContent` joins all descendant
				// text.
				for (int j= 0; j < headerNodeChildNodeList.getLength(); j++) {
					Node node = headerNodeChildNodeList.item(j);
					String name = node.getNodeName();
					String value = node.getTextContent();
					if (name.equalsIgnoreCase("sfix:SFIX_Identification")) {
						sfixHeader.setIdentification(value);
						returnMap.put("Identification", value);
					} else if (name.equalsIgnoreCase("sfix:SFIX_Time")){
						// The stored string is parsed later with the pattern
						// `yyyy-MM-dd'T'HH:mm:ss`, so it must start in that form.
						sfixHeader.setSfixTime(value);
					} else if (name.equalsIgnoreCase("sfix:Shared_Time")){
						sfixHeader.setSharedTime(value);
					} else if (name.equalsIgnoreCase("sfix:Source_Organization_Code")){
						sfixHeader.setSourceOrganizationCode(value);
						returnMap.put("OrganizationCode", value);
					} else if (name.equalsIgnoreCase("sfix:Checksum")){
						sfixHeader.setChecksum(value);
					}
				}
			}
			
			NodeList nodeDataList = doc.getElementsByTagName("sfix:SFIX_Data");
			for (int i = 0;  i < nodeDataList.getLength(); i++) {
				Node dataNode = nodeDataList.item(i);
				NodeList dataNodeChildNodeList = dataNode.getChildNodes();
				for (int j= 0; j < dataNodeChildNodeList.getLength(); j++) {
					Node node = dataNodeChildNodeList.item(j);
					String name = node.getNodeName();
					String value = node.getTextContent();
					// A new `Information` object is built for each `sfix:Information` element, and
					// each one replaces the one set before. The checks below are separate `if`s,
					// but a child can match only one name.
					if (name.equalsIgnoreCase("sfix:Information")) {
						final NodeList dataInformationNodeList = node.getChildNodes();
						Information information = new Information();
						for (int k = 0; k < dataInformationNodeList.getLength(); k++) {
							Node informationNode = dataInformationNodeList.item(k);
							String informationName = informationNode.getNodeName();
							String informationValue = informationNode.getTextContent();
							
							if (informationName.equalsIgnoreCase("sfix:Type_Of_Sharing")) {
								information.setSharingType(SharingType.toObject(informationValue));
								returnMap.put("Type_Of_Sharing", informationValue);
							}
							if (informationName.equalsIgnoreCase("sfix:Urgent_Level")) {
								information.setUrgencyLevel(UrgencyLevel.toObject(informationValue));
								returnMap.put("UrgencyLevel", informationValue);
							}
							if (informationName.equalsIgnoreCase("sfix:Description")) {
								information.setDescription(informationValue);
								returnMap.put("Description", informationValue);
							}
						}
						sfixData.setInformation(information);
					} 
					
					if (name.equalsIgnoreCase("sfix:Attackers")) {
						// A new list is created for each matching element, so a second such
						// element replaces the whole list. Only `sfix:PC` children become entries,
						// and other child elements are ignored.
						List<Attacker> attacker = new ArrayList<Attacker>();
						final NodeList dataAttackerNodeList = node.getChildNodes();
						for (int k = 0; k < dataAttackerNodeList.getLength(); k++) {
							Node attackerNode = dataAttackerNodeList.item(k);
							String attackerName = attackerNode.getNodeName();
							if (attackerName.equalsIgnoreCase("sfix:PC")) {
								final NodeList dataPcNodeList = attackerNode.getChildNodes();
								PC attackPc = new PC();
								for (int p = 0; p < dataPcNodeList.getLength(); p++) {
									Node pcNode = dataPcNodeList.item(p);
									String pcName = pcNode.getNodeName();
									String pcValue = pcNode.getTextContent();
									if (pcName.equalsIgnoreCase("object:Access_Time")) {
										attackPc.setAccessTime(pcValue);
										returnMap.put("Access_Time", pcValue);
									}
									if (pcName.equalsIgnoreCase("object:IP_Address")) {
										attackPc.setIpAddress(pcValue);
										returnMap.put("IP_Address", pcValue);
									}
									if (pcName.equalsIgnoreCase("object:MAC_Address")) {
										// The list is rebuilt on every match, so if one PC has
										// several `object:MAC_Address` elements, only the last one
										// is kept. The HDD serial list below behaves the same way.
										List<String> macAddress = new ArrayList<String>();
										macAddress.add(pcValue);
										attackPc.setMacAddress(macAddress);
										returnMap.put("MAC_Address", pcValue);
									}
									if (pcName.equalsIgnoreCase("object:HDD_Serial_Number")) {
										List<String> hddSerialNumber = new ArrayList<String>();
										hddSerialNumber.add(pcValue);										
										attackPc.setHddSerialNumber(hddSerialNumber);		
										returnMap.put("HDD_Serial_Number", pcValue);
									}
									if (pcName.equalsIgnoreCase("object:Mainboard_Serial_Number")) {
										attackPc.setMbSerialNumber(pcValue);
										returnMap.put("Mainboard_Serial_Number", pcValue);
									}
								}
								attacker.add(attackPc);
							}
						}
						sfixData.setAttackers(attacker);
					}
					if (name.equalsIgnoreCase("sfix:Targets")) {
						// Only `sfix:Account_Transaction` children are added, in document order.
						// Repeated field elements inside one transaction overwrite each other, so
						// the last one wins.
						List<Target> targets = new ArrayList<Target>();
						final NodeList dataTargetNodeList = node.getChildNodes();
						for (int k = 0; k < dataTargetNodeList.getLength(); k++) {
							Node targetNode = dataTargetNodeList.item(k);
							String targetName = targetNode.getNodeName();
							if (targetName.equalsIgnoreCase("sfix:Account_Transaction")) {
								final NodeList dataAccountNodeList = targetNode.getChildNodes();
								AccountTransaction account = new AccountTransaction();
								for (int p = 0; p < dataAccountNodeList.getLength(); p++) {
									Node accountNode = dataAccountNodeList.item(p);
									String accountName = accountNode.getNodeName();
									String accountValue = accountNode.getTextContent();
									if (accountName.equalsIgnoreCase("object:Deposit_Account_Number")) {
										account.setDepositAccountNumber(accountValue);
										returnMap.put("Deposit_Account_Number", accountValue);
									}
									if (accountName.equalsIgnoreCase("object:Deposit_Organization_Code")) {
										account.setDepositOrganizationCode(accountValue);
										returnMap.put("Deposit_Organization_Code", accountValue);
									}
								}
								targets.add(account);
							}
						}
						sfixData.setTargets(targets);
					}
					if (name.equalsIgnoreCase("sfix:Actions")) {
						List<Action> actions = new ArrayList<Action>();
						final NodeList dataActionNodeList = node.getChildNodes();
						for (int k = 0; k < dataActionNodeList.getLength(); k++) {
							Node actionNode = dataActionNodeList.item(k);
							String actionName = actionNode.getNodeName();
							String actionValue = actionNode.getTextContent();
							// Every `sfix:Action` child is converted and kept in order in the
							// list, while `returnMap` keeps only the last action text.
							if (actionName.equalsIgnoreCase("sfix:Action")) {
								actions.add(Action.toObject(actionValue));
								returnMap.put("Action", actionValue);
							}
						}
						sfixData.setActions(actions);
					}
				}
			}
			
			
			
			System.out.println("sfixHeader.getIdentification() \t\t\t: "+sfixHeader.getIdentification());
			System.out.println("sfixHeader.getSfixTime() \t\t\t\t: "+sfixHeader.getSfixTime());
			System.out.println("sfixHeader.getSharedTime() \t\t\t\t: "+sfixHeader.getSharedTime());
			System.out.println("sfixHeader.getSourceOrganizationCode() \t: "+sfixHeader.getSourceOrganizationCode());
			System.out.println("sfixHeader.getChecksum() \t\t\t\t: "+sfixHeader.getChecksum());
			System.out.println("returnMap \t\t\t\t\t\t\t\t: "+returnMap.toString());
			// The constant name is formed by putting `A` in front of the source organization code.
			// A code with no matching constant makes `valueOf` fail, and `main` then ends in the
			// outer catch.
			System.out.println("returnMap code\t\t\t\t\t\t\t: "+OrganizationCodeType.toStringValue(OrganizationCodeType.valueOf("A"+sfixHeader.getSourceOrganizationCode()), false));
			System.out.println("ACCIDENT \t\t\t\t\t\t\t\t: "+SharingType.toStringValue(SharingType.ACCIDENT,false));
			
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			SimpleDateFormat convertFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			// `parse(String)` reads from the start of the text and may ignore trailing characters.
			// `format` then drops the dashes, the `T` and the colons, giving 14 digits.
			Date convertDate = format.parse(sfixHeader.getSfixTime());
			String convert = convertFormat.format(convertDate);
			System.out.println("date \t\t\t\t\t\t\t\t: "+convert);
			
			// Parsing the 14-digit string with the same pattern and formatting it back gives the
			// same value as the seconds-level prefix of the SFIX time.
			Date returnConvertDate = convertFormat.parse(convert);
			String returnDate = format.format(returnConvertDate);
			System.out.println("returnDate \t\t\t\t\t\t\t\t: "+returnDate);
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses an XML string into a DOM. On any parse or configuration error the exception is
	 * printed and null is returned.
	 */
	public static Document getDocumentFromString(String xmlContent) {
	    // A default factory is not namespace-aware, which is why callers match element names with
	    // their prefixes included.
	    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
	    Document doc = null;
	    try {
	        // Keep external entities and DTDs from being resolved
	        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
	        // On any caught error, the exception is printed and `doc` stays null, so callers must
	        // handle a null result.
	        doc = documentBuilder.parse(new InputSource(new StringReader(xmlContent)));
	    } catch (SAXException | IOException | ParserConfigurationException e) {
	        e.printStackTrace();
	    }
	    return doc;
	}
}
