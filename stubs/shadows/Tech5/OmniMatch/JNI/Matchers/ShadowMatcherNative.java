package Tech5.OmniMatch.JNI.Matchers;

import Tech5.OmniMatch.JNI.JNIProtoResponse;
import Tech5.OmniMatch.JNI.StandInEngine;
import Tech5.OmniMatch.T5OmBioCommon;
import Tech5.OmniMatch.T5OmCommon;
import Tech5.OmniMatch.T5OmMatcher;
import Tech5.OmniMatch.T5OmMatcherCommon;

import com.google.protobuf.InvalidProtocolBufferException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the engine library's matcher gallery: each instance keeps the records inserted into it
 * by id; verify and identify score a probe record against them (see StandInEngine.scores) and give the
 * candidates best first. Unknown ids, empty records and bytes that are no request fail.
 */
@Implements(value = MatcherNative.class, isInAndroidSdk = false)
public class ShadowMatcherNative {

    /** A gallery: records by id, in insertion order. */
    private static final class Gallery extends LinkedHashMap<String, T5OmMatcherCommon.Record> {
    }

    private static Gallery gallery(MatcherInstance instance) {
        Object state = StandInEngine.state(instance);
        return state instanceof Gallery ? (Gallery) state : null;
    }

    @Implementation
    protected int CreateInstanceNative(byte[] config, MatcherInstance instance) {
        try {
            T5OmMatcher.MatcherConfiguration.parseFrom(config);
        } catch (InvalidProtocolBufferException e) {
            return StandInEngine.ERROR;
        }
        return StandInEngine.create(instance, new Gallery());
    }

    @Implementation
    protected int DeleteInstanceNative(MatcherInstance instance) {
        return StandInEngine.delete(instance);
    }

    @Implementation
    protected int InsertRecordNative(MatcherInstance instance, byte[] bytes) {
        Gallery gallery = gallery(instance);
        try {
            T5OmMatcher.InsertRecordRequest request = T5OmMatcher.InsertRecordRequest.parseFrom(bytes);
            if (gallery == null || request.getId().isEmpty() || StandInEngine.isEmpty(request.getRecord())
                    || gallery.containsKey(request.getId())) {
                return StandInEngine.ERROR;
            }
            gallery.put(request.getId(), request.getRecord());
            return StandInEngine.SUCCESS;
        } catch (InvalidProtocolBufferException e) {
            return StandInEngine.ERROR;
        }
    }

    @Implementation
    protected int UpdateRecordNative(MatcherInstance instance, byte[] bytes) {
        Gallery gallery = gallery(instance);
        try {
            T5OmMatcher.UpdateRecordRequest request = T5OmMatcher.UpdateRecordRequest.parseFrom(bytes);
            if (gallery == null || StandInEngine.isEmpty(request.getRecord()) || !gallery.containsKey(request.getId())) {
                return StandInEngine.ERROR;
            }
            gallery.put(request.getId(), request.getRecord());
            return StandInEngine.SUCCESS;
        } catch (InvalidProtocolBufferException e) {
            return StandInEngine.ERROR;
        }
    }

    @Implementation
    protected int DeleteRecordNative(MatcherInstance instance, byte[] bytes) {
        Gallery gallery = gallery(instance);
        try {
            String id = T5OmCommon.IdRequest.parseFrom(bytes).getId();
            return gallery != null && gallery.remove(id) != null ? StandInEngine.SUCCESS : StandInEngine.ERROR;
        } catch (InvalidProtocolBufferException e) {
            return StandInEngine.ERROR;
        }
    }

    @Implementation
    protected int GetFinalGallerySizeNative(MatcherInstance instance, GallerySize size) {
        Gallery gallery = gallery(instance);
        if (gallery == null) {
            return StandInEngine.ERROR;
        }
        size.setSize(gallery.size());
        return StandInEngine.SUCCESS;
    }

    @Implementation
    protected int GetModalityGallerySizeNative(MatcherInstance instance, int type, GallerySize gallerySize) {
        Gallery gallery = gallery(instance);
        if (gallery == null) {
            return StandInEngine.ERROR;
        }
        long count = 0;
        for (T5OmMatcherCommon.Record record : gallery.values()) {
            if (type == T5OmBioCommon.BioType.Face_VALUE ? record.hasFace() : record.getFingersCount() > 0) {
                count++;
            }
        }
        gallerySize.setSize(count);
        return StandInEngine.SUCCESS;
    }

    @Implementation
    protected int IsRecordExistNative(MatcherInstance instance, byte[] bytes, RecordExists result) {
        Gallery gallery = gallery(instance);
        try {
            String id = T5OmCommon.IdRequest.parseFrom(bytes).getId();
            if (gallery == null) {
                return StandInEngine.ERROR;
            }
            result.setRecordExists(gallery.containsKey(id));
            return StandInEngine.SUCCESS;
        } catch (InvalidProtocolBufferException e) {
            return StandInEngine.ERROR;
        }
    }

