/*
 * Reads the package's signatures from the PackageManager and hashes the first one's bytes with
 * SHA-1.
 */
package app.support.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/** The app's signing certificate as a SHA-1 hex string. */
public final class SignatureUtils {
    /** The signature, or null where the app has none. */
    public static String getSignature(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            StringBuilder hex = new StringBuilder();
            // Each byte becomes two upper-case hex digits, so a byte of 10 gives 0A, and the
            // 20-byte digest gives 40 characters.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray())) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
