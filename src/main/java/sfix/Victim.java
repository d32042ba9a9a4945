/*
 * Marks party types that can appear as victims. Jackson writes a "classType" property such as
 * "smartphone" and uses it to pick PC, Person, SmartPhone, Tablet or Company when reading.
 */
package sfix;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonSubTypes.Type;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.annotate.JsonTypeInfo.Id;

@JsonTypeInfo(use = Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "classType")
@JsonSubTypes({@Type(value = PC.class, name = "pc"), @Type(value = Person.class, name = "person"),
			   @Type(value = SmartPhone.class, name = "smartphone"), @Type(value = Tablet.class, name = "tablet"),
				@Type(value = Company.class, name = "company")})
public interface Victim {

}
