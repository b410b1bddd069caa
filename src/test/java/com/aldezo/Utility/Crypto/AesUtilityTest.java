package com.aldezo.Utility.Crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
	}
}
