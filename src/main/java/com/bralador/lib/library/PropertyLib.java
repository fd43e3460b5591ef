/*
 * Wraps a java.util.Properties with loaders for a File, URL or stream, typed getters that fall
 * back to defaults, and store and update methods. Each loading constructor first chains to the
 * no-arg one so m_objProperties exists before load fills it, and load failures surface as
 * PropertyLibException.
 */
package com.bralador.lib.library;

import com.bralador.lib.exception.PropertyLibException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Properties;

public class PropertyLib
{
	public static final String STR_PROJECT_PROPERTIES_FILE = "project.properties";
	public static final String STR_PROJECT_DEPLOY_PROPERTIES_FILE = "deploy.properties";
	public static final String STR_PROJECT_LICENSE_PROPERTIES_FILE = "license.properties";
	
	private Properties m_objProperties = null;
	
	public PropertyLib()
	{
		m_objProperties = new Properties();
		m_objProperties.clear();
	}
	
	public PropertyLib( File strFilePath ) throws PropertyLibException
	{
		this();
		
		load( strFilePath );
	}
	
	public PropertyLib( URL url ) throws PropertyLibException
	{
		this();
		
		load( url );
	}
	
	public PropertyLib( InputStream is ) throws PropertyLibException
	{
		this();
		
		load( is );
	}
	
	/**
	 * True only when the value is "true" ignoring case; a missing key gives false.
	 */
	public boolean getBoolean( String strKey )
	{
		String strVal = m_objProperties.getProperty( strKey );
		
		if( strVal != null )
			return Boolean.parseBoolean( strVal );
		else
			return false;
	}
	
	/**
	 * A missing key or a value that is not an integer, such as "12a", gives 0.
	 */
	public int getInt( String strKey )
	{
		try{
			String strVal = m_objProperties.getProperty( strKey );
			int data = 0;
			if( strVal != null )
				data = Integer.parseInt( strVal );
			return data;
		}catch (NumberFormatException e){
			e.printStackTrace();
			return 0;
		}
	}

//	값을 UTF-8 바이트로 변환한 뒤 다시 문자열로 생성
	public String getString( String strKey )
	{
		// A missing key gives ""; the bytes are decoded again with the platform default charset.
		try{
			String data = "";
			String strVal = m_objProperties.getProperty( strKey );
			if( strVal != null )
				data = new String(strVal.getBytes("UTF-8"));
			return data;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}return "";
	}
	
	private void load( File strFilePath ) throws PropertyLibException
	{
		FileInputStream is = null;
		try
		{
			// Scoped-storage paths are opened through FileLib, other paths directly.
			if(FileLib.isScopedStorage(strFilePath))
			{
				is = (FileInputStream) FileLib.openInputStream( strFilePath );
			}else{
				is = new FileInputStream( strFilePath );
			}
			// Reading through a UTF-8 reader lets file values hold non-Latin text, whereas the URL
			// and stream loaders use Properties.load(InputStream), which reads ISO-8859-1.
			BufferedReader br = new BufferedReader( new InputStreamReader( is, "UTF-8"));
			m_objProperties.load( br );
		}
		catch( FileNotFoundException e )
		{
			throw new PropertyLibException(e);
		}
		catch( IOException e )
		{
			throw new PropertyLibException(e);
		}
		catch( IllegalArgumentException e )
		{
			throw new PropertyLibException(e);
		}
		catch( Exception e )
		{
		}
		finally
		{
			if( is != null ) 
				try { 
					is.close();
                } catch (IOException e) {
                    e.printStackTrace();
				}
		}
	}

	private void load( URL url ) throws PropertyLibException
	{
		try
		{
			m_objProperties.load( url.openStream() );
		}
		catch( IOException e )
		{
			throw new PropertyLibException(e);
		}
	}

	private void load( InputStream is ) throws PropertyLibException
	{
		try
		{
			m_objProperties.load( is );
		}
		catch( IOException e )
		{
			throw new PropertyLibException(e);
		}
	}

	/**
	 * Writes every entry after an empty comment line and the timestamp line Properties.store adds,
	 * and closes the file even when writing fails.
	 */
	public void store( File strFilePath ) throws IOException
	{
		FileOutputStream sos = new FileOutputStream( strFilePath );
		try
		{
            m_objProperties.store( sos, "" );
		}
		catch( IOException e )
		{
			throw e;
		}
		finally
		{
			sos.close();
		}
	}
	
	/**
	 * Values are trimmed, so " on " is stored as "on".
	 */
	public void update( String strKey, String strContents )
	{
		m_objProperties.setProperty( strKey, strContents.trim() );
	}

	public void updateEnc( String strKey, String strContents, String strEnc )
	{
		try {
			// Re-reads the default-charset bytes of strContents as strEnc; an unknown encoding
			// name leaves the text unchanged.
			strContents = new String(strContents.getBytes(), strEnc);
		} catch (UnsupportedEncodingException e) {

		}
		m_objProperties.setProperty( strKey, strContents.trim() );
	}
	
	/**
	 * Returns the live object, so changes made through it show up in every getter and in store.
	 */
	public Properties getProperties()
	{
		return m_objProperties;
	}
}
