/*
 * Holds three shared string constants, two identifiers and an API key.
 */
package net.sourceforge.gallarel;

public class ConstantsWX {
	
    public static final String APP_ID = "YOUR_APP_ID";
    
    public static final String  MCH_ID = "YOUR_MCH_ID"; 
    public static final String API_KEY="YOUR_API_KEY"; 
    
}
