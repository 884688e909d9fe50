package com.calvitia.magicbrush;

/**
 * The program's parts that its windows show for it as a whole.
 */
public final class Application {

    /**
     * A window that tells about the program under the program's name.
     */
    public interface AboutBox {
        void setProductName(String productName);
    }

    /**
     * Private, so the class is not instantiated from outside; it only groups its nested types.
     */
    private Application() {
    }
}
