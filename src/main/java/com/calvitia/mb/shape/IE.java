/*
 * Wraps a single string p with null-safe equality, default serialization and a shallow clone that
 * shares the same string.
 */
package com.calvitia.mb.shape;

import java.io.IOException;
import java.io.Serializable;

public class IE implements Serializable, Cloneable {


    /**
     * Starts null under the no-argument constructor.
     */
    private String p;

    public IE() {

    }

    public IE(String p) {


        this.p = p;
    }

    private static final long serialVersionUID = 1394741065676L;
    private void writeObject(java.io.ObjectOutputStream out)
            throws IOException {
        out.defaultWriteObject();
    }
    private void readObject(java.io.ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();
    }

    public boolean equals(Object obj) {
        if (obj != null && obj instanceof IE) {
            IE ent = (IE) obj;
            if (ent != null) {

                // Two instances are equal when both strings are null or they hold equal text; a
                // null on only one side makes them unequal.
                if ((getP() == null && ent.getP() == null) ||
                        (
                                getP() != null &&
                                getP().equals(ent.getP()))) {
                    return true;
                } else {
                    return false;
                }

            }
            return false;
        } else {
            return false;
        }
    }

    public Object clone() throws CloneNotSupportedException {
        // A String cannot be changed, so the field-by-field copy from super.clone is enough for
        // the copy to stand apart from the original.
        IE obj1 = (IE) super.clone();

        return obj1;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }


}
