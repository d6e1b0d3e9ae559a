/*
 * Holds one record as public String fields and flattens chosen fields into length-prefixed
 * strings. Every field starts as an empty string. Callers fill fields through the setters or by
 * direct assignment, then call toOpenString or toQueryString. Both methods read the same shared
 * fields, so GERZWM, ZHJNZL, ZHJHAO and SHFOBZ appear in both outputs. Neither method changes a
 * field, so they can be called in any order and any number of times.
 */
package nc.vo.pub.message;

import java.io.Serializable;

/**
 * Serializable with all 69 fields public and non-transient, so Java serialization carries every
 * field, including those neither string method writes. Direct field writes bypass the setters.
 */
public class PrivateOpenAccVO implements Serializable {

	/**
	 * QISHBS, CXUNBS, KHZHLX, KEHUZH and KHJGDH feed only toQueryString. The other fields from
	 * here through WEIHRQ are written by neither string method and reach other code only through
	 * their accessors or Java serialization.
	 */
	public String 	QISHBS = "";
	public String 	CXUNBS = "";
	public String 	KHZHLX = "";
	public String 	KEHUZH = "";
	public String 	SFKZBZ = "";
	public String 	FAZJIG = "";
	public String 	BEIYZF = "";
	public String 	KHJGDH = "";
	public String 	GUOJQC = "";
	public String 	KA1HGY = "";
	public String 	KAIHRQ = "";
	public String 	WGKTYW = "";
	public String 	YLIUBZ = "";
	public String 	BEIY40 = "";
	public String 	YULZ03 = "";
	public String 	XINXWB = "";
	public String 	WEIHGY = "";
	public String 	WEIHRQ = "";
	/**
	 * From here on most fields feed toOpenString, but in a different order from this declaration
	 * order. KEHHAO goes only to toQueryString.
	 */
	public String GERYWX = "";
	public String GERYWM = "";
	public String SIFYZP = "";
	public String ZHJNZL = "";
	public String ZHJHAO = "";
	public String GUOBDM = "";
	public String SUSDDM = "";
	public String JINNBZ = "";
	public String SHFOBZ = "";
	public String YGNGBH = "";
	public String XNGBIE = "";
	public String CHUSRQ = "";
	public String DQYHDM = "";
	public String SUSUDQ = "";
	public String FZJGDQ = "";
	public String ZJDJDZ = "";
	public String ZZAIDZ = "";
	public String DSYHYB = "";
	public String DIANHH = "";
	public String GNGZDW = "";
	public String BANGDZ = "";
	public String DANWYB = "";
	public String BANGDH = "";
	public String DANWXZ = "";
	public String YUESUR = "";
	public String ZHIWUU = "";
	public String ZHIYEE = "";
	public String ZHICHE = "";
	public String XUELII = "";
	public String FUNYCK = "";
	public String ZINUCK = "";
	public String DIZHII = "";
	public String YOUZBM = "";
	public String YDDIAH = "";
	public String LXDIAH = "";
	public String CZHENH = "";
	public String DZYJDZ = "";
	public String YWENDZ = "";
	public String YWCHSM = "";
	public String CHAXMM = "";
	public String BAOMWT = "";
	public String BMWENT = "";
	public String DAIKKH = "";
	public String KEHHAO = "";
	public String GERZWM = "";
	public String LXSHSL = "";
	public String SHLVGB = "";
	public String KHZHJB = "";
	/**
	 * GUIYLS, JIO1GY and JIOYRQ are written by neither toOpenString nor toQueryString.
	 */
	public String GUIYLS = "";
	public String JIO1GY = "";
	public String JIOYRQ = "";
	
	/**
	 * Adds no setup of its own, so the field initializers leave every field equal to "" rather
	 * than null. Both string methods therefore work on a fresh object: toOpenString gives 47 chars
	 * of code 0 and toQueryString gives 10.
	 */
	public PrivateOpenAccVO() {
		super();
	}

	public String getBANGDZ() {
		return BANGDZ;
	}

	/**
	 * Setters store the argument as given, with no check. Passing null here makes a later
	 * toOpenString call throw NullPointerException at BANGDZ.getBytes().
	 */
	public void setBANGDZ(String bangdz) {
		this.BANGDZ = bangdz;
	}

