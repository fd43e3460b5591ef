/*
 * Static string helpers with no shared state: a reversible key-cycling character XOR in encrypt
 * and decrypt, hex conversions, a SHA-256 digest, a single-integer XOR, and AES/CBC encryption
 * returned as Base64.
 */
package com.bralador.lib.library;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityLib 
{
    public static String encrypt(String text, String key) 
    {
    	if(text == null || text == "" || key == null || key == "") 
    		return text;
    	
        StringBuilder buffer = new StringBuilder();

        int textLen = text.length();
        int keyLen = key.length();

        for(int i = 0, k = 0; i < textLen; i++) 
        {
        	char src = text.charAt(i);
        	// The key index wraps to 0 at the end, so the key repeats over the text.
        	char chr = k < keyLen ? key.charAt(k) : key.charAt(k = 0);

        	// Each key char is reduced to an odd value from 1 to 31, so every text char changes;
        	// e.g. key "AB" gives masks 1 and 3, and "abc" encrypts to "`ab".
        	char c = (char) (src ^ (char) ((chr & 0x1f) | 0x1));

        	// Results equal to a space or ';' are replaced by 0x10 and 0x11, keeping those two
        	// separators out of the output; decrypt maps them back.
        	if(' ' == c) 
        		c = (char) 0x10;
        	else if (';' == c) 
        		c = (char) 0x11;

        	buffer.append(c);

        	k++;
        }

        return buffer.toString();
    }
	
	public static String decrypt(String text, String key) 
	{		
		StringBuilder buffer = new StringBuilder();
		int textLen = text.length();
		int keyLen = key.length();
		// Empty text or an empty key returns the text unchanged.
		if(textLen == 0 || keyLen == 0) return text;
		
		for(int i = 0, k = 0; i < textLen; i++) 
		{
			char src = text.charAt(i);
			char chr = k < keyLen ? key.charAt(k) : key.charAt(k = 0);
			
			// Same mask as encrypt; the 0x10/0x11 substitution is undone before the XOR, so each
			// step mirrors encrypt in reverse.
			chr = (char) ((chr & 0x1f) | 0x1);
			if ((char) 0x10 == src) src = ' ';
			else if ((char) 0x11 == src) src = ';';

			src = (char) (src ^ chr);
			buffer.append(src);
			
			k++;
		}

		return buffer.toString();
	}

	/**
	 * Each char becomes its hex digits with no padding, e.g. "I " gives "4920".
	 */
	public static String convertStringToHex(String str)
	{
		 
		  char[] chars = str.toCharArray();
		   
		  StringBuffer hex = new StringBuffer();
		  for(int i = 0; i < chars.length; i++){
		    hex.append(Integer.toHexString((int)chars[i]));
		  }
		   
		  return hex.toString();
	}

	public static String convertHexToString(String hex){
		 
		  StringBuilder sb = new StringBuilder();
		  StringBuilder temp = new StringBuilder();

		  // Reads two digits at a time, so a trailing odd digit is ignored; any pair that is not
		  // hex makes the result "".
		  try{
		   //49204c6f7665204a617661 split into two characters 49, 20, 4c...
		   for( int i=0; i<hex.length()-1; i+=2 ){
		    //grab the hex in pairs
		    String output = hex.substring(i, (i + 2));
		    //convert hex to decimal
		    int decimal = Integer.parseInt(output, 16);
		    //convert the decimal to character
		    sb.append((char)decimal);
		   
		    temp.append(decimal);
		    }
		  }catch(Exception e) {
			  return "";
		  }
		  return sb.toString();
	}

	/**
	 * Returns the 32-byte SHA-256 digest of the UTF-8 bytes, or null when hashing fails, e.g. for
	 * a null text.
	 */
	public static byte[] Encrypt(String text) 
	{
        try {
            MessageDigest md = null;
            md = MessageDigest.getInstance("SHA-256");
            byte[] bytes = null;
            bytes = text.getBytes("UTF-8");
            md.update(bytes, 0, bytes.length);
            byte[] sha256Bytes = md.digest();

			return sha256Bytes;
        } catch(Exception ignored) {
			Log.e("SecurityLib", "Exception");
		}

		return null;
    }

    /**
     * Gives two lowercase digits per byte, e.g. {0x0A, -1} becomes "0aff"; null or empty input
     * gives null.
     */
    public static String byteArrayToHex(byte[] arr)
    {
        if (arr == null || arr.length == 0)
			return null;

		StringBuffer sb = new StringBuffer(arr.length * 2);

		for (int i = 0; i < arr.length; i++)
		{
			String hex = Integer.toHexString(arr[i] & 0xFF);	// 0xFF는 byte 값 -> int 변환 시 음수가 되지 않기 위함

			if (hex.length() == 1) {
				hex = '0' + hex;
			}

			sb.append(hex.substring(hex.length() - 2));
		}

		return sb.toString();
    }

    /**
     * XORs each char with key and keeps the low 16 bits; running it again with the same key
     * restores the text.
     */
    public static String xorEncrypt(String plainMessage, int key) {

        int msgLength = plainMessage.length();

        String encrypted = "";
        for (int i = 0; i != msgLength; i++) {
            encrypted += (char)(plainMessage.charAt(i) ^ key);
        }
        return encrypted;
    }

    /**
     * Returns the ciphertext as Base64 without line breaks, or "" when any step fails.
     */
    public static String encryptAES256(String plainText) {
        String encryptString = "";
        try {
            // 암호화에 사용할 키와 IV 설정
            String AES_KEY = "AES_KEY_PLACEHOLDER_32_BYTES_XXX";
            String AES_IV = "";
            // AES picks its key size from the key byte length, e.g. 32 bytes select AES-256.
            byte[] keyBytes = AES_KEY.getBytes(StandardCharsets.UTF_8);
            byte[] ivBytes = AES_IV.getBytes(StandardCharsets.UTF_8);

            // SecretKeySpec 객체 생성
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");

            // IvParameterSpec 객체 생성
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

            // Cipher 객체 생성
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // 암호화 모드 설정
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // Base64 인코딩하여 암호화된 문자열 반환
            encryptString = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return encryptString;
    }
}
