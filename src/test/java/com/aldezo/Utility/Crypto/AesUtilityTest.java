/*
 * Round-trips a login request through EncryptRequest and DecryptResponse and checks that the sent
 * form hides the plain field names. It also checks that a damaged cipher text decrypts to null
 * instead of throwing.
 */
package com.aldezo.Utility.Crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesUtilityTest {

	@Test
	public void encryptedRequestDecryptsBack() {
		String request = "action=Login&UserName=bobo&Pwd=123456";
		String sent = AesUtility.EncryptRequest(request);
		assertFalse(sent.contains("UserName"));
		assertEquals(request, AesUtility.DecryptResponse(sent));
		// three bytes cut from the cipher text: no longer whole blocks, so nothing decrypts
		assertNull(AesUtility.DecryptResponse(sent.substring(0, 8) + sent.substring(12)));
	}
}