	public String getBANGDH() {
		return BANGDH;
	}

	public void setBANGDH(String bangdh) {
		this.BANGDH = bangdh;
	}

	public String getBAOMWT() {
		return BAOMWT;
	}

	public void setBAOMWT(String baomwt) {
		this.BAOMWT = baomwt;
	}

	public String getBMWENT() {
		return BMWENT;
	}

	public void setBMWENT(String bmwent) {
		this.BMWENT = bmwent;
	}

	public String getCHAXMM() {
		return CHAXMM;
	}

	public void setCHAXMM(String chaxmm) {
		this.CHAXMM = chaxmm;
	}

	public String getCHUSRQ() {
		return CHUSRQ;
	}

	public void setCHUSRQ(String chusrq) {
		this.CHUSRQ = chusrq;
	}

	public String getCZHENH() {
		return CZHENH;
	}

	public void setCZHENH(String czhenh) {
		this.CZHENH = czhenh;
	}

	public String getDAIKKH() {
		return DAIKKH;
	}

	public void setDAIKKH(String daikkh) {
		this.DAIKKH = daikkh;
	}

	public String getDANWXZ() {
		return DANWXZ;
	}

	public void setDANWXZ(String danwxz) {
		this.DANWXZ = danwxz;
	}

	public String getDANWYB() {
		return DANWYB;
	}

	public void setDANWYB(String danwyb) {
		this.DANWYB = danwyb;
	}

	public String getDIANHH() {
		return DIANHH;
	}

	public void setDIANHH(String dianhh) {
		this.DIANHH = dianhh;
	}

	public String getDIZHII() {
		return DIZHII;
	}

	public void setDIZHII(String dizhii) {
		this.DIZHII = dizhii;
	}

	public String getDSYHYB() {
		return DSYHYB;
	}

	public void setDSYHYB(String dsyhyb) {
		this.DSYHYB = dsyhyb;
	}

	public String getDQYHDM() {
		return DQYHDM;
	}

	public void setDQYHDM(String dqyhdm) {
		this.DQYHDM = dqyhdm;
	}

	public String getDZYJDZ() {
		return DZYJDZ;
	}

	public void setDZYJDZ(String dzyjdz) {
		this.DZYJDZ = dzyjdz;
	}

	public String getFUNYCK() {
		return FUNYCK;
	}

	public void setFUNYCK(String funyck) {
		this.FUNYCK = funyck;
	}

	public String getFZJGDQ() {
		return FZJGDQ;
	}

	public void setFZJGDQ(String fzjgdq) {
		this.FZJGDQ = fzjgdq;
	}

	public String getZJDJDZ() {
		return ZJDJDZ;
	}

	public void setZJDJDZ(String zjdjdz) {
		this.ZJDJDZ = zjdjdz;
	}

	public String getGERYWM() {
		return GERYWM;
	}

	public void setGERYWM(String gerywm) {
		this.GERYWM = gerywm;
	}

	public String getGERYWX() {
		return GERYWX;
	}

	public void setGERYWX(String gerywx) {
		this.GERYWX = gerywx;
	}

	public String getGERZWM() {
		return GERZWM;
	}

	public void setGERZWM(String gerzwm) {
		this.GERZWM = gerzwm;
	}

	public String getGNGZDW() {
		return GNGZDW;
	}

	public void setGNGZDW(String gngzdw) {
		this.GNGZDW = gngzdw;
	}

	public String getGUIYLS() {
		return GUIYLS;
	}

	public void setGUIYLS(String guiyls) {
		this.GUIYLS = guiyls;
	}

	public String getGUOBDM() {
		return GUOBDM;
	}

	public void setGUOBDM(String guobdm) {
		this.GUOBDM = guobdm;
	}

	public String getJIO1GY() {
		return JIO1GY;
	}

	public void setJIO1GY(String jio1gy) {
		this.JIO1GY = jio1gy;
	}

	public String getJIOYRQ() {
		return JIOYRQ;
	}

