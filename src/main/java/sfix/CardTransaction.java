/*
 * Holds one card transaction as a JAXB-bound record. With field access, JAXB maps each private
 * field straight to the XML element named in its annotation, without going through accessors. The
 * getters and setters only read and replace those fields, with no checks or conversion. The enum
 * fields hold constants from the card enums in this package.
 */
package sfix;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * As a root element, this class can be marshalled on its own, and its element name comes from the
 * class name under default JAXB naming.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CardTransaction implements Target {

	@XmlElement(name = "name")
	private String name;
	
	@XmlElement(name = "cardType")
	private CardType cardType;

	@XmlElement(name = "cardNumber")
	private String cardNumber;

	@XmlElement(name = "organizationCode")
	private String organizationCode;

	/**
	 * The element is named cardTransactionCategoryType, but the field and its accessors use
	 * cardTransactionType, so the XML name and the Java name differ here.
	 */
	@XmlElement(name = "cardTransactionCategoryType")
	private CardTransactionCategoryType cardTransactionType;

	/**
	 * JAXB writes enum fields such as this one by constant name, for example FRANCHISE, not by the
	 * label that toString returns.
	 */
	@XmlElement(name = "useType")
	private CardUseType useType;

	@XmlElement(name = "transactionCountry")
	private String transactionCountry;

	@XmlElement(name = "transactionLocation")
	private String transactionLocation;

	/**
	 * Money and date are plain strings, so no number or date format is checked, either on set or
	 * on unmarshal.
	 */
	@XmlElement(name = "transactionMoney")
	private String transactionMoney;

	@XmlElement(name = "transactionDate")
	private String transactionDate;

	/**
	 * Gives JAXB the no-argument constructor it needs to create instances before it fills their
	 * fields.
	 */
	public CardTransaction() {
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

	public CardTransactionCategoryType getCardTransactionType() {
		return cardTransactionType;
	}

	public void setCardTransactionType(CardTransactionCategoryType cardTransactionType) {
		this.cardTransactionType = cardTransactionType;
	}

	public CardUseType getUseType() {
		return useType;
	}

	public void setUseType(CardUseType useType) {
		this.useType = useType;
	}

	public String getTransactionCountry() {
		return transactionCountry;
	}

	public void setTransactionCountry(String transactionCountry) {
		this.transactionCountry = transactionCountry;
	}

	public String getTransactionLocation() {
		return transactionLocation;
	}

	public void setTransactionLocation(String transactionLocation) {
		this.transactionLocation = transactionLocation;
	}

	public String getTransactionMoney() {
		return transactionMoney;
	}

	public void setTransactionMoney(String transactionMoney) {
		this.transactionMoney = transactionMoney;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}
}
