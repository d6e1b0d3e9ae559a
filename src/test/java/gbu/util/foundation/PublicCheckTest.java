/*
 * Checks the identity-card helpers on one 18-character number and its 15-digit form. It covers the
 * check character computed from the first 17 digits, format and date validity, agreement with an
 * entered sex and birthday, and widening from 15 to 17 and 18 characters. In these checks an empty
 * string means the number passed, and any other text is the failure message.
 */
package gbu.util.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Identity-card rules the person screens (PersonUI, PersonInUI) save with. */
public class PublicCheckTest {

	@Test
	public void checkCharacterOfEighteenDigitNumber() {
		assertEquals("X", PublicCheck.getVerify("11010519491231002"));
		assertEquals("", PublicCheck.checkCharId("11010519491231002X", "员工的"));
		assertFalse("".equals(PublicCheck.checkCharId("110105194912310021", "员工的")));
	}

	@Test
	public void formatSexAndBirthday() {
		// The month field here is 13, so the date check must fail.
		assertFalse("".equals(PublicCheck.checkErrorId("11010519491331002X", "")));
		assertEquals("", PublicCheck.checkErrorId("11010519491231002X", ""));
		// sequence 002: even, so a woman (2) born 1949-12-31
		assertEquals("", PublicCheck.checkWarningId("11010519491231002X", Short.valueOf((short) 2), "1949-12-31", ""));
		// The number encodes a woman, so an entered sex of 1 gives a message.
		assertFalse("".equals(PublicCheck.checkGenderId("11010519491231002X", Short.valueOf((short) 1), "")));
	}

	@Test
	public void fifteenDigitNumberMatchesItsEighteenDigitForm() {
		// The six-digit date 491231 becomes 19491231; the check character X is added only by
		// transformIdNo.
		assertEquals("11010519491231002", PublicCheck.converIdNo2Seventeen("110105491231002"));
		assertEquals("11010519491231002X", PublicCheck.transformIdNo("110105491231002"));
	}
}
