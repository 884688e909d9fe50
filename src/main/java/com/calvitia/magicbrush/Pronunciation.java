/*
 * Wraps an MB workspace and derives pronunciation and media-file details from it. Assigning a
 * workspace parses the text between the pron tags of its getWd() value into a PronunciationText
 * token, and reset clears both. File-name reads and writes go through the workspace's TVC and its
 * ContactRecord. Writes create any missing parts and store the encoder's bytes next to the name.
 * getActiveItems hands back the draw areas of the first visible, active layer.
 */
package com.calvitia.magicbrush;

import com.calvitia.magicbrush.codec.TextEncoder;
import com.calvitia.mb.shape.DrawLayer;
import com.calvitia.mb.shape.MB;
import com.calvitia.mb.shape.MC;
import com.calvitia.mb.shape.TVC;
import com.calvitia.mb.shape.ContactRecord;

import java.util.ArrayList;

@SuppressWarnings("static-access")
public  class Pronunciation implements java.lang.Cloneable{
	 int start = 0;
	 int end = 0;
	 int page = 0;
	 int cursor = 0;
	 MB workspace = null;
	 String title = "";
	 String name = "";
	 String text = "";
	 PronunciationText token = null;
	 TextEncoder encoder = null;
	
	public Pronunciation()
	{
		encoder = new TextEncoder();
	}
	public Pronunciation(MB ws)
	{
		encoder = new TextEncoder();
		setWorkspace(ws);
	}
	
	
	public void reset()
	{
		workspace = null;
		token = null;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {		
		// super.clone copies fields shallowly, so a clone shares the same workspace, token and
		// encoder objects.
		return (Pronunciation) super.clone();
	} 
	public String getText()
	{
		return text;
	}
	public void setText(String v)
	{
		this.text = v;
	}
	public String getName() {
		return this.name;
	}
	public void setName(String v)
	{
		this.name = v;
	}
	public String getTitle() {
		return this.title;
	}
	public void setTitle(String v)
	{
		this.title = v;
	}
	 public MB getWorkspace() {
			return workspace;
		}
	 public void setWorkspace(MB ws ) {
			workspace = ws;
			// Passing null clears the workspace but keeps the previous token.
			if(ws !=null){
				setToken(parsePron(ws.getWd()));
			}
		}
	 
	public String getMediaDir()
	{
		String v = "";
		if(this.getWorkspace()!=null && this.getWorkspace().getTvc()!=null && this.getWorkspace().getTvc().getMediaFileDir() !=null && this.getWorkspace().getTvc().getMediaFileDir().trim().length()>0)
			v = this.getWorkspace().getTvc().getMediaFileDir().trim();
		
		return v;
	}
	
	public String getFileName()
	{
		String v = "";
		if(this.getWorkspace()!=null && this.getWorkspace().getTvc()!=null && this.getWorkspace().getTvc().getWc()!=null && this.getWorkspace().getTvc().getWc().getV()!=null && this.getWorkspace().getTvc().getWc().getV().trim().length()>0)
		{
			v = this.getWorkspace().getTvc().getWc().getV().trim();
			// Only a slash after position zero triggers stripping, so "media/a.mp3" gives "a.mp3"
			// while "/a.mp3" is kept whole.
			if(v.lastIndexOf("/")>0)
				v = v.substring(v.lastIndexOf("/")+1);
		}
		
		return v;
	}
	public void setFileName(String v)
	{
		if(this.getWorkspace()!=null )
		{
			// A missing TVC is built with an empty ContactRecord and an empty MC list. If only the
			// record is missing, just the record is created.
			if(this.getWorkspace().getTvc()==null)
				this.getWorkspace().setTvc(new TVC(new ContactRecord(),new ArrayList<MC>()));
			else if(this.getWorkspace().getTvc().getWc() ==null)
				this.getWorkspace().getTvc().setWc(new ContactRecord());
			
			
			// "dir/sub/a.wav" becomes "a.wav" because the last slash is used.
			if(v.indexOf("/")>0)
				v = v.substring(v.lastIndexOf("/")+1);

			
			this.getWorkspace().getTvc().getWc().setV(v);
			// If encoding throws, b stays null and null is stored as the byte value.
			byte[] b = null;
			try{
				b =  encoder.encode(v);
			}
			catch(Exception e)
			{
				
			}
			this.getWorkspace().getTvc().getWc().setAb(b);
		}
	}
	// start
	public int getStart()
	{
		return this.start;
	}
	// end
	 public int getEnd()
	 {
		 return end;
	 }
	 // page
	 public int getPage()
	 {
		 return this.page;
	 }
	 public void setPage(int v)
	 {
		 
		 this.page = v;
	 }
	 
	  public int getCursor() {
		return cursor;
	}
	   public void setCursor(int start)
	   {
		   this.cursor = start;
	   }
	public  PronunciationText getToken() {
		return this.token;
	}
	
	
	public  void setToken(PronunciationText o) {
		this.token = o;
	}
	
	// Builds the pronunciation from the text between <pron> and </pron>
	private  PronunciationText parsePron(String pron) {
		PronunciationText saxPron = null;
		// Null or blank input yields null without searching for tags.
		if(pron!=null && pron.trim().length()!=0) {
			int start = 0;
			int end = 0;
			start = pron.indexOf("<pron>");
			end = pron.indexOf("</pron>");
			// Both tags must be present. For "x<pron>ab</pron>", start is 1 and the substring runs
			// from 7 to 9, giving "ab". A closing tag before the opening tag makes substring
			// throw, which is caught, leaving null.
			if(start >=0 && end >0 ) {
				try{
					saxPron = new PronunciationText(pron.substring(start+"<pron>".length() , end));
				}
				catch(Exception e)
				{
					
				}
			}
			return saxPron;
		}
		return null;
	}

	public ArrayList getActiveItems()
	{
		ArrayList arrayList = null;
		if(workspace !=null)
		{
			ArrayList layers = workspace.getDls();
			if(layers !=null && layers.size()>0)
			{
				// The first layer that is both visible and active wins. If none matches, the
				// result stays null.
				for(int i=0;i<layers.size();i++)
				{
					DrawLayer ly = (DrawLayer)layers.get(i);
					if(ly.isVisible() && ly.isActive())
					{
						arrayList =ly.getDrawAreas();
						break;
					}
				}
			}
		}
		
		return arrayList;
	}

	
	
	
}
