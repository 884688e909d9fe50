package com.calvitia.magicbrush;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Runs code on the event thread and finds the parts of windows for the Swing tests. */
final class SwingTestSupport {

    private SwingTestSupport() {
    }

    /**
     * Must not be called on the event thread, where invokeAndWait throws. Checked exceptions from
     * the code are passed back and rethrown here. Errors such as failed assertions are not caught
     * and reach the caller wrapped in an InvocationTargetException.
     */
    static <T> T onEdt(Callable<T> code) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(code.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /**
     * Lambdas that return nothing pick this overload. Whatever they throw arrives wrapped in an
     * InvocationTargetException.
     */
    static void onEdt(Runnable code) throws Exception {
        SwingUtilities.invokeAndWait(code);
    }

    /** The first component of the type inside the container, depth first. */
    static <T extends Component> T find(Container container, Class<T> type) {
        // A matching component is returned before its own children are searched. The result is
        // null when nothing matches.
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits up to ten seconds for a showing window of the type. */
    static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException {
        return waitForWindow(type, List.of());
    }

    /** Waits up to ten seconds for a showing window of the type that is not one of the windows given. */
    static <T extends Window> T waitForWindow(Class<T> type, List<Window> except) throws InterruptedException {
        // 200 tries × 50 ms is ten seconds. Returning null instead of failing lets each caller
        // word its own failure.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && !except.contains(w)) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Starts the program as its user does: its main, an entry in the trial-password window (no
     * password is configured), then its new main window.
     */
    static WorkspaceEditor start() throws Exception {
        // Windows already open before main, such as an editor from an earlier start, are excluded
        // so the new editor is the one returned.
        List<Window> before = Arrays.asList(Window.getWindows());
        WorkspaceEditor.main(new String[0]);
        TrialPasswordDialog gate = waitForWindow(TrialPasswordDialog.class);
        onEdt(() -> {
            find(gate.getContentPane(), JTextField.class).setText("x");
            find(gate.getContentPane(), JButton.class).doClick();
        });
        WorkspaceEditor editor = waitForWindow(WorkspaceEditor.class, before);
        if (editor == null) {
            throw new AssertionError("the main window did not open");
        }
        return editor;
    }

    /** A private control of a dialog, as its own handlers see it. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // Only fields declared on the runtime class itself are found, not inherited ones. A wrong
        // target type fails at the caller's assignment with a ClassCastException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }
}
