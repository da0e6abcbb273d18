package Tech5.OmniMatch.JNI;

import Tech5.OmniMatch.T5OmBioCommon;
import Tech5.OmniMatch.T5OmCommon;
import Tech5.OmniMatch.T5OmMatcherCommon;

import com.google.protobuf.ByteString;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the OmniMatch native engine library (Constants.JNI_LIB) behind the Robolectric shadows
 * of the JNI wrappers: instance handles, templates made from image bytes and scores from comparing
 * templates. It holds no licence and accepts none.
 */
public final class StandInEngine {
    /** Bytes in a template: the image bytes resampled into this many bins. */
    public static final int TEMPLATE_SIZE = 64;
    /** Score given to identical templates. */
    public static final float MAX_LOG_FAR = 10f;

    public static final int SUCCESS = T5OmCommon.ResultCode.Success_VALUE;
    public static final int ERROR = T5OmCommon.ResultCode.UnknownException_VALUE;

    private static final AtomicLong nextHandle = new AtomicLong(1);
    /** Live instances by handle, each with what the wrapper keeps for it (a configuration or a gallery). */
    private static final Map<Long, Object> instances = new HashMap<>();

    private StandInEngine() {
    }

    /**
     * Whether the engine holds a licence. Nothing in the stand-ins sets it (SetLicenseNative refuses every
     * licence); only tests behind the licence check do, as a passed check would.
     */
    public static volatile boolean licensed;

    /** Without a licence the engine makes no instance. */
    public static synchronized int create(Instance instance, Object state) {
        if (!licensed) {
            return ERROR;
        }
        long handle = nextHandle.getAndIncrement();
        instances.put(handle, state);
        instance.setValue(handle);
        return SUCCESS;
    }

    /** What was kept for the instance, or null when the engine holds no such instance. */
    public static synchronized Object state(Instance instance) {
        return instances.get(instance.getValue());
    }

    public static synchronized int delete(Instance instance) {
        return instances.remove(instance.getValue()) == null ? ERROR : SUCCESS;
    }

    /** A template: the unsigned image bytes averaged over TEMPLATE_SIZE equal stretches. */
    public static ByteString template(ByteString image) {
        byte[] bytes = image.toByteArray();
        byte[] template = new byte[TEMPLATE_SIZE];
        for (int i = 0; i < TEMPLATE_SIZE; i++) {
            int start = (int) ((long) i * bytes.length / TEMPLATE_SIZE);
            int end = Math.max(start + 1, (int) ((long) (i + 1) * bytes.length / TEMPLATE_SIZE));
            long sum = 0;
            for (int j = start; j < end; j++) {
                sum += bytes[j] & 0xff;
            }
            template[i] = (byte) (sum / (end - start));
        }
        return ByteString.copyFrom(template);
    }

    /**
     * Compares two templates: -log10 of their mean byte distance (0..1), so identical templates give
     * MAX_LOG_FAR and unrelated ones about 1. Null when either is not a template.
     */
    public static Float logFar(ByteString a, ByteString b) {
        if (a.size() != TEMPLATE_SIZE || b.size() != TEMPLATE_SIZE) {
            return null;
        }
        long distance = 0;
        for (int i = 0; i < TEMPLATE_SIZE; i++) {
            distance += Math.abs((a.byteAt(i) & 0xff) - (b.byteAt(i) & 0xff));
        }
        if (distance == 0) {
            return MAX_LOG_FAR;
        }
        return (float) Math.min(MAX_LOG_FAR, -Math.log10(distance / (255.0 * TEMPLATE_SIZE)));
    }

    public static boolean isEmpty(T5OmMatcherCommon.Record record) {
        return !record.hasFace() && record.getFingersCount() == 0;
    }

    /**
     * Scores a captured record against a reference: the face templates compared, and the logFARs of
     * the fingers at the same positions added up. A modality neither side can compare stays unset.
     */
    public static T5OmMatcherCommon.Scores scores(T5OmMatcherCommon.Record captured, T5OmMatcherCommon.Record reference) {
        T5OmMatcherCommon.Scores.Builder scores = T5OmMatcherCommon.Scores.newBuilder();
        if (captured.hasFace() && reference.hasFace()) {
            Float face = logFar(captured.getFace().getTemplateData().getData(), reference.getFace().getTemplateData().getData());
            if (face != null) {
                scores.setFace(T5OmMatcherCommon.Score.newBuilder().setLogFAR(face));
            }
        }
        float finger = 0;
        boolean compared = false;
        for (T5OmBioCommon.MatcherTemplate c : captured.getFingersList()) {
            for (T5OmBioCommon.MatcherTemplate r : reference.getFingersList()) {
                if (c.getPosition() != r.getPosition()) {
                    continue;
                }
                Float score = logFar(c.getTemplateData().getData(), r.getTemplateData().getData());
                if (score != null) {
                    finger += score;
                    compared = true;
                }
            }
        }
        if (compared) {
            scores.setFinger(T5OmMatcherCommon.Score.newBuilder().setLogFAR(finger));
        }
        return scores.build();
    }

    /** The face and finger scores together, for ranking candidates. */
    public static float total(T5OmMatcherCommon.Scores scores) {
        return scores.getFace().getLogFAR() + scores.getFinger().getLogFAR();
    }
}
