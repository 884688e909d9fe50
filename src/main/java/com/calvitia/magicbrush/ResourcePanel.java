/*
 * A Swing panel that keeps a locale, an owner reference and a bundle name, and loads localized
 * strings and scaled icons. Strings come from the shared LocalizedStrings instance for the panel's
 * current locale. Icons are found through the class loader and redrawn at a size scaled by the
 * UiScale factors.
 */
package com.calvitia.magicbrush;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * 資源持ち表示部品<br>
 * インターフェースResourceOwnerを実装
 * 
 */
public class ResourcePanel extends JPanel implements ResourceOwner, ResourceUser {

	/**
	 * English is used until the constructor or setResourceLocale sets another locale.
	 */
	private Locale locale=Locale.ENGLISH;
	private Owner source=null;
	String bundleName="";
	
	public ResourcePanel(){
	}
	
	public ResourcePanel(Locale locale) {
		this.locale = locale; 
	}
	
	@Override
	public Owner getSource() {
		return source;
	}

	@Override
	public void init(final Owner source,final String name) {
		this.source = source; 
		this.bundleName=name;
		if(source==null)return;
	}
	

	/**
	 * Despite the name, this returns a string: the given key is resolved by loadString in the
	 * current locale.
	 */
	public String getBundle(final String bundleName) {
		return loadString(getResourceLocale(),bundleName);
	}
	
	public ResourceBundle loadBundle(final String bundleName, final Locale locale) {
		// Throws MissingResourceException when no bundle matches the name.
		ResourceBundle bundle=ListResourceBundle.getBundle(bundleName,locale);
		return bundle;
	}
	
	public String loadString(final Locale locale,final String name) {
		// Strings come from the program's string table, not from this panel's source.
		return getOwner().getString(locale,name);
	}

	public LocalizedStrings getOwner(){
		return LocalizedStrings.getInstance();
	}
	
	  public Locale getResourceLocale() {
	    return locale; 
	  }

	  public void setResourceLocale(final Locale locale) {
	    this.locale = locale;
	  }
	  
	public String getBundleName() {
		return bundleName;
	}

	public void setBundleName(final String bundleName) {
		this.bundleName = bundleName;
	}

	  
	public URL findResource(final String pathName) {
		// Resolves against the classpath root, so pathName takes no leading slash; null when
		// nothing is found.
		return getClass().getClassLoader().getResource(pathName);
	}
	
	/**
	 * findResourceで、画像を読み込む
	 * @return　読み込んだ画像アイコン
	 */
	public ImageIcon loadIcon(String path, String fileName, int iconWidth, int iconHeight) {
		
		// Truncating cast, e.g. 16 with a scale of 1.5 gives 24 and with 1.3 gives 20.
		iconWidth=(int)(iconWidth*UiScale.scaleX);
		iconHeight=(int)(iconHeight*UiScale.scaleY);
		
		ImageIcon icon1=null;
		URL url= findResource(path+"/"+fileName);
		// A missing file yields null rather than an empty icon, so callers must check.
		if(url==null)return null;
		icon1=new ImageIcon(url);
		
		Image img= icon1.getImage();
		if(img!=null) {
		    // Each scaled size must be at least 1, or the BufferedImage constructor throws.
		    Image modified = new BufferedImage(iconWidth, iconHeight, BufferedImage.TYPE_INT_ARGB);
		    Graphics2D gw = (Graphics2D) modified.getGraphics();
		    gw.drawImage(img, 0, 0, iconWidth, iconHeight, this);
		    icon1 = new ImageIcon(modified);
		}
		return icon1;
   }
	
}
