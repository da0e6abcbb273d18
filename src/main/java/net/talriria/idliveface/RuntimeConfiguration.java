package net.talriria.idliveface;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.talriria.idliveface.util.Helper;

/**
 * The parameters that control the runtime.
 *
 * Pass an instance to the {@link Blueprint} constructor to override its runtime configuration.
 */
public class RuntimeConfiguration {
    /**
     * Forces Helper to be initialized before init, the native method, runs in the constructor.
     */
    private static final Object lib = Helper.NATIVE_LIBRARY;

    /**
     * These fields hold their Java default of 0 until init(configType) sets them.
     */
    private int workerThreads;
    private int backendThreads;
    private int backendInvocations;
    /**
     * Field initializers run before the constructor body, so this map already exists when init
     * runs.
     */
    private final Map<String, String> parameters = new HashMap<>();

    /**
     * configType is handed unchanged to init. The no-argument constructor passes 0.
     */
    public RuntimeConfiguration(int configType) {
        init(configType);
    }

    /**
     * Instantiates with the default parameters.
     */
    public RuntimeConfiguration() {
        this(0);
    }

    private native void init(int configType);

    /**
     * Gets the number of worker threads.
     *
     * @return The number of worker threads.
     */
    public int getWorkerThreads() {
        return workerThreads;
    }

    /**
     * Sets the number of worker threads.
     *
     * @param workerThreads The number of worker threads.
     * @return This instance for the purpose of chaining
     */
    public RuntimeConfiguration setWorkerThreads(int workerThreads) {
        // Stored as given, with no range check; the method returns this for chaining.
        this.workerThreads = workerThreads;
        return this;
    }

    /**
     * Gets the number of backend threads.
     *
     * @return The number of backend threads.
     */
    public int getBackendThreads() {
        return backendThreads;
    }

    /**
     * Sets the number of backend threads.
     *
     * @param backendThreads The number of backend threads
     * @return This instance for the purpose of chaining
     */
    public RuntimeConfiguration setBackendThreads(int backendThreads) {
        this.backendThreads = backendThreads;
        return this;
    }

    /**
     * Gets the number of backend invocations.
     *
     * @return The number of backend invocations.
     */
    public int getBackendInvocations() {
        return backendInvocations;
    }

    /**
     * Sets the number of backend invocations.
     *
     * @param backendInvocations The number of backend invocations
     * @return This instance for the purpose of chaining
     */
    public RuntimeConfiguration setBackendInvocations(int backendInvocations) {
        this.backendInvocations = backendInvocations;
        return this;
    }

    /**
     * Gets the run-time parameters.
     *
     * @return An unmodifiable view of the run-time parameters.
     */
    public Map<String, String> getParameters() {
        // The result is a read-only view: it reflects later setParameter calls, but cannot be
        // modified through it.
        return Collections.unmodifiableMap(parameters);
    }

    /**
     * Sets a run-time parameter.
     *
     * @param name Parameter name
     * @param value Parameter value
     * @return This instance for the purpose of chaining
     */
    public RuntimeConfiguration setParameter(String name, String value) {
        // Null names and values are rejected. Setting a name that already exists replaces its
        // earlier value.
        parameters.put(Objects.requireNonNull(name), Objects.requireNonNull(value));
        return this;
    }

    @Override
    public String toString() {
        return Helper.toStringGenerator(this)
                .field("workerThreads", workerThreads)
                .field("backendThreads", backendThreads)
                .field("backendInvocations", backendInvocations)
                .field("parameters", parameters)
                .generate();
    }
}
