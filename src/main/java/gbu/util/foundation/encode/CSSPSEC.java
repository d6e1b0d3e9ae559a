package gbu.util.foundation.encode;

import csspui.CSSPCipher;

public class CSSPSEC {
		/**
		 * encData is Base64 text. Failures are only printed, and a null decrypt result makes new
		 * String throw NullPointerException.
		 */
		public static String decodePin(byte [] encData){
	        CSSPCipher gCipher = null;
	        
	        gCipher = new CSSPCipher();
	        byte[]        decData = null;
		       

	        boolean rv = gCipher.deviceInit();
	        if( !rv ){
	            System.out.println("-->deviceInit error!");
	        }
	        decData = gCipher.pinDec(gCipher.Base64_Dec(encData));
	        if( decData == null ){
	            System.out.println("pinDec error!");
	        }
	        gCipher.deviceFinal();
	        return new String(decData);
	   }
}
