/*
 * Encodes bytes three at a time into four alphabet characters, padding a short final group with
 * '='.
 */
package DalreTor;

/**
 * Standard Base64 text (RFC 4648 alphabet, '=' padding) of a byte array.
 */
public class Base64 {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public static String encode(byte[] data) {
        StringBuffer sb = new StringBuffer((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            // The bytes fill a 24-bit value high to low; for example, 0x4D 0x61 gives 0x4D6100,
            // which splits into the 6-bit groups 19, 22, 4 and becomes "TWE=".
            int b = (data[i] & 0xff) << 16;
            if (i + 1 < data.length) b |= (data[i + 1] & 0xff) << 8;
            if (i + 2 < data.length) b |= data[i + 2] & 0xff;
            sb.append(ALPHABET.charAt((b >> 18) & 63));
            sb.append(ALPHABET.charAt((b >> 12) & 63));
            sb.append(i + 1 < data.length ? ALPHABET.charAt((b >> 6) & 63) : '=');
            sb.append(i + 2 < data.length ? ALPHABET.charAt(b & 63) : '=');
        }
        return sb.toString();
    }
}
