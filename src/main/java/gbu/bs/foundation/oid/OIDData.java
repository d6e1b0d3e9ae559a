/*
 * Base-36 identifier counter. The 16-byte serial has its first two bytes fixed to 'A', and its
 * last 14 characters count through 0-9 then A-Z. On output it is prefixed by the first four
 * characters of the corp code.
 */
package gbu.bs.foundation.oid;

public class OIDData {
    private static final byte MIN_CODE = 48;

    private static final byte MAX_CODE = 90;

    private static final int CARRY_NO = 42;

	private byte[] serialCode = new byte[16];
	
    private String pk_corp = "";

	/**
	 * The result is 20 characters, so substring(6) returns exactly the 14-character counter that
	 * set accepts. pk_corp must have at least four characters.
	 */
	public String getCurrentOID() {
		return pk_corp.substring(0, 4) + new String(serialCode);
	}

	public String[] getNewOid(int amount){
		String[] oids = new String[amount];
		for(int i=0; i<amount; i++)
			oids[i] = getNextOid();
		return oids;
	}
	
	/**
	 * Post-increment: returns the current value, then adds one at the last position and carries
	 * leftward. For example, a counter ending in 09 becomes 0A, and one ending in 0Z becomes 10.
	 */
	public String getNextOid() {
		String oid = getCurrentOID();
		for (int i = serialCode.length-1; i >= 2; i--) {
			byte code = (byte) (serialCode[i] + 1);
			boolean carryUp = false;
			byte newCode = code;
			// Wraps from 'Z' back to '0' and carries into the position on the left.
			if (code > MAX_CODE) {
				newCode = MIN_CODE;
				carryUp = true;
			}
			// 跳过 '9' 与 'A' 之间的字符
			if (newCode == (MIN_CODE + 10)) {
				newCode = (byte) (MIN_CODE + 17);
			}
			serialCode[i] = newCode;
			if (!carryUp)
				break;
		}
		return oid;
	}

	public void set(String oid, String tableName, String pk_corpSet) {
		serialCode[0] = MIN_CODE + 17;
		serialCode[1] = MIN_CODE + 17;
		if (oid == null)
			oid = "10000000000000";
		// Any value that is not exactly 14 characters resets the counter to all '0'.
		if (oid.length() != 14) {
			for (int i = 2; i < serialCode.length; i++)
				serialCode[i] = MIN_CODE;
		} else {
			byte[] oldSerialNo = oid.getBytes();
			for (int i = 0; i < 14; i++)
				serialCode[i + 2] = oldSerialNo[i];
		}
				
		pk_corp = pk_corpSet;
	}
}
