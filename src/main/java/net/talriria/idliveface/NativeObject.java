package net.talriria.idliveface;

import net.talriria.idliveface.util.Helper;

/**
 * NativeObject is the base class for objects that wrap a native object.
 * <p> The native object is released on {@link #close()} or on finalization.
 *
 * @see Blueprint
 * @see FaceDetector
 * @see FaceAnalyzer
 * @see ImageDecoder
 * @see Image
 */
public abstract class NativeObject implements AutoCloseable {
    /**
     * Forces Helper to be initialized whenever this class is, before any subclass native method
     * runs.
     */
    private static final Object lib = Helper.NATIVE_LIBRARY;

    /**
     * A zero address means closed. Subclass native methods receive this object only while the
     * address is nonzero.
     */
    private long address;

    protected NativeObject(long address) {
        this.address = address;
    }

    /**
     * Idempotent: later calls see address 0 and skip release. The address is cleared only after
     * release() returns.
     */
    @Override
    public final void close() {
        if (!this.isClosed()) {
            release();
            address = 0;
        }
    }

    final boolean isClosed() {
        return address == 0;
    }

    protected abstract void release();

    /**
     * A NativeObject that is never closed is released at finalization. The method is final so
     * subclasses cannot skip this step.
     */
    @Override
    protected final void finalize() {
        close();
    }
}
