// Stand-in for lib.kit.core.crypto.CipherUtil (the maker's kit): the word-list audio URL encoding,
// AES/ECB/PKCS5Padding with the key's UTF-8 bytes, as Base64 text (NO_WRAP).
package lib.kit.core.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    public static String encrypt(String plain, String key) {
        if (plain == null || plain.isEmpty()) return plain;
        byte[] bytes = run(Cipher.ENCRYPT_MODE, key, plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** A null or empty text is returned unchanged. */
    public static String decrypt(String cipher, String key) {
        if (cipher == null || cipher.isEmpty()) return cipher;
        byte[] bytes = run(Cipher.DECRYPT_MODE, key, Base64.decode(cipher, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, String key, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
