/*
 * JAXB bean for a tablet, usable in either party role through the two interfaces it implements.
 * Field access marshals each private field as the element named in its annotation. Each list field
 * starts as an empty ArrayList and marshals as one repeated element per entry, so an empty list
 * writes nothing and the getter does not return null unless a setter was given null. The setters
 * store the given list itself, and the getters return the live list.
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A tablet, as attacker or victim: the SmartPhone fields with a UUID.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Tablet implements Attacker, Victim {

	/**
	 * Access time is plain text, with no time format checked here.
	 */
	@XmlElement(name = "accessTime")
	private String accessTime;

	@XmlElement(name = "ipAddress")
	private String ipAddress;

	/**
	 * Each address becomes its own macAddress element, e.g. two entries give two macAddress
	 * elements in list order.
	 */
	@XmlElement(name = "macAddress")
	private List<String> macAddress = new ArrayList<String>();

	@XmlElement(name = "ipCountry")
	private String ipCountry;

	/**
	 * Like macAddress, the private, proxy and VPN address lists each repeat their element once per
	 * entry.
	 */
	@XmlElement(name = "privateIp")
	private List<String> privateIp = new ArrayList<String>();

	@XmlElement(name = "proxyIp")
	private List<String> proxyIp = new ArrayList<String>();

	@XmlElement(name = "vpnIp")
	private List<String> vpnIp = new ArrayList<String>();

	@XmlElement(name = "uuid")
	private String uuid;

	@XmlElement(name = "localeCountry")
	private String localeCountry;

	@XmlElement(name = "localeLanguage")
	private String localeLanguage;

	@XmlElement(name = "os")
	private String os;

	@XmlElement(name = "browser")
	private String browser;

	@XmlElement(name = "cellphoneNumber")
	private String cellphoneNumber;

	/**
	 * JAXB needs a public no-argument constructor when unmarshalling; the list fields start empty
	 * and the others null.
	 */
	public Tablet() {
	}

	public String getAccessTime() {
		return accessTime;
	}

	public void setAccessTime(String accessTime) {
		this.accessTime = accessTime;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * The list returned is the one that will be marshalled, so adding to it changes the XML.
	 */
	public List<String> getMacAddress() {
		return macAddress;
	}

	/**
	 * The list is stored as passed, not copied, so later changes by the caller show up in this
	 * object.
	 */
	public void setMacAddress(List<String> macAddress) {
		this.macAddress = macAddress;
	}

	public String getIpCountry() {
		return ipCountry;
	}

	public void setIpCountry(String ipCountry) {
		this.ipCountry = ipCountry;
	}

	public List<String> getPrivateIp() {
		return privateIp;
	}

	public void setPrivateIp(List<String> privateIp) {
		this.privateIp = privateIp;
	}

	public List<String> getProxyIp() {
		return proxyIp;
	}

	public void setProxyIp(List<String> proxyIp) {
		this.proxyIp = proxyIp;
	}

	public List<String> getVpnIp() {
		return vpnIp;
	}

	public void setVpnIp(List<String> vpnIp) {
		this.vpnIp = vpnIp;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getLocaleCountry() {
		return localeCountry;
	}

	public void setLocaleCountry(String localeCountry) {
		this.localeCountry = localeCountry;
	}

	public String getLocaleLanguage() {
		return localeLanguage;
	}

	public void setLocaleLanguage(String localeLanguage) {
		this.localeLanguage = localeLanguage;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getBrowser() {
		return browser;
	}

	public void setBrowser(String browser) {
		this.browser = browser;
	}

	public String getCellphoneNumber() {
		return cellphoneNumber;
	}

	public void setCellphoneNumber(String cellphoneNumber) {
		this.cellphoneNumber = cellphoneNumber;
	}
}
