/*
 * Looks up locale-specific text in one fixed resource bundle through a lazily created shared
 * instance; callers get it from getInstance, then pass a locale and key to getString.
 */
package com.calvitia.magicbrush;

import java.util.Locale;
import java.util.ResourceBundle;

public class LocalizedStrings
{
    private static LocalizedStrings instance = null;
    private static String BUNDLE_NAME = "com.calvitia.magicbrush.StringResources";
    private ResourceBundle bundle;

    private LocalizedStrings() 
    {
    }

    public String getBundleName()
    {
        return BUNDLE_NAME;
    }
    
    
    // Falls back to the key itself when the bundle or the key cannot be found
    public String getString( Locale locale, String key )
    {
        try 
        {
            // The bundle is resolved again on each call, so separate calls can use different
            // locales.
            ResourceBundle bundle = ResourceBundle.getBundle( this.getBundleName(), locale );

            if( bundle == null )
            {
                return key;
            }
            
            return bundle.getString( key );
        }
        catch( Exception e )
        {
            return key;
        }
    }
    
    public static LocalizedStrings getInstance() 
    {
        if( instance == null ) 
        {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized( LocalizedStrings.class )
            {
                if( instance == null )
                {
                    instance = new LocalizedStrings();
                }
            }
            
        }

        return instance;
    }
}
