/*
 * JAXB bean for a company, usable in either party role because it implements both interfaces of
 * its declaration. Field access marshals each private field as the element named in its
 * annotation, and a null field is left out. The getters and setters only read and replace the
 * fields.
 */
package sfix;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A company, as attacker or victim. It is written as object:Company_Name rather than object:Name.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Company implements Attacker, Victim {

	@XmlElement(name = "name")
	private String name;

	/**
	 * The registration number is kept as text, so its format is not checked here.
	 */
	@XmlElement(name = "businessRegistrationNumber")
	private String businessRegistrationNumber;

	@XmlElement(name = "ownerName")
	private String ownerName;

	@XmlElement(name = "telephoneNumber")
	private String telephoneNumber;

	@XmlElement(name = "address")
	private String address;

	/**
	 * JAXB needs a public no-argument constructor when unmarshalling; every field starts as null.
	 */
	public Company() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBusinessRegistrationNumber() {
		return businessRegistrationNumber;
	}

	public void setBusinessRegistrationNumber(String businessRegistrationNumber) {
		this.businessRegistrationNumber = businessRegistrationNumber;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
