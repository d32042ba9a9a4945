/*
 * Checks by reflection that every listed code enum keeps its static helpers in step. For each
 * constant, toList must give "NAME:label" in declaration order, and toObject must map the label
 * back to the constant. Where toStringValue exists, it must give the name for true and the label
 * for false.
 */
package sfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;

public class CodeTypeTest {

	private static final Class<?>[] CODE_TYPES = { AccountTransactionType.class, Action.class, Behavior.class,
			CardTransactionCategoryType.class, CardType.class, CardUseType.class, FraudTarget.class, Gender.class,
			Nationality.class, OrganizationCodeType.class, PkiType.class, SharingType.class, UrgencyLevel.class,
			Version.class };

	@Test
	public void keyLabelAndListAgreeForEveryConstant() throws Exception {
		for (Class<?> type : CODE_TYPES) {
			Object[] constants = type.getEnumConstants();
			// toList and toObject are static, so they are invoked with a null target.
			List<?> list = (List<?>) type.getMethod("toList").invoke(null);
			Method toObject = type.getMethod("toObject", String.class);
			Method toStringValue = null;
			try {
				toStringValue = type.getMethod("toStringValue", type, boolean.class);
			} catch (NoSuchMethodException e) {
				// Version, PkiType, AccountTransactionType and CardTransactionCategoryType have none
			}
			assertEquals(type.getSimpleName(), constants.length, list.size());
			for (int i = 0; i < constants.length; i++) {
				String key = ((Enum<?>) constants[i]).name();
				String label = constants[i].toString();
				assertEquals(key + ":" + label, list.get(i));
				assertEquals(constants[i], toObject.invoke(null, label));
				if (toStringValue != null) {
					assertEquals(key, toStringValue.invoke(null, constants[i], true));
					assertEquals(label, toStringValue.invoke(null, constants[i], false));
				}
			}
			// toObject looks constants up by label only. The first constant's name must give null,
			// which holds only while no label equals a name; for example, CardType.CHECK has the
			// label 체크카드, so "CHECK" finds nothing.
			assertNull(type.getSimpleName(), toObject.invoke(null, ((Enum<?>) constants[0]).name()));
		}
	}

}
