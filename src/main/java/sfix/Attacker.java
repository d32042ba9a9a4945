package sfix;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Attacker
 * classType 속성으로 구현 타입을 구분한다.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "classType")
@JsonSubTypes({ @JsonSubTypes.Type(value = PC.class, name = "pc"),
		@JsonSubTypes.Type(value = Person.class, name = "person"),
		@JsonSubTypes.Type(value = SmartPhone.class, name = "smartphone"),
		@JsonSubTypes.Type(value = Tablet.class, name = "tablet"),
		@JsonSubTypes.Type(value = Company.class, name = "company") })
public interface Attacker {

}
