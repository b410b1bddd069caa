/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, and carries the result as
 * Base64. A string key becomes a 16-byte AES key by zero-padding or truncating its UTF-8 bytes.
 * EncryptRequest draws a random key per call and splits its characters around the ciphertext.
 * DecryptResponse rebuilds that key from the two ends of its input and decrypts the middle.
 */
package com.aldezo.Utility.Crypto;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.Key;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtility {
	private static Key GetKey(String keyValue) {

		try {
			byte[] arrBTmp = keyValue.getBytes("UTF-8");
			// Key bytes past 16 are dropped and a shorter key is zero-filled, so "abc" and "abc"
			// followed by NUL characters give the same key.
			byte[] arrB = new byte[16]; // 创建一个空的16字节数组（默认值为0）

			for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {

				arrB[i] = arrBTmp[i];

			}
			try {
				Key key = new SecretKeySpec(arrB, "AES");
				return key;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		return null;
	}

	/**
	 * 加密字符串
	 * 
	 * @param keyValue
	 *            加密密钥
	 * @param str
	 *            需要加密的字符串
	 */
	public static String Encrytor(String keyValue, String str) {
		String s = null;
		try {
			Key key = GetKey(keyValue);
			if (key != null) {
				javax.crypto.Cipher encryptCipher = javax.crypto.Cipher
						.getInstance("AES/ECB/PKCS5Padding");
				encryptCipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key);
				byte[] encryptedBytes = encryptCipher.doFinal(str
						.getBytes("UTF-8"));
				// Any failure is only printed, so callers get null instead of an exception.
				s = Base64.encode(encryptedBytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 解密字符串
	 * 
	 * @param keyValue
	 *            解密密钥
	 * @param buff
	 *            需要解密的字符串
	 */
	public static String Decryptor(String keyValue, String buff) {
		String s = null;
		try {
			Key key = GetKey(keyValue);
			if (key != null) {
				javax.crypto.Cipher decryptCipher = javax.crypto.Cipher
						.getInstance("AES/ECB/PKCS5Padding");
				decryptCipher.init(javax.crypto.Cipher.DECRYPT_MODE, key);
				s = new String(decryptCipher.doFinal(Base64.decode(buff)),
						"UTF-8");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 加密请求数据
	 * 
	 * @param Data
	 *            需要加密的数据
	 */
	public static String EncryptRequest(String Data) {
		// A 32-character hex UUID plus a 5-character suffix gives 37 characters, of which only the
		// first 16 reach GetKey.
		String key = UUID.randomUUID().toString().replace("-", "") + "XXXXX";
		// The output is 8 key characters, then the Base64 ciphertext, then key characters 8 to 31
		// (24 of them), so the receiver can rebuild the key.
		return key.substring(0, 8) + Encrytor(key, Data)
				+ key.substring(8, key.length() - 5);
	}

	/**
	 * 解密返回数据
	 * 
	 * @param Data
	 *            需要解密的数据
	 */
	public static String DecryptResponse(String Data) {
		String s = null;
		// Inputs of 32 characters or fewer are rejected because the two key ends alone take 32
		// characters.
		if (Data != null && Data.length() > 32) {
			String key = Data.substring(0, 8)
					+ Data.substring(Data.length() - 24) + "XXXXX";
			String data = Data.substring(8, Data.length() - 24);
			try {
				// After decryption the plaintext is URL-decoded as UTF-8.
				s = URLDecoder.decode(Decryptor(key, data),"UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return s;
	}
}
