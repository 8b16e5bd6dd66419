package app.billing;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signature (SHA1withRSA) against the app's base64 X.509 RSA public key.
 */
public class SignatureVerifier {

    /**
     * True only when the signature matches. A key or signature that cannot be read throws
     * IOException.
     */
    public static boolean verify(String base64PublicKey, String signedData, String base64Signature) throws IOException {
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(signedData.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(base64Signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new IOException("purchase signature could not be checked", e);
        }
    }
}
