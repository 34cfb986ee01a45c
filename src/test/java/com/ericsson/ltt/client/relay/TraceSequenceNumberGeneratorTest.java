/*
 * Calls one generator 64 times, expecting 0 through 63, then checks that the 65th call wraps back
 * to 0.
 */
package com.ericsson.ltt.client.relay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TraceSequenceNumberGeneratorTest {

    @Test
    public void countsFromZeroTo63ThenStartsAgain() {
        final TraceSequenceNumberGenerator generator = new TraceSequenceNumberGenerator();
        for (int expected = 0; expected <= 63; expected++) {
            assertEquals(expected, generator.next());
        }
        assertEquals(0, generator.next());
    }
}
