/*
 * Carries the five header fields of a shared record as plain strings, bound through field access
 * to XML elements of the same names; nothing here checks the time formats or the organization
 * code.
 */
package sfix;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class SFIXHeader {

	@XmlElement(name = "identification")
	private String identification;
	
	@XmlElement(name = "sfixTime")
	private String sfixTime;
	
	@XmlElement(name = "sharedTime")
	private String sharedTime;
	
	@XmlElement(name = "sourceOrganizationCode")
	private String sourceOrganizationCode;
	
	/**
	 * The checksum is stored exactly as given; this class neither computes nor verifies it.
	 */
	@XmlElement(name = "checksum")
	private String checksum;
	
	public String getIdentification() {
		return identification;
	}
	
	public void setIdentification(String identification) {
		this.identification = identification;
	}
	
	public String getSfixTime() {
		return sfixTime;
	}
	
	public void setSfixTime(String sfixTime) {
		this.sfixTime = sfixTime;
	}
	
	public String getSharedTime() {
		return sharedTime;
	}
	
	public void setSharedTime(String sharedTime) {
		this.sharedTime = sharedTime;
	}
	
	public String getSourceOrganizationCode() {
		return sourceOrganizationCode;
	}
	
	public void setSourceOrganizationCode(String sourceOrganizationCode) {
		this.sourceOrganizationCode = sourceOrganizationCode;
	}
	
	public String getChecksum() {
		return checksum;
	}
	
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
	
}
