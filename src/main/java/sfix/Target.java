/*
 * Marks the five target kinds a record can hold. For Jackson JSON, each object carries a
 * "classType" property whose value, such as "pki", selects the concrete class when it is read
 * back.
 */
package sfix;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonSubTypes.Type;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.annotate.JsonTypeInfo.Id;

@JsonTypeInfo(use = Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "classType")
@JsonSubTypes({@Type(value = Account.class, name = "account"), @Type(value = Card.class, name = "card"),
			   @Type(value = PKI.class, name = "pki"), @Type(value = AccountTransaction.class, name = "accountTransaction"),
				@Type(value = CardTransaction.class, name = "cardTransaction")})
public interface Target {

}
