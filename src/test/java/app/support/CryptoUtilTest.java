/*
 * Checks that CryptoUtil's hex encryption round-trips text with the same key, gives one fixed
 * output for a fixed input, and returns null when the text or the key is null.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CryptoUtilTest {
    @Test
    public void hexCipherRoundTripsAndPassesNullOn() {
        // The second string holds non-ASCII characters, covering multi-byte text.
        for (String text : new String[]{"hello, world", "开屏广告 ok"}) {
            String hex = CryptoUtil.encryptToHex(text, "key-1");
            assertNotEquals(text, hex);
            assertEquals(text, CryptoUtil.decryptHex(hex, "key-1"));
        }
        // Pins the exact output, so any change in the cipher or its hex form fails the test.
        assertEquals("bbf316e8d940af0ad3", CryptoUtil.encryptToHex("Plaintext", "Key"));
        assertNull(CryptoUtil.encryptToHex(null, "key"));
        assertNull(CryptoUtil.decryptHex("00ff", null));
    }
}
