// Stand-in for csspui.CSSPCipher, the vendor's driver for the PIN-pad / security device that
// decrypts PIN blocks (vendor jar, no registry serves it). No device is attached here: the stand-in
// works as a software device whose triple-DES key the operator gives in the system property
// csspui.key (32 or 48 hex digits). Without that key deviceInit() fails and pinDec() returns null,
// as the driver does when the device cannot be opened.
package csspui;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CSSPCipher {
	private SecretKeySpec key;

	public CSSPCipher() {
	}

	/** Opens the device; false when it is not available (no key configured or the key is malformed). */
	public boolean deviceInit() {
		String hex = System.getProperty("csspui.key");
		if (hex == null || !hex.matches("([0-9a-fA-F]{32}|[0-9a-fA-F]{48})"))
			return false;
		byte[] k = new byte[24];
		for (int i = 0; i < 24; i++) {
			int j = (i * 2) % hex.length(); // a 16-byte key is used as K1 K2 K1
			k[i] = (byte) Integer.parseInt(hex.substring(j, j + 2), 16);
		}
		key = new SecretKeySpec(k, "DESede");
		return true;
	}

	/** Closes the device. */
	public void deviceFinal() {
		key = null;
	}

	/** Base64 text to bytes; null when the text is not Base64. */
	public byte[] Base64_Dec(byte[] data) {
		try {
			return Base64.getMimeDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** Decrypts a PIN block (whole 8-byte blocks) and drops the trailing zero padding; null on any failure. */
	public byte[] pinDec(byte[] data) {
		if (key == null || data == null || data.length == 0 || data.length % 8 != 0)
			return null;
		try {
			Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
			c.init(Cipher.DECRYPT_MODE, key);
			byte[] plain = c.doFinal(data);
			int n = plain.length;
			while (n > 0 && plain[n - 1] == 0)
				n--;
			byte[] out = new byte[n];
			System.arraycopy(plain, 0, out, 0, n);
			return out;
		} catch (Exception e) {
			return null;
		}
	}
}
