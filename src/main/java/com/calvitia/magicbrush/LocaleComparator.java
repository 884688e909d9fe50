/*
 * Orders SortEntry objects by two keys, picking which key decides first by comparing an int order
 * with SortOrder constants. The stored Locale is never read by compare.
 */
package com.calvitia.magicbrush;

import java.util.Comparator;
import java.util.Locale;

public class LocaleComparator implements Comparator {

  private Locale locale;
  private int order = 0;

  public LocaleComparator() {
  }

  public LocaleComparator(Locale locale) {
    setLocale(locale);
  }

  /**
   * Compares two entries by one key and then the other; the order setting decides which key goes first.
   */
  @Override
  public int compare(Object o1, Object o2) {
    // These casts throw ClassCastException for any argument that is not a SortEntry.
    SortEntry first = (SortEntry) o1;
    SortEntry second = (SortEntry) o2;
    // If order matches neither constant, i stays 0 and every pair compares equal.
    int i = 0;
    if (this.order == SortOrder.FIRST_KEY_FIRST)
    {
      i = first.getFirstKey().compareTo(second.getFirstKey());
      if (i == 0) {
        i = first.getSecondKey().compareTo(second.getSecondKey());
      }
    }
    else if (this.order == SortOrder.SECOND_KEY_FIRST)
    {
      i = first.getSecondKey().compareTo(second.getSecondKey());
      if (i == 0)
        i = first.getFirstKey().compareTo(second.getFirstKey());
    }
    return i;
  }

  public int getOrder()
  {
    return this.order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public Locale getLocale() {
    return this.locale;
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
  }
}
