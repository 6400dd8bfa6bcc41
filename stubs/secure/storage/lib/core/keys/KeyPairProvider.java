// Stand-in for the secure preferences library's key-pair wrapper (not on Maven Central): an RSA pair kept in the app's private files.
package secure.storage.lib.core.keys;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * Holds the RSA key pair stored under the alias (created on first use) and the cipher that wraps
 * and unwraps secret keys with it. Every instance for the same alias hands out the same pair.
 */
public class KeyPairProvider {
    public final Cipher cipher;
    public final KeyPair keyPair;

    public KeyPairProvider(Context context, String alias)
            throws NoSuchAlgorithmException, NoSuchPaddingException, IOException {
        File file = new File(context.getFilesDir(), alias + ".pair");
        keyPair = file.exists() ? read(file) : create(file);
        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    }

    private static KeyPair create(File file) throws NoSuchAlgorithmException, IOException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        try {
            out.writeObject(pair);
        } finally {
            out.close();
        }
        return pair;
    }

    private static KeyPair read(File file) throws IOException {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            return (KeyPair) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }
}
