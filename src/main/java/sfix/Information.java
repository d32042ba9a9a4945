/*
 * Groups descriptive values, a mix of strings, enum constants and a list of destination
 * organization codes, bound to XML by field access. The accessors read or replace fields, and the
 * destination list can also be appended to in place.
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Unlike CardTransaction and PC, this class carries no XmlRootElement annotation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Information {

	@XmlElement(name = "version")
	private Version version;

	@XmlElement(name = "identification")
	private String identification;

	/**
	 * The timestamp is a plain string, and no format is checked.
	 */
	@XmlElement(name = "timestamp")
	private String timestamp;

	@XmlElement(name = "sharingType")
	private SharingType sharingType;

	@XmlElement(name = "fraudTarget")
	private FraudTarget fraudTarget;

	@XmlElement(name = "urgencyLevel")
	private UrgencyLevel urgencyLevel;

	@XmlElement(name = "behavior")
	private Behavior behavior;

	/**
	 * The list starts as an empty ArrayList so that addDestinationOrganizationCode works on a new
	 * object. JAXB writes one destinationOrganizationCode element per entry, and none when the
	 * list is empty.
	 */
	@XmlElement(name = "destinationOrganizationCode")
	private List<String> destinationOrganizationCode = new ArrayList<String>();

	@XmlElement(name = "description")
	private String description;

	public Information() {
	}

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public SharingType getSharingType() {
		return sharingType;
	}

	public void setSharingType(SharingType sharingType) {
		this.sharingType = sharingType;
	}

	public FraudTarget getFraudTarget() {
		return fraudTarget;
	}

	public void setFraudTarget(FraudTarget fraudTarget) {
		this.fraudTarget = fraudTarget;
	}

	public UrgencyLevel getUrgencyLevel() {
		return urgencyLevel;
	}

	public void setUrgencyLevel(UrgencyLevel urgencyLevel) {
		this.urgencyLevel = urgencyLevel;
	}

	public Behavior getBehavior() {
		return behavior;
	}

	public void setBehavior(Behavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * This stores the given list itself rather than copying it, so later adds go into the caller's
	 * list. After null is set, the next addDestinationOrganizationCode throws
	 * NullPointerException.
	 */
	public void setDestinationOrganizationCode(List<String> destinationOrganizationCode) {
		this.destinationOrganizationCode = destinationOrganizationCode;
	}

	/**
	 * Returns the live list, so changes made through it show up in this object.
	 */
	public List<String> getDestinationOrganizationCode() {
		return destinationOrganizationCode;
	}

	/**
	 * Appends without checking for null or duplicates, so the same code can be listed twice.
	 */
	public void addDestinationOrganizationCode(String destinationOrganizationCode) {
		this.destinationOrganizationCode.add(destinationOrganizationCode);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
