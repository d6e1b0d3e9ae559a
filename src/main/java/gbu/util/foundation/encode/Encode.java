package gbu.util.foundation.encode;

import java.io.UnsupportedEncodingException;

/**
 * Reversible password encoding. The client encodes what the user typed; the user screens store
 * the encoded form; the server compares decode(stored) with decode(sent). Each UTF-8 byte is
 * mixed with a rotating key and written as two hex digits, so the text is safe for a VARCHAR
 * column and for the wire.
 */
public class Encode {

	private static final byte[] KEY = { 0x5A, 0x13, 0x7C, 0x2E, 0x41, 0x66, 0x08, 0x39 };

	private static final String HEX = "0123456789ABCDEF";

	/** The encoded form of the text; null stays null. */
	public String encode(String text) {
		if (text == null) {
			return null;
		}
		byte[] bytes;
		try {
			bytes = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			int b = (bytes[i] ^ KEY[i % KEY.length] ^ i) & 0xFF;
			sb.append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 0x0F));
		}
		return sb.toString();
	}

	/**
	 * The text that encode() turned into this value. A value that is not in encoded form (odd
	 * length or other than hex digits) is returned unchanged.
	 */
	public String decode(String code) {
		if (code == null) {
			return null;
		}
		if (code.length() % 2 != 0) {
			return code;
		}
		byte[] bytes = new byte[code.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int hi = HEX.indexOf(Character.toUpperCase(code.charAt(2 * i)));
			int lo = HEX.indexOf(Character.toUpperCase(code.charAt(2 * i + 1)));
			if (hi < 0 || lo < 0) {
				return code;
			}
			bytes[i] = (byte) (((hi << 4) | lo) ^ KEY[i % KEY.length] ^ i);
		}
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
