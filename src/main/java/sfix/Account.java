/*
 * JAXB bean for a bank account target: field access marshals each private field as the element
 * named in its annotation, and a null field is left out of the XML. The getters and setters only
 * read and replace the fields.
 */
package sfix;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A bank account target. The issue date is a plain string.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Account implements Target {

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "accountNumber")
	private String accountNumber;

	@XmlElement(name = "organizationCode")
	private String organizationCode;

	@XmlElement(name = "issueDate")
	private String issueDate;

	/**
	 * JAXB needs a public no-argument constructor to create the object when unmarshalling; every
	 * field starts as null.
	 */
	public Account() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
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
