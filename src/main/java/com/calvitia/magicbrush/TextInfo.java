/*
 * Mutable holder of title, summary and description text, each starting as an empty string.
 */
package com.calvitia.magicbrush;

public class TextInfo
{
  
  String title = "";
  
  String summary = "";
  
  String description = "";
  
  public String getDescription()
  {
    return description;
  }
  
  /**
   * Stores the argument as given, null included, so a getter may later return null.
   */
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public String getTitle()
  {
    return title;
  }
  
  public void setSummary(String summary)
  {
    this.summary = summary;
  }
  
  public String getSummary()
  {
    return summary;
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }
}