	public void setJIOYRQ(String jioyrq) {
		this.JIOYRQ = jioyrq;
	}

	public String getKEHHAO() {
		return KEHHAO;
	}

	public void setKEHHAO(String kehhao) {
		this.KEHHAO = kehhao;
	}

	public String getKHZHJB() {
		return KHZHJB;
	}

	public void setKHZHJB(String khzhjb) {
		this.KHZHJB = khzhjb;
	}

	public String getLXDIAH() {
		return LXDIAH;
	}

	public void setLXDIAH(String lxdiah) {
		this.LXDIAH = lxdiah;
	}

	public String getLXSHSL() {
		return LXSHSL;
	}

	public void setLXSHSL(String lxshsl) {
		this.LXSHSL = lxshsl;
	}

	public String getSHLVGB() {
		return SHLVGB;
	}

	public void setSHLVGB(String shlvgb) {
		this.SHLVGB = shlvgb;
	}

	public String getSHFOBZ() {
		return SHFOBZ;
	}

	public void setSHFOBZ(String shfobz) {
		this.SHFOBZ = shfobz;
	}

	public String getJINNBZ() {
		return JINNBZ;
	}

	public void setJINNBZ(String jinnbz) {
		this.JINNBZ = jinnbz;
	}

	public String getSIFYZP() {
		return SIFYZP;
	}

	public void setSIFYZP(String sifyzp) {
		this.SIFYZP = sifyzp;
	}

	public String getSUSDDM() {
		return SUSDDM;
	}

	public void setSUSDDM(String susddm) {
		this.SUSDDM = susddm;
	}

	public String getSUSUDQ() {
		return SUSUDQ;
	}

	public void setSUSUDQ(String susudq) {
		this.SUSUDQ = susudq;
	}

	public String getXNGBIE() {
		return XNGBIE;
	}

	public void setXNGBIE(String xngbie) {
		this.XNGBIE = xngbie;
	}

	public String getXUELII() {
		return XUELII;
	}

	public void setXUELII(String xuelii) {
		this.XUELII = xuelii;
	}

	public String getYDDIAH() {
		return YDDIAH;
	}

	public void setYDDIAH(String yddiah) {
		this.YDDIAH = yddiah;
	}

	public String getYGNGBH() {
		return YGNGBH;
	}

	public void setYGNGBH(String ygngbh) {
		this.YGNGBH = ygngbh;
	}

	public String getYOUZBM() {
		return YOUZBM;
	}

	public void setYOUZBM(String youzbm) {
		this.YOUZBM = youzbm;
	}

	public String getYUESUR() {
		return YUESUR;
	}

	public void setYUESUR(String yuesur) {
		this.YUESUR = yuesur;
	}

	public String getYWCHSM() {
		return YWCHSM;
	}

	public void setYWCHSM(String ywchsm) {
		this.YWCHSM = ywchsm;
	}

	public String getYWENDZ() {
		return YWENDZ;
	}

	public void setYWENDZ(String ywendz) {
		this.YWENDZ = ywendz;
	}

	public String getZHICHE() {
		return ZHICHE;
	}

	public void setZHICHE(String zhiche) {
		this.ZHICHE = zhiche;
	}

	public String getZHIWUU() {
		return ZHIWUU;
	}

	public void setZHIWUU(String zhiwuu) {
		this.ZHIWUU = zhiwuu;
	}

	public String getZHIYEE() {
		return ZHIYEE;
	}

	public void setZHIYEE(String zhiyee) {
		this.ZHIYEE = zhiyee;
	}

	public String getZHJHAO() {
		return ZHJHAO;
	}

	public void setZHJHAO(String zhjhao) {
		this.ZHJHAO = zhjhao;
	}

	public String getZHJNZL() {
		return ZHJNZL;
	}

	public void setZHJNZL(String zhjnzl) {
		this.ZHJNZL = zhjnzl;
	}

	public String getZINUCK() {
		return ZINUCK;
	}

	public void setZINUCK(String zinuck) {
		this.ZINUCK = zinuck;
	}

	public String getZZAIDZ() {
		return ZZAIDZ;
	}

	public void setZZAIDZ(String zzaidz) {
		this.ZZAIDZ = zzaidz;
	}
	
