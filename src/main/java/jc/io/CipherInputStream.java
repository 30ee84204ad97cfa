package jc.io;

import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts an encrypted card file while it is read. The scheme is AES-128 in CBC mode with PKCS#5
 * padding, the fixed key below and an IV of zeros, as made from a plain card file by
 *   openssl enc -aes-128-cbc -K 416c76694265785f322063617264732e -iv 00000000000000000000000000000000 -in cards.txt -out cards.enc
 */
public class CipherInputStream extends javax.crypto.CipherInputStream
{
	static byte[] KEY = "AlviBex_2 cards.".getBytes();

	public CipherInputStream(InputStream in)
	{
		super(in, decrypter());
	}

	static Cipher decrypter()
	{
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(new byte[16]));
			return cipher;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);		// every JDK has AES/CBC/PKCS5Padding
		}
	}
}
