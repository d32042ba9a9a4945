/*
 * JAXB bean for a natural person, usable in either party role through the two interfaces it
 * implements. Field access marshals each private field as the element named in its annotation, and
 * a field left null is omitted from the XML. The getters and setters only read and replace the
 * fields.
 */
package sfix;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A natural person, as attacker or victim. Gender and nationality marshal as their constant names.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Person implements Attacker, Victim {

	@XmlElement(name = "name")
	private String name;

	/**
	 * The birth date is plain text, so no date format is checked or enforced here.
	 */
	@XmlElement(name = "birthDate")
	private String birthDate;

	/**
	 * Only Gender constants can be set here, and a null gender is simply left out of the XML.
	 */
	@XmlElement(name = "gender")
	private Gender gender;

	@XmlElement(name = "nationality")
	private Nationality nationality;

	@XmlElement(name = "telephoneNumber")
	private String telephoneNumber;

	/**
	 * Held apart from telephoneNumber, so each number marshals under its own element.
	 */
	@XmlElement(name = "cellphoneNumber")
	private String cellphoneNumber;

	@XmlElement(name = "address")
	private String address;

	/**
	 * JAXB needs a public no-argument constructor when unmarshalling; every field starts as null.
	 */
	public Person() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public Nationality getNationality() {
		return nationality;
	}

	public void setNationality(Nationality nationality) {
		this.nationality = nationality;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	public String getCellphoneNumber() {
		return cellphoneNumber;
	}

	public void setCellphoneNumber(String cellphoneNumber) {
		this.cellphoneNumber = cellphoneNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
