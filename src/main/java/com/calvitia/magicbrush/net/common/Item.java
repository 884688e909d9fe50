/*
 * Holds the metadata of one item (id, name, size, location, description, short name) and converts
 * it to and from a flat tag string. toString writes each field between fixed tags such as <n> and
 * <s>, and the String constructor reads the same tags back, so the two must use identical tag
 * names. The File field lives only in memory and is not part of the tag string.
 */
package com.calvitia.magicbrush.net.common;

import java.io.File;
import java.io.Serializable;

public class Item implements Serializable ,Cloneable{
    
	private static final long serialVersionUID = 1384742111118L;
	private long size;
    private String id = "";
    private String name = "";
    private File file;
    private String location;
    private String description;
    private String shortName = "";
    
    public Item() {
        
    }
    
    /**
     * Each field is cut out between the first opening and the first closing occurrence of its tag:
     * for "<id>7</id>…" the start is 0+4=4 and the end is 5, giving "7". If a tag is absent,
     * indexOf returns -1 and substring throws StringIndexOutOfBoundsException, and a non-numeric
     * size makes parseLong throw NumberFormatException.
     */
    public Item(String xml_) {
    	
    	this.id = xml_.substring(xml_.indexOf("<id>")+"<id>".length(), xml_.indexOf("</id>"));
        this.name = xml_.substring(xml_.indexOf("<n>")+"<n>".length(), xml_.indexOf("</n>"));
        // Size is parsed as a long, matching the field.
        this.size = Long.parseLong(xml_.substring(xml_.indexOf("<s>")+"<s>".length(), xml_.indexOf("</s>")));
        
        this.location = xml_.substring(xml_.indexOf("<l>")+"<l>".length(), xml_.indexOf("</l>"));        
        this.description = xml_.substring(xml_.indexOf("<d>")+"<d>".length(), xml_.indexOf("</d>"));        
        this.shortName = xml_.substring(xml_.indexOf("<sn>")+"<sn>".length(), xml_.indexOf("</sn>"));
    	
    }    
    
    public long getSize() {
        return this.size;
    }
    
    public void setSize(long size) {
    	this.size = size;
    }
    
    
    public String getId() {
        return id;
    }
    
    public void setId(String id_) {
        this.id = id_;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name_) {
    	this.name = name_;
    }
    
    
    public File getFile() {
        return this.file;
    }
    
    public void setFile(File file) {
        this.file = file;
    }
    
    public String getLocation() {
        return this.location;
    }
    
    public void setLocation(String location) {
        this.location = location;
    
    }
        
    public String getDescription () {
        return this.description;
    }
    
    public void setDescription(String text_) {
        this.description = text_;
    }
    
    public String getShortName() {
        return this.shortName;
    }
    
    public void setShortName(String text_) {
    	this.shortName = text_;
    }

    
    @Override
    public String toString () {
        // A null location or description is written as the text null, which the constructor then
        // reads back as the string "null".
        return  "<id>" +
                getId() + 
                "</id>" +
                "<n>" +
                getName() +
                "</n>" +
                "<s>" +
                getSize() +
                "</s>" +
                "<l>" +
                getLocation() +
                "</l>" +
                "<d>" +
                getDescription() +
                "</d>" +
                "<sn>" +
                getShortName() +
                "</sn>";
    }
}
