/*
 * Builds query URLs for a remote file-listing endpoint and uses them to list or download files,
 * optionally through a proxy. buildUrl is the shared step: listFiles opens its URL, reads the
 * whole response and extracts the names marked up in it, while downloadFile passes the same URL to
 * RequestHelper.fetch. Locale and nonce are filled in only by the three-argument constructor;
 * otherwise they are sent as empty strings. A temp directory, derived from basePath at
 * construction, can be wiped with clearTempDir.
 */
package com.calvitia.magicbrush;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

public class UpdateFileManager implements ConfigSource.Provider
{
    private String basePath ;
    private String tempDir ;
    private Proxy proxy = null ;
    private RequestHelper helper = new RequestHelper() ;

    private String locale = "" ;

    private String nonce = "" ;

    private boolean debug = true ;

    public UpdateFileManager()
    {
        this.basePath = "" ;
        // basePath is still empty here, so this gives "/load_temp"; a later setBasePath does not
        // move it, only setTempDir does.
        this.tempDir = this.basePath + "/load_temp" ;
    }

    public UpdateFileManager(Proxy gridProxy, String locale, boolean debug)
    {
        // Chains through the debug constructor to the no-argument one, so basePath and tempDir are
        // set before proxy, locale and nonce.
        this(debug) ;
        this.proxy = gridProxy ;
        this.locale = locale ;
        // Current milliseconds times a fraction in [0,1), truncated; for example 1000 times 0.25
        // gives "250". It stays fixed for the instance and is sent as the t parameter.
        this.nonce = "" + (long)(new Date().getTime() * Math.random()) ;
    }

    public UpdateFileManager(boolean isDebug)
    {
        this() ;
        this.debug = isDebug ;
    }

    protected String getNonce()
    {
        return this.nonce ;
    }

    public boolean isDebug()
    {
        return this.debug ;
    }

    public void setDebug(boolean debug)
    {
        this.debug = debug ;
    }

    private String transformName(String name)
    {
        return this.helper.transform(name) ;
    }

    // Only directories are removed; any other existing path yields false.
    private boolean deleteRecursively(File path)
    {
        if( null == path ) return false  ;

        // A path that is already gone counts as successfully deleted.
        if ( ! path.exists() ) return true ;

        if ( path.isDirectory() )
        {
            boolean isSuccess = true ;
            String[] fileNameList = path.list() ;

            // list() can return null for an unreadable directory; the loop is then skipped and
            // only the directory itself is deleted.
            if( ! ( null == fileNameList) )
            {
                for ( int i = 0 ; i< fileNameList.length; i++ )
                {
                    File file = new File( path, fileNameList[i]) ;
                    if( file.isDirectory() )
                    {
                        if ( ! deleteRecursively(file) )
                        {
                            isSuccess = false ;
                            // Stops at the first failure, so later entries are left in place and
                            // false is returned.
                            break ;
                        }
                    }
                    else
                    {
                        if ( ! file.delete() )
                        {
                            isSuccess = false ;
                            break ;
                        }
                    }
                }
            }

            if( ! isSuccess )
            {
                return isSuccess ;
            }
            else
            {
                // The directory is removed last because it must be empty first.
                return path.delete() ;
            }

        }

        return  false ;
    }

    private boolean clearTempDir()
    {
        File folder = new File(this.tempDir) ;
        if ( folder.exists() )
        {
            return deleteRecursively(folder) ;
        }

        return true ;
    }

    public String buildUrl(String baseUrl, String path, boolean recursively)
    {
        String base = baseUrl ;

        String p = path ;
        try
        {
            // If encoding throws, the raw unencoded path is used.
            p = URLEncoder.encode(path, "UTF-8") ;
        }
        catch ( Exception ex)
        {

        }

        if( !( null == base) )
        {
            if( base.indexOf("=") > 0 && !base.endsWith("&") )
            {
                base = base + "&" ;
            }
        }

        // The recursively flag is sent as dbg=Y or dbg=N.
        String url = base + "path=" + p + "&locale=" + this.locale  + "&t=" + this.nonce + "&dbg=" + (recursively? "Y":"N") ;

        return url ;
    }

    public ArrayList<String> listFiles(String baseUrl, String dirPath, boolean recursively) throws IOException
    {
        ArrayList<String> list = new ArrayList<String>() ;

        try
        {

            String listUrl = buildUrl(baseUrl, dirPath, recursively) ;

            URL url = new URL(listUrl);

            URLConnection connection = null;
            if (null != this.proxy)
            {
                connection = url.openConnection(this.proxy);
            }
            else
            {
                connection = url.openConnection();
            }

            if (null != connection)
            {
                // Five minutes to connect. A read timeout of 0 waits indefinitely.
                connection.setConnectTimeout(5 * 60 * 1000);
                connection.setReadTimeout(0);
                connection.setUseCaches(false);

                // Uses the platform default charset.
                InputStreamReader in = new InputStreamReader(connection.getInputStream());
                BufferedReader reader = new BufferedReader(in);
                StringBuilder xml = new StringBuilder(200) ;
                String line = "" ;
                do
                {
                    line = reader.readLine() ;
                    if( !( null == line )  && line.trim().length() > 0 )
                    {
                        // Lines are joined with no separator and blank lines are dropped, so a
                        // marker split across lines still matches.
                        xml.append(line) ;
                    }
                }while ( null != line) ;
                in.close();

                int start = -1 ;
                int end = -1 ;
                if( xml.length() > 0 )
                {
                    // Decoding runs on the joined text, so any '+' in it turns into a space.
                    String xmlText = URLDecoder.decode( xml.toString(), "UTF-8") ;

                    start = xmlText.indexOf("< file>") ;
                    end = xmlText.indexOf("< /file>") ;
                    // Each pass takes the text between the first open and close markers, then cuts
                    // the text just after that close marker. The loop stops when either marker is
                    // missing or the close marker comes before the open one.
                    while( start >= 0 && end > start )
                    {
                        String fileName = xmlText.substring(start+ "< file>".length(), end) ;

                        list.add(fileName) ;

                        xmlText = xmlText.substring(end+"< /file>".length()) ;

                        start = xmlText.indexOf("< file>") ;
                        end = xmlText.indexOf("< /file>") ;
                    }
                }
            }
        }
        catch ( IOException ioEx)
        {
            // I/O failures reach the caller. Any other exception returns the names collected so
            // far.
            throw ioEx ;
        }
        catch ( Exception ex)
        {
            //ignore
        }

        return  list ;
    }

    public boolean downloadFile(String baseUrl, String relativePath , String targetFolder, String baseDir, boolean recursively) throws Exception
    {

        boolean r = false ;

        String fileListUrl = buildUrl(baseUrl, relativePath, recursively) ;

        // The boolean recursively only shapes the URL; the helper is always called with false as
        // its last argument.
        r = this.helper.fetch(fileListUrl, targetFolder, baseDir, this.proxy, false) ;

        return r ;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getTempDir()
    {
        return tempDir;
    }

    public void setTempDir(String tempDir)
    {
        this.tempDir = tempDir;
    }
}
