/*
 * Checks how each MoneyDisplayMode formats an amount, with the dollar sign placed before any minus
 * sign.
 */
package com.alnetix.client.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MoneyDisplayModeTest {
    @Test
    void roundsToTheUnitButLeavesSmallerAmounts() {
        // The .4 is dropped rather than shown.
        assertEquals("$1,234", MoneyDisplayMode.UNROUNDED.format(1234.4));
        assertEquals("$2,000", MoneyDisplayMode.THOUSAND.format(1600));
        assertEquals("$-2,000", MoneyDisplayMode.THOUSAND.format(-1600));
        // At 400, the amount is below the 1,000 unit and is left as it is.
        assertEquals("$400", MoneyDisplayMode.THOUSAND.format(400));
    }

    @Test
    void abbreviatesWithKMB() {
        // Under 1,000 no suffix is added, but one decimal is still shown.
        assertEquals("$512.0", MoneyDisplayMode.ABBREVIATED.format(512));
        assertEquals("$11.2k", MoneyDisplayMode.ABBREVIATED.format(11_200));
        assertEquals("$1.5m", MoneyDisplayMode.ABBREVIATED.format(1_500_000));
        assertEquals("$-2.5b", MoneyDisplayMode.ABBREVIATED.format(-2_500_000_000d));
    }
}
