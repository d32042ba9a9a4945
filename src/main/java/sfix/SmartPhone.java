/*
 * Describes one smartphone as a party in a shared record: access time, network addresses, locale,
 * OS, browser and phone number. It implements both party interfaces, so the same class can sit in
 * either party list of SFIXData and is named "smartphone" in XML and JSON. All values are kept as
 * unchecked strings. Address fields that can repeat are lists, and each item becomes its own
 * element.
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class SmartPhone implements Attacker, Victim {

	@XmlElement(name = "accessTime")
	private String accessTime;
	
	/**
	 * A single public address, unlike the address lists that follow.
	 */
	@XmlElement(name = "ipAddress")
	private String ipAddress;
	
	/**
	 * With no wrapper annotation, two MAC addresses are written as two sibling <macAddress>
	 * elements directly under the smartphone element, and reading collects every such element back
	 * into this list.
	 */
	@XmlElement(name = "macAddress")
	private List<String> macAddress = new ArrayList<>();
	
	@XmlElement(name = "ipCountry")
	private String ipCountry;
	
	/**
	 * The private, proxy and VPN lists start empty, so a device with none of them writes no
	 * element for them.
	 */
	@XmlElement(name = "privateIp")
	private List<String> privateIp = new ArrayList<>();
	
	@XmlElement(name = "proxyIp")
	private List<String> proxyIp = new ArrayList<>();
	
	@XmlElement(name = "vpnIp")
	private List<String> vpnIp = new ArrayList<>();
	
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
	 * JAXB needs a no-argument constructor to create the object before it fills the fields.
	 */
	public SmartPhone() {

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

	public List<String> getMacAddress() {
		return macAddress;
	}

	/**
	 * Replaces the list with the caller's own, and the add method afterwards appends to that list.
	 */
	public void setMacAddress(List<String> macAddress) {
		this.macAddress = macAddress;
	}
	
	/**
	 * Appends one address to the current list; duplicates are kept.
	 */
	public void addMacAddress(String macAddress) {
		this.macAddress.add(macAddress);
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
	
	public void addPrivateIp(String privateIp) {
		this.privateIp.add(privateIp);
	}

	public void setPrivateIp(List<String> privateIp) {
		this.privateIp = privateIp;
	}

	public List<String> getProxyIp() {
		return proxyIp;
	}
	
	public void addProxyIp(String proxyIp) {
		this.proxyIp.add(proxyIp);
	}

	public void setProxyIp(List<String> proxyIp) {
		this.proxyIp = proxyIp;
	}

	public List<String> getVpnIp() {
		return vpnIp;
	}
	
	public void addVpnIp(String vpnIp) {
		this.vpnIp.add(vpnIp);
	}

	public void setVpnIp(List<String> vpnIp) {
		this.vpnIp = vpnIp;
	}
	
	public String getOs() {
		return os;
	}
	
	public void setOs(String os) {
		this.os = os;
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