	// Each field is preceded by a single char holding its byte length.
	public String toOpenString() {

		String result;
		// Writes 47 fields, and this order, not declaration order, defines the layout a reader
		// expects; moving or inserting a term shifts every later field. Example: ZHJHAO = "123456"
		// gives char 6 followed by the six digits, 7 chars in all. getBytes() uses the platform
		// default charset, so for non-ASCII text the prefix counts bytes while fewer chars follow:
		// two CJK chars give prefix 6 under UTF-8. A reader must split the encoded bytes, using
		// the same charset.
		result = "" + (char)GERZWM.getBytes().length + GERZWM
			+ (char)GERYWX.getBytes().length + GERYWX
			+ (char)GERYWM.getBytes().length + GERYWM
			+ (char)SIFYZP.getBytes().length + SIFYZP
			+ (char)ZHJNZL.getBytes().length + ZHJNZL
			+ (char)ZHJHAO.getBytes().length + ZHJHAO
			+ (char)GUOBDM.getBytes().length + GUOBDM
			+ (char)SUSDDM.getBytes().length + SUSDDM
			+ (char)JINNBZ.getBytes().length + JINNBZ
			+ (char)SHFOBZ.getBytes().length + SHFOBZ
			+ (char)YGNGBH.getBytes().length + YGNGBH
			+ (char)XNGBIE.getBytes().length + XNGBIE
			+ (char)CHUSRQ.getBytes().length + CHUSRQ
			+ (char)DQYHDM.getBytes().length + DQYHDM
			+ (char)SUSUDQ.getBytes().length + SUSUDQ
			+ (char)FZJGDQ.getBytes().length + FZJGDQ
			+ (char)ZJDJDZ.getBytes().length + ZJDJDZ
			+ (char)ZZAIDZ.getBytes().length + ZZAIDZ
			+ (char)DSYHYB.getBytes().length + DSYHYB
			+ (char)DIANHH.getBytes().length + DIANHH
			+ (char)GNGZDW.getBytes().length + GNGZDW
			+ (char)BANGDZ.getBytes().length + BANGDZ
			+ (char)DANWYB.getBytes().length + DANWYB
			+ (char)BANGDH.getBytes().length + BANGDH
			+ (char)DANWXZ.getBytes().length + DANWXZ
			+ (char)YUESUR.getBytes().length + YUESUR
			+ (char)ZHIWUU.getBytes().length + ZHIWUU
			+ (char)ZHIYEE.getBytes().length + ZHIYEE
			+ (char)ZHICHE.getBytes().length + ZHICHE
			+ (char)XUELII.getBytes().length + XUELII
			+ (char)FUNYCK.getBytes().length + FUNYCK
			+ (char)ZINUCK.getBytes().length + ZINUCK
			+ (char)DIZHII.getBytes().length + DIZHII
			+ (char)YOUZBM.getBytes().length + YOUZBM
			+ (char)YDDIAH.getBytes().length + YDDIAH
			+ (char)LXDIAH.getBytes().length + LXDIAH
			+ (char)CZHENH.getBytes().length + CZHENH
			+ (char)DZYJDZ.getBytes().length + DZYJDZ
			+ (char)YWENDZ.getBytes().length + YWENDZ
			+ (char)YWCHSM.getBytes().length + YWCHSM
			+ (char)CHAXMM.getBytes().length + CHAXMM
			+ (char)BAOMWT.getBytes().length + BAOMWT
			+ (char)BMWENT.getBytes().length + BMWENT
			+ (char)DAIKKH.getBytes().length + DAIKKH
			+ (char)SHLVGB.getBytes().length + SHLVGB
			+ (char)LXSHSL.getBytes().length + LXSHSL
			+ (char)KHZHJB.getBytes().length + KHZHJB;
		return result;
	}

	public String getBEIY40() {
		return BEIY40;
	}

	public void setBEIY40(String beiy40) {
		this.BEIY40 = beiy40;
	}

	public String getBEIYZF() {
		return BEIYZF;
	}

	public void setBEIYZF(String beiyzf) {
		this.BEIYZF = beiyzf;
	}

