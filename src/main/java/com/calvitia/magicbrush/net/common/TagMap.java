/*
 * Parses a flat string of sibling tags into a name-to-value table and writes such a table back out
 * as tags. Nested tags are not split, so an inner tag stays inside its parent's value.
 */
package com.calvitia.magicbrush.net.common;

import java.util.Enumeration;
import java.util.Hashtable;

public class TagMap extends Hashtable<String, String> {

	public TagMap () {
		
		
		
	}	
	
	public TagMap (String message_) {
		
		if(message_ == null || message_.trim().length() == 0)
			return;
		
		String message = message_;
		
		int startPattern = message.indexOf("<");
		int endPattern = message.indexOf(">");
					
		String tagName = "";
		String tagValue = "";
		

		int stopIndex = -1;
		while (startPattern >= 0 && endPattern > startPattern) {
						
			tagName = message.substring(startPattern + 1, endPattern);
			stopIndex = message.indexOf("</"+tagName+">");
			if (stopIndex>0) {
				tagValue = message.substring(endPattern + 1,stopIndex);
								
			}
			
			this.put(tagName, tagValue);								
			// Moves past the closing tag: for "<a>1</a><b>2</b>" this gives 4+4=8, leaving
			// "<b>2</b>" for the next pass.
			stopIndex = stopIndex + ("</"+tagName+">").length();				
			if (stopIndex >= message.length()-1)
				break;
			
			message = message.substring(stopIndex);
			startPattern = message.indexOf("<");
			endPattern = message.indexOf(">");
		}
		
		
	}
	
	
	/**
	 * Output order follows Hashtable enumeration, so it may differ from the order of the parsed
	 * input.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (this.keys()!=null) {
			String key = "";
			String val = "";
			Enumeration<String> keys = this.keys();
			
			while (keys.hasMoreElements()) {
				key = keys.nextElement();
				val = this.get(key);
				if (key!=null && val!=null) {
					sb.append("<" + key + ">" + val + "</" + key + ">");	
				}				
			}
		}
		
		return sb.toString();		
	}

}
