package gbu.util.foundation.encode;

import csspui.CSSPCipher;

public class CSSPSEC {
		/**
		 * encData is Base64 text. Failures are printed, and null is returned when device
		 * initialisation or decryption fails.
		 */
		public static String decodePin(byte [] encData){
	        CSSPCipher gCipher = null;
	        
	        gCipher = new CSSPCipher();
	        byte[]        decData = null;
		       

	        boolean rv = gCipher.deviceInit();
	        if( !rv ){
	            System.out.println("-->deviceInit error!");
	            return null;
	        }
	        decData = gCipher.pinDec(gCipher.Base64_Dec(encData));
	        if( decData == null ){
	            System.out.println("pinDec error!");
	        }
	        gCipher.deviceFinal();
	        return decData == null ? null : new String(decData);
	   }
}
