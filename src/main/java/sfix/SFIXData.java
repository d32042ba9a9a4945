package sfix;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;

/**
 * Holds one shared record as a JAXB-bound tree: one information element plus five lists, each
 * written inside its own wrapper element. Field access means JAXB reads and writes the private
 * fields directly, so the getters and setters are not used for XML. Each list starts empty and is
 * filled through the add methods, which append to the current list, or replaced whole through a
 * setter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SFIXData {

	@XmlElement(name = "information")
	private Information information;
	
	@XmlElementWrapper(name = "attackers")
	@XmlElements({ @XmlElement(name = "pc", type = PC.class), @XmlElement(name = "person", type = Person.class),
			@XmlElement(name = "smartphone", type = SmartPhone.class), @XmlElement(name = "tablet", type = Tablet.class),
			@XmlElement(name = "company", type = Company.class) })
	private List<Attacker> attackers = new ArrayList<Attacker>();
	
	@XmlElementWrapper(name = "victims")
	@XmlElements({ @XmlElement(name = "pc", type = PC.class), @XmlElement(name = "person", type = Person.class),
			@XmlElement(name = "smartphone", type = SmartPhone.class), @XmlElement(name = "tablet", type = Tablet.class),
			@XmlElement(name = "company", type = Company.class) })
	private List<Victim> victims = new ArrayList<Victim>();
	
	/**
	 * Targets use the same scheme with their own five element names, which match the names the
	 * Target interface declares for JSON.
	 */
	@XmlElementWrapper(name = "targets")
	@XmlElements({ @XmlElement(name = "account", type = Account.class), @XmlElement(name = "card", type = Card.class),
			@XmlElement(name = "pki", type = PKI.class), @XmlElement(name = "accountTransaction", type = AccountTransaction.class),
			@XmlElement(name = "cardTransaction", type = CardTransaction.class) })
	private List<Target> targets = new ArrayList<Target>();
	
	@XmlElementWrapper(name = "actions")
	@XmlElement(name = "action")
	private List<Action> actions = new ArrayList<Action>();
	
	/**
	 * References are plain strings, each written as one <reference> element inside <references>.
	 */
	@XmlElementWrapper(name = "references")
	@XmlElement(name = "reference")
	private List<String> references = new ArrayList<String>();

	public void setInformation(Information information) {
		this.information = information;
	}

	public Information getInformation() {
		return information;
	}

	/**
	 * Getters return the live list, so changes made through the result change this record.
	 */
	public List<Attacker> getAttackers() {
		return attackers;
	}
	
	public void addAttacker(Attacker attacker) {
		this.attackers.add(attacker);
	}

	/**
	 * Setters keep the given list itself, and later add calls append to that same list.
	 */
	public void setAttackers(List<Attacker> attackers) {
		this.attackers = attackers;
	}

	public List<Victim> getVictims() {
		return victims;
	}
	
	public void addVictim(Victim victim) {
		this.victims.add(victim);
	}

	public void setVictims(List<Victim> victims) {
		this.victims = victims;
	}

	public List<Target> getTargets() {
		return targets;
	}
	
	public void addTarget(Target target) {
		this.targets.add(target);
	}

	public void setTargets(List<Target> targets) {
		this.targets = targets;
	}

	public List<Action> getActions() {
		return actions;
	}
	
	public void addAction(Action action) {
		this.actions.add(action);
	}

	public void setActions(List<Action> actions) {
		this.actions = actions;
	}

	public List<String> getReferences() {
		return references;
	}
	
	public void addReference(String reference) {
		this.references.add(reference);
	}

	public void setReferences(List<String> references) {
		this.references = references;
	}

}
