/*
 * Holds details of one computer as JAXB-bound fields: access time, addresses, operating system,
 * browser and hardware serials. Single values are strings. Repeatable values are lists that start
 * empty and can be appended to, read live or replaced whole.
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * When marshalled on its own, the root element takes the name given here, not a name derived from
 * the class.
 */
@XmlRootElement(name = "attacker")
@XmlAccessorType(XmlAccessType.FIELD)
public class PC implements Attacker, Victim {

	/**
	 * Access time is a plain string with no format check.
	 */
	@XmlElement(name = "accessTime")
	private String accessTime;

	@XmlElement(name = "ipAddress")
	private String ipAddress;

	/**
	 * Each list field writes one element per entry, repeating the element name, and writes nothing
	 * when the list is empty.
	 */
	@XmlElement(name = "macAddress")
	private List<String> macAddress = new ArrayList<String>();

	@XmlElement(name = "ipCountry")
	private String ipCountry;

	@XmlElement(name = "privateIp")
	private List<String> privateIp = new ArrayList<String>();

	@XmlElement(name = "proxyIp")
	private List<String> proxyIp = new ArrayList<String>();

	@XmlElement(name = "vpnIp")
	private List<String> vpnIp = new ArrayList<String>();

	@XmlElement(name = "os")
	private String os;

	@XmlElement(name = "browser")
	private String browser;

	@XmlElement(name = "hddSerialNumber")
	private List<String> hddSerialNumber = new ArrayList<String>();

	@XmlElement(name = "mbSerialNumber")
	private String mbSerialNumber;

	/**
	 * The element name is spelled usbSerailNumber, unlike the field, so XML must use that spelling
	 * for values to bind into usbSerialNumber.
	 */
	@XmlElement(name = "usbSerailNumber")
	private List<String> usbSerialNumber = new ArrayList<>();

	/**
	 * Gives JAXB the no-argument constructor it needs when unmarshalling.
	 */
	public PC() {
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
	 * Getters for list fields return the live list, so callers that modify it change this object.
	 */
	public List<String> getMacAddress() {
		return macAddress;
	}

	/**
	 * Setters for list fields store the given list itself, so the caller's later changes show
	 * here. After null is set, the matching add method throws NullPointerException.
	 */
	public void setMacAddress(List<String> macAddress) {
		this.macAddress = macAddress;
	}

	/**
	 * Appends without checking for null or duplicates, so the same address can appear twice.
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

	public List<String> getHddSerialNumber() {
		return hddSerialNumber;
	}

	public void addHddSerialNumber(String hddSerialNumber) {
		this.hddSerialNumber.add(hddSerialNumber);
	}

	public void setHddSerialNumber(List<String> hddSerialNumber) {
		this.hddSerialNumber = hddSerialNumber;
	}

	public String getMbSerialNumber() {
		return mbSerialNumber;
	}

	public void setMbSerialNumber(String mbSerialNumber) {
		this.mbSerialNumber = mbSerialNumber;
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

	public List<String> getUsbSerialNumber() {
		return usbSerialNumber;
	}

	public void addUsbSerialNumber(String usbSerialNumber) {
		this.usbSerialNumber.add(usbSerialNumber);
	}

	public void setUsbSerialNumber(List<String> usbSerialNumber) {
		this.usbSerialNumber = usbSerialNumber;
	}
}
