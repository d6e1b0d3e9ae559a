/*
 * Computes and checks a one-digit modulo-11 check character for a string, with a random self-test
 * in main.
 */
package gbu.util.foundation;

import java.math.BigDecimal;
import java.util.Random;

public class ParityBitUtil {

	/**
	 * Weights each character code by a power of two, from 2 for the last character up to 2^len for
	 * the first, and maps remainder 10 to 0. For example, "12" gives 49*4 + 50*2 = 296, and 296
	 * mod 11 = 10, so the result is "0".
	 */
	public static String genParityBit(String input){
		int tmp_len=input.length();
		long res=0;
		for(int i=tmp_len-1;i>=0;i--){
			long tmp = new BigDecimal(Math.pow(2,tmp_len-i)).longValue();
			res=res+input.charAt(i)*tmp;
		}
		return new BigDecimal(res%11==10?0:res%11).toString();
	}
	
	/**
	 * Treats the last character as the check digit and recomputes it from the rest; empty input
	 * throws from substring.
	 */
	public static boolean verifyParityBit(String input){
		String ParityBit = input.substring(input.length()-1);
		String tmp = genParityBit(input.substring(0, input.length()-1));
		if(tmp.equals(ParityBit)){
			return true;
		}else{
			return false;
		}
	}
	
	public static void main(String[] arg){
		
		for(int i=0;i<1000000000;i++){
			Random r = new Random();
			String input = new BigDecimal(r.nextLong()*r.nextLong()).toString();
			input = input+genParityBit(input);
			boolean res = ParityBitUtil.verifyParityBit(input);
			if(!res){
				System.out.println(input);
				System.out.println("error");
			}
				
		}
		
	}
}
