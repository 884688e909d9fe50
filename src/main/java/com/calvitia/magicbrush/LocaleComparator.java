package com.calvitia.magicbrush;

import java.util.Comparator;
import java.util.Locale;

public class LocaleComparator implements Comparator {

  private Locale locale;
  private int order = 0;

  public LocaleComparator() {
  }

  public LocaleComparator(Locale paramLocale) {
    setLocale(paramLocale);
  }

  /**
   * Compares two entries by one key and then the other; the order setting decides which key goes first.
   */
  @Override
  public int compare(Object paramObject1, Object paramObject2) {
    SortEntry l = (SortEntry) paramObject1;
    SortEntry l1 = (SortEntry) paramObject2;
    int i = 0;
    if (this.order == SortOrder.FIRST_KEY_FIRST)
    {
      i = l.getFirstKey().compareTo(l1.getFirstKey());
      if (i == 0) {
        i = l.getSecondKey().compareTo(l1.getSecondKey());
      }
    }
    else if (this.order == SortOrder.SECOND_KEY_FIRST)
    {
      i = l.getSecondKey().compareTo(l1.getSecondKey());
      if (i == 0)
        i = l.getFirstKey().compareTo(l1.getFirstKey());
    }
    return i;
  }

  public int getOrder()
  {
    return this.order;
  }

  public void setOrder(int paramInt) {
    this.order = paramInt;
  }

  public Locale getLocale() {
    return this.locale;
  }

  public void setLocale(Locale paramLocale) {
    this.locale = paramLocale;
  }
}
