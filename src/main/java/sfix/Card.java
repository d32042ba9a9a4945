/*
 * JAXB bean for a card target: field access marshals each private field as the element named in
 * its annotation, and a field left null is omitted from the XML. The getters and setters only read
 * and replace the fields.
 */
package sfix;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A card target. The card type marshals as its constant name.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Card implements Target {

	@XmlElement(name = "name")
	private String name;

	/**
	 * Only the constants of CardType can be set, so a value outside that enum cannot reach the XML
	 * through this field.
	 */
	@XmlElement(name = "cardType")
	private CardType cardType;

	@XmlElement(name = "cardNumber")
	private String cardNumber;

	@XmlElement(name = "organizationCode")
	private String organizationCode;

	@XmlElement(name = "issueDate")
	private String issueDate;

	/**
	 * JAXB needs a public no-argument constructor when unmarshalling; every field starts as null.
	 */
	public Card() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CardType getCardType() {
		return cardType;
	}

	public void setCardType(CardType cardType) {
		this.cardType = cardType;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getOrganizationCode() {
		return organizationCode;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}
}
