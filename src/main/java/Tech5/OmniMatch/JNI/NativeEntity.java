package Tech5.OmniMatch.JNI;

import Tech5.OmniMatch.T5OmCommon;

import com.google.protobuf.Message;

import java.util.Objects;

public interface NativeEntity<C extends Message, I extends Instance> {
    default void assertValidInstance(I instance) throws IllegalStateException {
        try {
            // A null instance is reported as IllegalStateException rather than
            // NullPointerException, so callers handle one exception type for all invalid handles.
            Objects.requireNonNull(instance);
        } catch (NullPointerException exception) {
            throw new IllegalStateException("Instance cannot be null");
        }

        // Only -1 counts as uninitialized; any other value, including 0, passes this check.
        if (instance.getValue() == -1) {
            throw new IllegalStateException("Invalid Instance/Instance not initialized");
        }
    }

    I CreateInstance(C conf) throws OmniMatchException;

    T5OmCommon.ResultCode DeleteInstance(I instance) throws OmniMatchException;
}
