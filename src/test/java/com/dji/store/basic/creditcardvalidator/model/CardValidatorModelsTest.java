/*
 * Checks that CardType.clone returns a distinct object that shares its array fields with the
 * source but keeps its own scalar fields, and that the result models' toString joins their boolean
 * flags in constructor order.
 */
package com.dji.store.basic.creditcardvalidator.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CardValidatorModelsTest {

    @Test
    public void cloneIsShallowAndKeepsEveryField() throws Exception {
        CardType visa = new CardType("Visa", "visa", new int[][]{{4}}, new int[]{4, 8, 12}, new int[]{16},
                new CardType.CodeType("CVV", 3), 1);
        CardType copy = visa.clone();
        assertNotSame(visa, copy);
        assertEquals("Visa", copy.getNiceType());
        assertEquals(1, copy.getMatchStrength());
        // The patterns array is the same reference in both, so changing its contents through the
        // copy would also change the original.
        assertSame(visa.getPatterns(), copy.getPatterns());
        // Setting a plain field on the copy leaves the source's type as "visa".
        copy.setType("other");
        assertEquals("visa", visa.getType());
    }

    @Test
    public void resultsPrintTheirFlagsInOrder() {
        assertEquals("truefalse", new CVVResult(true, false).toString());
        assertEquals("truetruefalse", new ExpirationMonthResult(true, true, false).toString());
    }
}
