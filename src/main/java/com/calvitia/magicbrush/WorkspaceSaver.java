/*
 * Runs as a background thread that serializes the editor's current workspace to the owner's save
 * path, and tries once more if the first attempt runs out of memory. run marks the owner as
 * saving, checks that the path begins with pathPrefix, and calls saveWorkspace. Only a skipped or
 * failed save clears that flag here. saveWorkspace writes the thumbnail and background images as
 * PNG files beside the save target and records their names on the layer and image objects. It then
 * builds an MB from the fields, which the caller fills before start(), and writes it with Java
 * serialization, writing back to shapes, sourceName, layoutCount and owner.lastWorkspace along the
 * way.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.BC;
import com.calvitia.mb.shape.BIP;
import com.calvitia.mb.shape.BackgroundLayout;
import com.calvitia.mb.shape.DrawLayer;
import com.calvitia.mb.shape.MB;
import com.calvitia.mb.shape.SI;
import com.calvitia.mb.shape.SS;
import com.calvitia.mb.shape.TP;

import java.awt.Color;
import java.awt.Font;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Hashtable;

import javax.imageio.ImageIO;

public class WorkspaceSaver extends Thread
{
    /**
     * Supplies the save path, scale, scs, sco and sgt; run does nothing at all when this is null.
     */
    WorkspaceEditor owner = null;
    /**
     * A save is attempted only when the owner's save path starts with this prefix.
     */
    String pathPrefix = "";
    String layoutName = "";
    String mainName = "";
    String objectName = "";
    String workspaceId = "";
    String groupName = "";
    String subtitle = "";
    String versionTag = "";
    BC element = null;
    String tempName = "";
    int layoutRow = 0;
    int layoutCol = 0;
    /**
     * Besides going into the layout, this decides whether sourceName is used to set the image
     * directory.
     */
    boolean layoutVisible = false;
    boolean layoutPublic = false;
    int layoutStep = 0;
    int layoutLevel = 0;
    int layoutOrder = 0;
    boolean layoutEditable = false;
    int layoutCount = 0;
    ArrayList<String> tagList = null;
    /**
     * Read by index alongside thumbnails, so it needs at least as many entries as thumbnails has.
     */
    ArrayList<DrawLayer> drawLayers = null;
    ArrayList<DirectoryCallback.ThumbnailView> thumbnails = null;
    int imageCount = 0;
    int imageStep= 1;
    int imageStart = 1;
    ArrayList<B> shapes = null;
    boolean publicFlag = false;
    Hashtable<String, SS> shapeStyles = null;
    ArrayList<Shape> shapeList = null;
    ArrayList<B> newShapes = null;
    Hashtable<String, TP> textPieces = null;
    MB workspace = null;
    boolean newFlag = false;
    ArrayList<String> doneNames = null;
    boolean doneFlag = false;
    ArrayList<BIP> imageProperties = null;
    String sourceName = "";
    SourceInfo sourceInfo = null;
    PathHelper pathHelper = null;
    boolean useSource = false;
    String paperCodeP = "P";
    String paperCodeS = "S";
    Font font = null;
    Color color = null;
    int sceneCount = 0;
    int objectIndex = 0;
    int whileIndex = 0;
    /**
     * When set, the built MB is also stored on owner.lastWorkspace before it is written.
     */
    boolean floatFlag = false;
    
    @Override
    public void run()
    {
        if(owner != null)
        {
            //set save status to 'true';
            owner.setSaving(true);
            // Stays false unless saveWorkspace returns normally; on success the saving flag is
            // left set by this method.
            boolean saved = false;
            String p = owner.getSavePath();
            if(p != null && p.startsWith(pathPrefix))
            {
                int i = 0;
                
                //try a second time when running out of memory
                for(i = 0; i < 2; i++)
                {
                    try
                    {
                        saveWorkspace(p);
                        saved = true;
                        break;
                    }
                    catch(OutOfMemoryError e)
                    {}
                    catch(RuntimeException e)
                    {
                        break;
                    }
                }
            }
            if(!saved)
            {
                //change the save status to 'false'
                owner.setSaving(false);
            }
        }
    }
    
    /**
     * Every exception, including ConcurrentModificationException from lists changed by the editor
     * during the save, is rethrown unchecked, so a caller can tell a failed save from a finished one.
     */
    void saveWorkspace(String path)
    {
        try
        {
            // Any existing file is deleted and recreated empty before the stream is opened on it.
            File f = new File(path);
            if(f.exists())
            {
                f.delete(); 
                f = new File(path);
            }
            f.createNewFile();
            
            FileOutputStream os = new FileOutputStream(path);
            
            ObjectOutputStream o = new ObjectOutputStream(os);
            
            String sn = sourceName;
            // A blank sourceName gets a fixed default only for paths containing "samples" after
            // position 0; "samples/x" gives index 0 and is not matched.
            if(sn == null || sn.trim().length() == 0)
            {
                if(path.indexOf("samples") > 0)
                {
                    sourceName = "FROM_SSS_WWW";
                }
            }
            
            // This runs before the layout is built, so the forced layoutCount goes into this
            // save's layout and stays on the field.
            if(path.indexOf("samples") > 0)
            {
                String parent = pathHelper.getParent(path);
                if(parent.indexOf("/bushou/") > 0)
                {
                    layoutCount = 3;
                }
            }
            
            // With the layout not visible, sn is empty and the image-directory step below is
            // skipped.
            sn = layoutVisible?sourceName:"";
            
            //set image dir, if the source name is a path
            if(sn != null && sn.trim().length() > 0 && imageProperties != null && imageProperties.size() > 0)
            {
                // Either slash style marks sourceName as a path; for a save path "/w/a/b.mb" the
                // image directory becomes "/w/a/images".
                if(sn.indexOf("/") >= 0 || sn.indexOf("\\") >= 0)
                {
                    // This assumes the path holds a '/'; with none, lastIndexOf gives -1 and
                    // substring throws, which ends the save as failed.
                    int i = path.lastIndexOf("/");
                    String pathp = path.substring(0, i);
                    pathp = pathp + "/images";
                    pathHelper.setImageDir(sn, pathp);
                }
            }
            
            String p = pathHelper.getParent(path);
            
            String fn = "";
            String imageType = "png";
            
            SerializableImagePlaceholder:
            {
            }
            SI si0 = null;
            
            BackgroundLayout layout = new BackgroundLayout(layoutName, 
                               layoutRow, 
                               layoutCol, 
                               layoutVisible,
                               layoutPublic, 
                               layoutCount, 
                               sceneCount, 
                               sceneCount, 
                               objectIndex, 
                               whileIndex, 
                               layoutOrder, 
                               element,
                               layoutEditable, 
                               si0);
            
            // tn is the part of p between its last '/' and last '.', and bfs is everything before
            // that '/'; if p were "/w/a/b.mb", tn is "b" and bfs is "/w/a", and both throw if p
            // lacks either character.
            String tn = p.substring(p.lastIndexOf("/") + 1, p.lastIndexOf("."));
            String bfs = p.substring(0, p.lastIndexOf("/"));
            
            
            if(thumbnails != null && thumbnails.size() > 0)
            {
                // Each thumbnail is written as tn + "__" + layer index + ".png" in bfs, for
                // example "b__2.png"; the file name and sub-areas are set on the layer even when
                // the image is null and no file is written.
                for(int i = 0; i < thumbnails.size(); i++)
                {
                    DirectoryCallback.ThumbnailView dis = thumbnails.get(i);
                    DrawLayer dial = drawLayers.get(i);
                    BufferedImage img = dis.getImage();
                    String di = tn + "__" + dial.getIndex() + "." + imageType;
                    String dinf = bfs + "/" + di;
                    if(img != null)
                    {
                        File ff = new File(dinf);
                        ImageIO.write(img, imageType, ff);
                    }
                    dial.setImageFileName(di);
                    dial.setSubAreas(dis.getSourcePath());
                }
            }

            String pn = "";

            BufferedImage bi = null;

            // element is read without a null check, so a save with no element set ends in the
            // catch and fails.
            if(element.getWac() != null && element.getWac().getBgImages() != null)
            {
                ArrayList<BIP> list = element.getWac().getBgImages();
                BIP pi = null;              

                for(int jj = 0; jj < list.size(); jj++)
                {
                    pi = list.get(jj);

                    if(pi != null)
                    {
                        // A missing SI is built from getTheSi and stored on the entry, so it is
                        // serialized with the workspace.
                        if(pi.getSi() == null && pi.getTheSi() != null)
                        {
                            pi.setSi(new SI(pi.getTheSi()));
                        }
                        SI bsi = pi.getSi();
                        
                        if(bsi != null && bsi.getI() != null)
                        {
                        
                            //get image data
                            bi = pathHelper.toBufferedImage(bsi.getI());

                            //set file name of the background image
                            fn = tn + "__bg" + jj + "." + imageType;

                            pn = bfs + "/" + fn;

                            if(bi != null)
                            {
                                File wsThumbnailFile = new File(pn);
                                ImageIO.write(bi, imageType, wsThumbnailFile);
                            }

                            // The file name is recorded even when the conversion yields no image
                            // and nothing was written.
                            pi.setFn(fn);
                        }
                    }

                }                
            }
                        
            // A null shape list is replaced with an empty one, so the MB and the loop below always
            // get a list.
            if(shapes == null)
            {
                shapes = new ArrayList<B>();
            }
            
            MB eiel = new MB(objectName, 
                             subtitle, 
                             mainName, 
                             versionTag, 
                             owner.getScale(), 
                             publicFlag, 
                             imageCount, 
                             imageStep, 
                             shapes, 
                             layout, 
                             drawLayers,
                             null,
                             null, 
                             null);
            eiel.setScs(owner.getScs());

            eiel.setWaid(workspaceId);
            eiel.setWagn(groupName);
            // Null entries are dropped and the field is replaced too; [s1, null, s2] becomes [s1,
            // s2].
            if(!eiel.hasDAs())
            {
                ArrayList<B> vectorAs = null;

                vectorAs = new ArrayList<B>();                
                B se = null;

                for(int j = 0; j < shapes.size(); j++)
                {
                    se = shapes.get(j);

                    if(se != null)
                    {                
                        vectorAs.add(se);
                    }
                }

                eiel.setBs(vectorAs);
                shapes = vectorAs;
            }

            // Each optional collection is set on the MB only when present, and is left untouched
            // otherwise.
            if(shapeStyles != null)
            {
                eiel.setStamps(shapeStyles);
            }

            if(shapeList != null)
            {
                eiel.setSs(shapeList);
            }

            if(newShapes != null)
            {
                eiel.setIbs(newShapes);
            }

            if(textPieces != null)
            {
                eiel.setTps(textPieces);
            }

            if(workspace != null)
            {
                eiel.setTvc(workspace.getTvc());
            }

            // The fallback copies a trimmed sco and its sgt from the loaded workspace only when
            // that sco is not blank.
            if(owner != null)
            {
                eiel.setSco(owner.sco);
                eiel.setSgt(owner.sgt);
            }
            else
            {
                if(workspace != null)
                {
                    if(workspace.getSco() != null && workspace.getSco().trim().length() > 0)
                    {
                        eiel.setSco(workspace.getSco().trim());
                        eiel.setSgt(workspace.getSgt());
                    }
                }
            }
            
            // This happens before the write, so the owner holds this MB even if serialization then
            // fails.
            if(floatFlag)
            {
                owner.lastWorkspace = eiel;
            }

            // The whole MB graph is serialized in one call; flush and close run only when every
            // earlier step succeeded.
            o.writeObject(eiel);
            o.flush();
            o.close();
        }
        catch(ConcurrentModificationException e)
        {
            // Rethrown unchanged because it is already unchecked.
            throw e;
        }
        catch(Exception e)
        {
            // Checked failures such as IOException become unchecked, so run's RuntimeException
            // branch ends the loop without a retry.
            throw new RuntimeException(e);
        }

    }    

}
