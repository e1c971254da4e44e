package com.rentevo.nexus2.xml;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/* The publisher SDK's CPI value encoding: Base64 of the Base64 of the UTF-8 bytes, without line breaks. */
public class Base64Nexus2 {
	
	public static String doubleEncrypt(String value) {
		byte[] once = Base64.encode(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
		return Base64.encodeToString(once, Base64.NO_WRAP);
	}
	
	public static String doubleDecrypt(String value) {
		return new String(Base64.decode(Base64.decode(value, Base64.NO_WRAP), Base64.NO_WRAP), StandardCharsets.UTF_8);
	}
}