	public String getCXUNBS() {
		return CXUNBS;
	}

	public void setCXUNBS(String cxunbs) {
		this.CXUNBS = cxunbs;
	}

	public String getFAZJIG() {
		return FAZJIG;
	}

	public void setFAZJIG(String fazjig) {
		this.FAZJIG = fazjig;
	}

	public String getGUOJQC() {
		return GUOJQC;
	}

	public void setGUOJQC(String guojqc) {
		this.GUOJQC = guojqc;
	}

	public String getKA1HGY() {
		return KA1HGY;
	}

	public void setKA1HGY(String ka1hgy) {
		this.KA1HGY = ka1hgy;
	}

	public String getKAIHRQ() {
		return KAIHRQ;
	}

	public void setKAIHRQ(String kaihrq) {
		this.KAIHRQ = kaihrq;
	}

	public String getKEHUZH() {
		return KEHUZH;
	}

	public void setKEHUZH(String kehuzh) {
		this.KEHUZH = kehuzh;
	}

	public String getKHJGDH() {
		return KHJGDH;
	}

	public void setKHJGDH(String khjgdh) {
		this.KHJGDH = khjgdh;
	}

	public String getKHZHLX() {
		return KHZHLX;
	}

	public void setKHZHLX(String khzhlx) {
		this.KHZHLX = khzhlx;
	}

	public String getQISHBS() {
		return QISHBS;
	}

	/**
	 * QISHBS is the first record toQueryString writes. Storing null here makes that method throw
	 * NullPointerException before it returns anything.
	 */
	public void setQISHBS(String qishbs) {
		this.QISHBS = qishbs;
	}

	public String getSFKZBZ() {
		return SFKZBZ;
	}

	public void setSFKZBZ(String sfkzbz) {
		this.SFKZBZ = sfkzbz;
	}

	public String getWEIHGY() {
		return WEIHGY;
	}

	public void setWEIHGY(String weihgy) {
		this.WEIHGY = weihgy;
	}

	public String getWEIHRQ() {
		return WEIHRQ;
	}

	public void setWEIHRQ(String weihrq) {
		this.WEIHRQ = weihrq;
	}

	public String getWGKTYW() {
		return WGKTYW;
	}

	public void setWGKTYW(String wgktyw) {
		this.WGKTYW = wgktyw;
	}

	public String getXINXWB() {
		return XINXWB;
	}

	public void setXINXWB(String xinxwb) {
		this.XINXWB = xinxwb;
	}

	public String getYLIUBZ() {
		return YLIUBZ;
	}

	public void setYLIUBZ(String yliubz) {
		this.YLIUBZ = yliubz;
	}

	public String getYULZ03() {
		return YULZ03;
	}

	public void setYULZ03(String yulz03) {
		this.YULZ03 = yulz03;
	}

	/**
	 * Builds a ten-field string with the same char-length prefix scheme as toOpenString. It
	 * includes KEHHAO, KHJGDH, QISHBS, CXUNBS, KHZHLX and KEHUZH, which toOpenString skips.
	 */
	public String toQueryString() {
		
		String result;
		// Example: with only KEHUZH set to "A1B2" and every other field empty, the result is seven
		// chars of code 0, then char 4 and "A1B2", then two more chars of code 0, since KEHUZH is
		// eighth of ten, giving 14 chars in all. A null in any of the ten fields throws
		// NullPointerException at its getBytes call.
		result = "" + (char)QISHBS.getBytes().length + QISHBS
			+ (char)CXUNBS.getBytes().length + CXUNBS
			+ (char)KEHHAO.getBytes().length + KEHHAO
			+ (char)KHJGDH.getBytes().length + KHJGDH
			+ (char)ZHJNZL.getBytes().length + ZHJNZL
			+ (char)ZHJHAO.getBytes().length + ZHJHAO
			+ (char)KHZHLX.getBytes().length + KHZHLX
			+ (char)KEHUZH.getBytes().length + KEHUZH
			+ (char)GERZWM.getBytes().length + GERZWM
			+ (char)SHFOBZ.getBytes().length + SHFOBZ;
		return result;
	}


}
