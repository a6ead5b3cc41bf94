/*
 * Implements RC4 together with hex and byte-to-char conversions around it. createSBox runs the key
 * schedule over a 256-entry table, and rc4Crypt XORs the data with the generated keystream, so the
 * same call both encrypts and decrypts. encryptToHex turns cipher bytes into chars and then into
 * two hex digits each, and decryptHex parses hex back into bytes before decrypting. Each call
 * builds a fresh table, so the keystream restarts for every message.
 */
package app.support;

public class CryptoUtil {
    public static String decryptHex(String hexStr, String key) {
        if (hexStr != null && key != null) {
            // Decrypted bytes become text through the platform default charset, unlike
            // decodeBytes, which maps each byte to one char.
            return new String(rc4Crypt(hexToBytes(hexStr), key));
        } else {
            return null;
        }
    }

    public static String decodeBytes(byte[] data, String key) {
        if (data != null && key != null) {
            return bytesToString(rc4Crypt(data, key));
        } else {
            return null;
        }
    }

    public static String encryptToHex(String str, String key) {
        if (str != null && key != null) {
            return toHex(bytesToString(rc4Bytes(str, key)));
        } else {
            return null;
        }
    }

    public static String toHex(String input) {
        String output = "";

        for(int n = 0; n < input.length(); ++n) {
            // bytesToString widened each byte to a signed char, so masking with 255 recovers the
            // byte: byte -93 becomes char 0xFFA3 and yields "a3", while 0x0a is padded to "0a".
            String hex = Integer.toHexString(input.charAt(n) & 255);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            output = output + hex;
        }

        return output;
    }

    public static byte[] hexToBytes(String str) {
        // Two hex characters form each byte; an odd trailing character is dropped because the
        // length is halved with integer division.
        byte[] bytes = new byte[str.length() / 2];
        byte[] raw = str.getBytes();

        for(int n = 0; n < bytes.length; ++n) {
            int high = n * 2;
            bytes[n] = combineNibbles(raw[high], raw[high + 1]);
        }

        return bytes;
    }

    public static byte combineNibbles(byte highNibble, byte lowNibble) {
        byte b1 = Byte.decode("0x" + new String(new byte[]{highNibble})); // high 4 bits
        byte b2 = Byte.decode("0x" + new String(new byte[]{lowNibble}));  // low 4 bits
        // For example, 'a' and '3' decode to 10 and 3, giving 10 << 4 ^ 3 = 163, stored as byte
        // -93; a non-hex character makes Byte.decode throw NumberFormatException.
        return (byte) (b1 << 4 ^ b2);
    }

    public static byte[] rc4Crypt(byte[] data, String key) {
        byte[] sbox = createSBox(key);
        byte[] result = new byte[data.length];
        int i = 0;
        int j = 0;

        // i steps through the table and j accumulates the entry at i; after the swap, the sum of
        // the two swapped entries picks the keystream byte that is XORed into the output.
        for(int n = 0; n < data.length; ++n) {
            i = (i + 1) & 255;
            j = (sbox[i] & 255) + j & 255;
            byte tmp = sbox[i];
            sbox[i] = sbox[j];
            sbox[j] = tmp;
            int t = (sbox[i] & 255) + (sbox[j] & 255) & 255;
            byte k = sbox[t];
            result[n] = (byte)(data[n] ^ k);
        }

        return result;
    }

    public static byte[] rc4Bytes(String input, String key) {
        // getBytes encodes with the platform default charset.
        return input != null && key != null ? rc4Crypt(input.getBytes(), key) : null;
    }

    public static String bytesToString(byte[] data) {
        StringBuffer sb = new StringBuffer(data.length);

        for(int n = 0; n < data.length; ++n) {
            // The cast sign-extends, so bytes above 127 become chars from 0xFF80 to 0xFFFF.
            sb.append((char)data[n]);
        }

        return sb.toString();
    }

    public static byte[] createSBox(String key) {
        byte[] k = key.getBytes();
        byte[] sbox = new byte[256];
        int n = 0;

        // Fills the table with 0 to 255 in order first; the loop leaves only through the n >= 256
        // branch.
        while(true) {
            if (n >= 256) {
                // Returns null when the key has no bytes; otherwise it mixes the key bytes into
                // the table, cycling through the key.
                if (k != null && k.length != 0) {
                    int i = 0;
                    int j = 0;

                    for(int c = 0; c < 256; ++c) {
                        j = (k[i] & 255) + (sbox[c] & 255) + j & 255;
                        byte tmp = sbox[c];
                        sbox[c] = sbox[j];
                        sbox[j] = tmp;
                        ++i;
                        i %= k.length;
                    }

                    return sbox;
                }

                return null;
            }

            sbox[n] = (byte)n;
            ++n;
        }
    }
}