    /** Hash of the gallery's ids and records (FNV-1a, 64 bits). */
    @Implementation
    protected int GetHash(MatcherInstance instance, GalleryHash hash) {
        Gallery gallery = gallery(instance);
        if (gallery == null) {
            return StandInEngine.ERROR;
        }
        long h = 0xcbf29ce484222325L;
        for (Map.Entry<String, T5OmMatcherCommon.Record> entry : gallery.entrySet()) {
            for (byte[] part : new byte[][]{entry.getKey().getBytes(), entry.getValue().toByteArray()}) {
                for (byte b : part) {
                    h = (h ^ (b & 0xff)) * 0x100000001b3L;
                }
            }
        }
        hash.setHash(h);
        return StandInEngine.SUCCESS;
    }

    @Implementation
    protected int VerifyRecordOneToOneNative(MatcherInstance instance, byte[] bytes, JNIProtoResponse response) {
        Gallery gallery = gallery(instance);
        try {
            T5OmMatcher.VerifyRecord1to1Request request = T5OmMatcher.VerifyRecord1to1Request.parseFrom(bytes);
            if (gallery == null || StandInEngine.isEmpty(request.getRecord()) || !gallery.containsKey(request.getId())) {
                return StandInEngine.ERROR;
            }
            List<String> ids = new ArrayList<>();
            ids.add(request.getId());
            response.setResponse(rank(request.getRecord(), gallery, ids, null).toByteArray());
            return StandInEngine.SUCCESS;
        } catch (InvalidProtocolBufferException e) {
            return StandInEngine.ERROR;
        }
    }

    @Implementation
    protected int VerifyRecordOneToFewNative(MatcherInstance instance, byte[] bytes, JNIProtoResponse response) {
        Gallery gallery = gallery(instance);
        try {
            T5OmMatcher.VerifyRecord1toFewRequest request = T5OmMatcher.VerifyRecord1toFewRequest.parseFrom(bytes);
            if (gallery == null || StandInEngine.isEmpty(request.getRecord()) || request.getIdsCount() == 0) {
                return StandInEngine.ERROR;
            }
            response.setResponse(rank(request.getRecord(), gallery, request.getIdsList(), null).toByteArray());
            return StandInEngine.SUCCESS;
        } catch (InvalidProtocolBufferException e) {
            return StandInEngine.ERROR;
        }
    }

    @Implementation
    protected int IdentifyRecordNative(MatcherInstance instance, byte[] bytes, JNIProtoResponse response) {
        Gallery gallery = gallery(instance);
        try {
            T5OmMatcher.IdentifyRecordRequest request = T5OmMatcher.IdentifyRecordRequest.parseFrom(bytes);
            if (gallery == null || StandInEngine.isEmpty(request.getRecord())) {
                return StandInEngine.ERROR;
            }
            response.setResponse(rank(request.getRecord(), gallery, gallery.keySet(), null).toByteArray());
            return StandInEngine.SUCCESS;
        } catch (InvalidProtocolBufferException e) {
            return StandInEngine.ERROR;
        }
    }

    @Implementation
    protected int IdentifyIdRecordNative(MatcherInstance instance, byte[] bytes, JNIProtoResponse response) {
        Gallery gallery = gallery(instance);
        try {
            String id = T5OmMatcher.IdentifyIdRequest.parseFrom(bytes).getId();
            if (gallery == null || !gallery.containsKey(id)) {
                return StandInEngine.ERROR;
            }
            response.setResponse(rank(gallery.get(id), gallery, gallery.keySet(), id).toByteArray());
            return StandInEngine.SUCCESS;
        } catch (InvalidProtocolBufferException e) {
            return StandInEngine.ERROR;
        }
    }

    @Implementation
    protected int BulkIdentifyNative(MatcherInstance instance, byte[] bytes, JNIProtoResponse response) {
        Gallery gallery = gallery(instance);
        try {
            T5OmMatcher.BulkIdentifyRequest request = T5OmMatcher.BulkIdentifyRequest.parseFrom(bytes);
            if (gallery == null || request.getRecordsCount() == 0) {
                return StandInEngine.ERROR;
            }
            T5OmMatcher.BatchRecordsResult.Builder answer = T5OmMatcher.BatchRecordsResult.newBuilder();
            for (T5OmMatcherCommon.Record record : request.getRecordsList()) {
                answer.addResults(rank(record, gallery, gallery.keySet(), null));
            }
            response.setResponse(answer.build().toByteArray());
            return StandInEngine.SUCCESS;
        } catch (InvalidProtocolBufferException e) {
            return StandInEngine.ERROR;
        }
    }

    /**
     * Scores the probe against the gallery records of the given ids (but the skipped one), best first;
     * ids the gallery lacks and records with nothing comparable give no candidate.
     */
    private static T5OmMatcher.RecordsResult rank(T5OmMatcherCommon.Record probe, Gallery gallery,
                                                  Collection<String> ids, String skip) {
        List<T5OmMatcherCommon.Candidate> candidates = new ArrayList<>();
        for (String id : ids) {
            T5OmMatcherCommon.Record record = gallery.get(id);
            if (record == null || id.equals(skip)) {
                continue;
            }
            T5OmMatcherCommon.Scores scores = StandInEngine.scores(probe, record);
            if (scores.hasFace() || scores.hasFinger()) {
                candidates.add(T5OmMatcherCommon.Candidate.newBuilder().setId(id).setScores(scores).build());
            }
        }
        candidates.sort((a, b) -> Float.compare(StandInEngine.total(b.getScores()), StandInEngine.total(a.getScores())));
        return T5OmMatcher.RecordsResult.newBuilder().addAllCandidates(candidates).build();
    }
}
