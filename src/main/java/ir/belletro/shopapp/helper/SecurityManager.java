/*
 * Provides two reversible character-shift transforms and one AES transform over strings, all as
 * static methods with no shared state. decryptString subtracts and encryptString2 adds the code of
 * the repeating password character at each position, so either one undoes the other for the same
 * password. encryptString derives a 16-byte key from the password's UTF-8 bytes and returns Base64
 * text.
 */
package ir.belletro.shopapp.helper;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityManager {

    public static String decryptString(String encrypted, String password) {
        String output = "";
        // ii starts at -1 so the first increment makes it 0, then it cycles through password
        // positions, e.g. password "ab" gives 0,1,0,1; an empty password makes charAt throw on the
        // first character.
        int ii = -1;
        for (int i = 0; i < encrypted.length(); i += 1) {
            ii++;
            if (ii >= password.length()) {
                ii = 0;
            }
            // The difference is cast to char, keeping only its low 16 bits; e.g. 'c' minus 'a'
            // gives char 2.
            output += (char) (encrypted.charAt(i) - password.charAt(ii));
        }
        return output;
    }

    public static String encryptString(String serialize, String password) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher aes =null ;

        aes = Cipher.getInstance("AES/CBC/PKCS5Padding");

        final byte[] key = new byte[16];

        byte[] pass = password.getBytes("UTF-8");
        int len = pass.length;
        // At most 16 bytes are copied: a longer password is truncated and a shorter one fills only
        // the leading key bytes.
        System.arraycopy(pass, 0, key, 0, len > key.length ? key.length : len);

        final SecretKeySpec aesKey = new SecretKeySpec(key, "AES");

        // The same 16 bytes serve as both the key and the IV.
        aes.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(key));
        byte[] ciphertext = aes.doFinal(serialize.getBytes("UTF-8"));

        String after = Base64.encodeToString(ciphertext, Base64.DEFAULT);
        // Base64.DEFAULT inserts line breaks, which are stripped here; each '+' then becomes "!!",
        // so a receiver must turn it back before decoding.
        after = after.replace("\n", "");
        after = after.replace("+", "!!");
        return after;
    }

    public static String encryptString2(String encrypted, String password) {
        String output = "";
        int ii = -1;
        for (int i = 0; i < encrypted.length(); i += 1) {
            ii++;
            if (ii >= password.length()) {
                ii = 0;
            }
            output += (char) (encrypted.charAt(i) + password.charAt(ii));
        }
        return output;
    }
}
