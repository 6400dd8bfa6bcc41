/*
 * produces the Base64 form of a 256-bit AES key that lasts across runs because it is only ever
 * stored wrapped, in a file. The first call creates the key and wraps it with the public half of a
 * key pair from KeyPairProvider. Every call then reads the file back and unwraps it with the
 * private half. It also records whether the key is reported to sit in secure hardware.
 */
package com.dalretec.roadmap.data;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;
import android.security.KeyChain;
import android.security.keystore.KeyInfo;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import secure.storage.lib.core.keys.FileHelper;
import secure.storage.lib.core.keys.KeyPairProvider;

public final class KeyStoreHelper {
    private Application application;
    private File keyFile;
    /**
     * set by getEncodedKey; keeps its previous value when the key-info lookup below fails on a
     * missing algorithm or provider.
     */
    private boolean hardwareBacked;

    @TargetApi(18)
    public final String getEncodedKey() throws
            IOException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            UnrecoverableEntryException,
            CertificateException,
            InvalidKeySpecException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        // a new provider is built on each call, so the stored file can only be unwrapped if it
        // supplies the same key pair every time.
        final KeyPairProvider keyPairProvider =
                new KeyPairProvider(application, "KeyGenerator");

        SecretKey key;
        // on first use, a random AES key is wrapped with the key pair and stored in keyFile
        if (!keyFile.exists()) {
            // 32 random bytes give a 256-bit AES key.
            byte[] newKey = new byte[32];
            new SecureRandom().nextBytes(newKey);
            final SecretKeySpec secret = new SecretKeySpec(newKey, "AES");

            keyPairProvider.cipher.init(Cipher.WRAP_MODE, keyPairProvider.keyPair.getPublic());
            final byte[] encryptedKey = keyPairProvider.cipher.wrap(secret);
            final OutputStream outputStream =
                    new FileOutputStream(keyFile);

            try {
                outputStream.write(encryptedKey);
            } finally {
                outputStream.close();
            }
        }

        // the file is read back even right after it is written, so the first call and later calls
        // share one unwrap path.
        final byte[] encryptedKey = FileHelper.readBytes(keyFile);

        keyPairProvider.cipher.init(Cipher.UNWRAP_MODE, keyPairProvider.keyPair.getPrivate());
        key = (SecretKey) keyPairProvider.cipher.unwrap(encryptedKey, "AES", Cipher.SECRET_KEY);

        // on Android M and later the key info comes from the AndroidKeyStore provider; only a
        // missing algorithm or provider is caught here, and other failures propagate to the
        // caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                final KeyFactory factory = KeyFactory.getInstance(key.getAlgorithm(), "AndroidKeyStore");
                final KeyInfo keyInfo = factory.getKeySpec(key, KeyInfo.class);
                hardwareBacked = keyInfo.isInsideSecureHardware();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            }
        } else {
            hardwareBacked = KeyChain.isBoundKeyAlgorithm("AES");
        }

        // with Base64.DEFAULT the 32 key bytes become 44 characters followed by a line break.
        return Base64.encodeToString(key.getEncoded(), Base64.DEFAULT);
    }

    /**
     * the key file is named by keyAlias inside the app's files directory, so each alias has its
     * own stored key.
     */
    KeyStoreHelper(Application application, String keyAlias) {
        this.application = application;
        keyFile = new File(application.getFilesDir(), keyAlias);
    }
}
