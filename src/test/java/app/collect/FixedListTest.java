/*
 * Checks that FixedList wraps an array with size and index access, and that contains compares by
 * identity.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FixedListTest {
    @Test
    public void containsByIdentityNotEquals() {
        // new String gives a distinct instance, so the two contains calls differ only by identity.
        String a = new String("a");
        FixedList<String> list = new FixedList<>(new String[]{a, "b"});
        assertEquals(2, list.size());
        assertEquals("b", list.get(1));
        assertTrue(list.contains(a));
        assertFalse(list.contains(new String("a")));
    }
}
