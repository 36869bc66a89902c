/* Stand-in for the string encryption library (not available here): only what the project calls. */
package com.ibm.schryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible string encryption with the JDK: AES (CBC) with a 128-bit key taken from the SHA-256
 * digest of the key string; the text is the Base64 of a random IV followed by the cipher bytes.
 * Not the real library's algorithm: only strings this class encrypted can be decrypted.
 */
public class Schryption
{
	private final SecretKeySpec key;

	public Schryption(String keyString) throws GeneralSecurityException
	{
		byte[] d = MessageDigest.getInstance("SHA-256").digest(keyString.getBytes(StandardCharsets.UTF_8));
		key = new SecretKeySpec(Arrays.copyOf(d, 16), "AES");
	}

	public String enschrypt(String text) throws GeneralSecurityException
	{
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
		byte[] enc = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
		byte[] all = Arrays.copyOf(iv, 16 + enc.length);
		System.arraycopy(enc, 0, all, 16, enc.length);
		return Base64.getEncoder().encodeToString(all);
	}

	public String deschrypt(String text) throws GeneralSecurityException
	{
		byte[] all = Base64.getDecoder().decode(text.trim());
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, 16));
		return new String(c.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
	}
}
