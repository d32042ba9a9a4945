/*
 * Holds one record with a name, an organization code, a type, a dn string and three date strings
 * as JAXB-bound fields. The accessors only read or replace fields and do no validation.
 */
package sfix;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PKI implements Target {

	/**
	 * Like CardTransaction, which also implements Target, this class writes name and
	 * organizationCode under the same element names.
	 */
	@XmlElement(name = "name")
	private String name;
	
	@XmlElement(name = "organizationCode")
	private String organizationCode;
	
	@XmlElement(name = "type")
	private PkiType type;
	
	@XmlElement(name = "dn")
	private String dn;
	
	/**
	 * All three dates are plain strings, and nothing enforces their order or presence;
	 * revocationDate can be set while registrationDate is still null.
	 */
	@XmlElement(name = "registrationDate")
	private String registrationDate;
	
	@XmlElement(name = "renewingDate")
	private String renewingDate;
	
	@XmlElement(name = "revocationDate")
	private String revocationDate;

	/**
	 * Gives JAXB the no-argument constructor it needs to create instances before it fills their
	 * fields.
	 */
	public PKI() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrganizationCode() {
		return organizationCode;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public PkiType getType() {
		return type;
	}

	public void setType(PkiType type) {
		this.type = type;
	}

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public String getRegistrationDate() {
		return registrationDate;
	}

	public void setRegistrationDate(String registrationDate) {
		this.registrationDate = registrationDate;
	}

	public String getRenewingDate() {
		return renewingDate;
	}

	public void setRenewingDate(String renewingDate) {
		this.renewingDate = renewingDate;
	}

	public String getRevocationDate() {
		return revocationDate;
	}

	public void setRevocationDate(String revocationDate) {
		this.revocationDate = revocationDate;
	}
}
