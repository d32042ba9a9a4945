package sfix;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**   
* AccountTransaction
* 계좌 거래 정보
*/

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class AccountTransaction implements Target {

	/**
	 * Fields carry the XML annotations, so JAXB binds fields and uses these element names. This
	 * one is written as transactionType, not the field name.
	 */
	@XmlElement(name="transactionType")	
	private AccountTransactionType accountTransactionType; //금융거래유형
	
	// from
	@XmlElement(name="withdrawalName")
	private String withdrawalName; 						// 송금인(From)
	/**
	 * Account numbers and organization codes are plain strings, and no format is checked here.
	 */
	@XmlElement(name="withdrawalAccountNumber")
	private String withdrawalAccountNumber;				// 송금계좌번호(From)
	@XmlElement(name="withdrawalOrganizationCode")
	private String withdrawalOrganizationCode; 			// 송금금융회사코드(From)
	/**
	 * Amounts are strings, so no numeric parsing or range check happens in this class.
	 */
	@XmlElement(name="withdrawalMoney")
	private String withdrawalMoney; 					// 송금금액(From)
	/**
	 * Dates are strings in whatever format the caller supplies.
	 */
	@XmlElement(name="withdrawalDate")
	private String withdrawalDate;						// 송금일시(From)
	
	// to
	@XmlElement(name="depositName")
	private String depositName; 						// 송금받는사람(To)
	@XmlElement(name="depositAccountNumber")
	private String depositAccountNumber;  				// 송금받는 사람의 계좌번호(To)
	@XmlElement(name="depositOrganizationCode")
	private String depositOrganizationCode; 			// 송금받는사람의 금융회사 코드(To)
	@XmlElement(name="depositMoney")
	private String depositMoney;  						// 송금받는사람의 금액(To)
	@XmlElement(name="depositDate")
	private String depositDate;							// 송금받는사람의 송금일시(To)
	
	
	/**
	 * @return the accountTransactionType
	 */
	public AccountTransactionType getAccountTransactionType() {
		return accountTransactionType;
	}
	/**
	 * @param accountTransactionType the accountTransactionType to set
	 */
	public void setAccountTransactionType(AccountTransactionType accountTransactionType) {
		// Setters only assign. Null is accepted, and JAXB leaves out elements whose value is null.
		this.accountTransactionType = accountTransactionType;
	}
	/**
	 * @return the withdrawalName
	 */
	public String getWithdrawalName() {
		return withdrawalName;
	}
	/**
	 * @param withdrawalName the withdrawalName to set
	 */
	public void setWithdrawalName(String withdrawalName) {
		this.withdrawalName = withdrawalName;
	}
	/**
	 * @return the withdrawalAccountNumber
	 */
	public String getWithdrawalAccountNumber() {
		return withdrawalAccountNumber;
	}
	/**
	 * @param withdrawalAccountNumber the withdrawalAccountNumber to set
	 */
	public void setWithdrawalAccountNumber(String withdrawalAccountNumber) {
		this.withdrawalAccountNumber = withdrawalAccountNumber;
	}
	/**
	 * @return the withdrawalOrganizationCode
	 */
	public String getWithdrawalOrganizationCode() {
		return withdrawalOrganizationCode;
	}
	/**
	 * @param withdrawalOrganizationCode the withdrawalOrganizationCode to set
	 */
	public void setWithdrawalOrganizationCode(String withdrawalOrganizationCode) {
		this.withdrawalOrganizationCode = withdrawalOrganizationCode;
	}
	/**
	 * @return the withdrawalMoney
	 */
	public String getWithdrawalMoney() {
		return withdrawalMoney;
	}
	/**
	 * @param withdrawalMoney the withdrawalMoney to set
	 */
	public void setWithdrawalMoney(String withdrawalMoney) {
		this.withdrawalMoney = withdrawalMoney;
	}
	/**
	 * @return the withdrawalDate
	 */
	public String getWithdrawalDate() {
		return withdrawalDate;
	}
	/**
	 * @param withdrawalDate the withdrawalDate to set
	 */
	public void setWithdrawalDate(String withdrawalDate) {
		this.withdrawalDate = withdrawalDate;
	}
	/**
	 * @return the depositName
	 */
	public String getDepositName() {
		return depositName;
	}
	/**
	 * @param depositName the depositName to set
	 */
	public void setDepositName(String depositName) {
		this.depositName = depositName;
	}
	/**
	 * @return the depositAccountNumber
	 */
	public String getDepositAccountNumber() {
		return depositAccountNumber;
	}
	/**
	 * @param depositAccountNumber the depositAccountNumber to set
	 */
	public void setDepositAccountNumber(String depositAccountNumber) {
		this.depositAccountNumber = depositAccountNumber;
	}
	/**
	 * @return the depositOrganizationCode
	 */
	public String getDepositOrganizationCode() {
		return depositOrganizationCode;
	}
	/**
	 * @param depositOrganizationCode the depositOrganizationCode to set
	 */
	public void setDepositOrganizationCode(String depositOrganizationCode) {
		this.depositOrganizationCode = depositOrganizationCode;
	}
	/**
	 * @return the depositMoney
	 */
	public String getDepositMoney() {
		return depositMoney;
	}
	/**
	 * @param depositMoney the depositMoney to set
	 */
	public void setDepositMoney(String depositMoney) {
		this.depositMoney = depositMoney;
	}
	/**
	 * @return the depositDate
	 */
	public String getDepositDate() {
		return depositDate;
	}
	/**
	 * @param depositDate the depositDate to set
	 */
	public void setDepositDate(String depositDate) {
		this.depositDate = depositDate;
	}
}
