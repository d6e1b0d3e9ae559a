/*
 * Reads a key/value properties file into a HashMap, either from the classpath root or from the
 * file-system root, and wraps it in an instance whose getProperty looks keys up in that map;
 * getProperties returns the bare map for any classpath resource. Every call reloads the file and
 * nothing is cached. Any failure to find, read or close the file comes out as a RuntimeException
 * wrapping the cause.
 */
package gbu.bs.foundation.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesUtils {
	/**
	 * Copy of the loaded entries; it stays null on an instance built with new until
	 * setPropertiesmap is called.
	 */
	Map Propertiesmap;
	
	public static PropertiesUtils getProjectProperties(){
		return getPropertiesContents_inner();
	}
	public static PropertiesUtils getPropertiesContents_inner(){
		Properties properties = new Properties();
		Map tempmap = new HashMap();
		InputStream is = null;
		try{
			is = PropertiesUtils.class.getResource("/trust_app_config.properties").openStream();
			properties.load(is);
			tempmap.putAll(properties);
		}catch(Exception e){
			throw new RuntimeException(e);
		}finally{
			// Clearing does not touch the result because putAll has already copied every entry
			// into tempmap.
			properties.clear();
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}
		PropertiesUtils Properties = new PropertiesUtils();
		Properties.Propertiesmap = tempmap;
		return Properties;
	}
	public static PropertiesUtils getPropertiesContents_outer(){
		Properties properties = new Properties();
		Map tempmap = new HashMap();
		InputStream is = null;
		try{
			// Absolute file-system path, unlike the classpath lookup in
			// getPropertiesContents_inner.
			File file=new File("/trust_app_config.properties");
			is=new FileInputStream(file);
			properties.load(is);
			tempmap.putAll(properties);
		}catch(Exception e){
			throw new RuntimeException(e);
		}finally{
			properties.clear();
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}
		PropertiesUtils Properties = new PropertiesUtils();
		Properties.Propertiesmap = tempmap;
		return Properties;
	}
	public static Map getProperties(String filename){
		Properties properties = new Properties();
		Map tempmap = new HashMap();
		InputStream is = null;
		try{
			is =PropertiesUtils.class.getResource(filename).openStream();
			properties.load(is);
			tempmap.putAll(properties);
		}catch(Exception e){
			throw new RuntimeException(e);
		}finally{
			properties.clear();
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return tempmap;
	}
	/**
	 * Returns null both when no map is set and when the key is absent; the cast holds for maps
	 * filled by Properties.load, whose values are strings.
	 */
	public String getProperty(String key){
		if(Propertiesmap!=null){
			return (String)Propertiesmap.get(key);
		}else{
			return null;
		}
	}
	public Map getPropertiesmap() {
		return Propertiesmap;
	}
	public void setPropertiesmap(Map propertiesmap) {
		Propertiesmap = propertiesmap;
	}
}
