/*
 * Pairs a ContactRecord with an ordered list of MC entries, plus a media directory path that stays
 * outside serialization. Equality and hashing use only the record and the list; a null on both
 * sides counts as equal, and the directory is ignored. Cloning produces a deep copy of both the
 * record and each list entry.
 */
package com.calvitia.mb.shape;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class TVC implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1384742826397L;
	ContactRecord wc = null;
	ArrayList<MC> mcs = null;
	/**
	 * Because this field is transient, the default serialization skips it and it reads back as
	 * null, so it must be set again after deserialization.
	 */
	transient String mediaFileDir = null;

	public TVC()
	{
		
	}
	
	public TVC(ContactRecord wc, ArrayList<MC> mcs)
	{
		this.wc = wc;
		this.mcs = mcs;
	}

	private void writeObject(ObjectOutputStream stream) throws IOException
	{
	    stream.defaultWriteObject();
	}
	
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
	{
	    stream.defaultReadObject();
	}
	
  @Override
  public boolean equals(Object obj) 
	{
		if (obj == null || !(obj instanceof TVC))
		{
			return false;
		}

		TVC tvc = (TVC)obj;

		// The list comparison uses ArrayList.equals, which checks size and then each position in
		// order with MC.equals, so the same entries in another order do not match.
		if (tvc != null &&
			((this.getWc() == null && tvc.getWc() == null) ||
			(this.getWc() != null && this.getWc().equals(tvc.getWc()))) &&
			((this.getMcs() == null && tvc.getMcs() == null) ||
			(this.getMcs() != null && this.getMcs().equals(tvc.getMcs()))))
		{
			return true;
		}

		return false;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same two fields that equals compares, so equal objects get equal hashes; with
		// both null, 31 * 0 + 0 gives 0.
		int result = (this.getWc() == null) ? 0 : this.getWc().hashCode();
		result = 31 * result + ((this.getMcs() == null) ? 0 : this.getMcs().hashCode());
		return result;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		TVC tvc = (TVC)super.clone();
		
		if(this.getWc() != null) {
			tvc.setWc((ContactRecord)this.getWc().clone());
		}
		
		if (this.getMcs() != null)
    {
      // A fresh list replaces the one super.clone shares, so the copy holds cloned MC objects.
      // Null slots are kept, so indexes still match the original.
      ArrayList list = new ArrayList<MC>();
      MC mc = null;

      for (int i = 0; i < this.getMcs().size(); i++)
      {
      	mc = this.getMcs().get(i);

      	if (mc != null)
      	{
      		list.add((MC)mc.clone());
      	}
      	else
      	{
      		list.add(null);
      	}
      }

      tvc.setMcs(list);
    }

		return tvc;
	}

	/**
	 * @return the wc
	 */
	public ContactRecord getWc()
	{
		return wc;
	}

	/**
	 * @param wc the wc to set
	 */
	public void setWc(ContactRecord wc)
	{
		this.wc = wc;
	}

	/**
	 * @return the mcs
	 */
	public ArrayList<MC> getMcs()
	{
		return mcs;
	}

	/**
	 * @param mcs the mcs to set
	 */
	public void setMcs(ArrayList<MC> mcs)
	{
		this.mcs = mcs;
	}

	/**
	 * @return the mediaFileDir
	 */
	public String getMediaFileDir()
	{
		return mediaFileDir;
	}

	/**
	 * @param mediaFileDir the mediaFileDir to set
	 */
	public void setMediaFileDir(String mediaFileDir)
	{
		this.mediaFileDir = mediaFileDir;
	}
}
