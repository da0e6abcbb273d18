/*
 * Static helpers that check a CBOR data item's major type before extracting a Java value, and
 * throw CborException naming the actual type on a mismatch. processMapContent walks a map with
 * unsigned integer keys and sends each value to a consumer chosen by its key, which is how claim
 * maps are decoded. getDateTime reads tag 0 and tag 1 date items. The functional interfaces let
 * lambdas throw CborException, which the standard Java functional types do not allow.
 */
package ai.tech5.idencode.credentials.encoders.cose.cborwebtoken;

import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.stream.Stream;

public class CborHelper {
    /**
     * The pattern requires exactly seven fractional-second digits and a trailing zone offset, so
     * date strings written with another precision fail to parse.
     */
    private static final DateTimeFormatter DATE_TIME_STRING_FORMATTER = DateTimeFormatter
            .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSX");

    public static int getInt(DataItem di) throws CborException {
        // Negative CBOR integers have a different major type, so they are rejected here, as they
        // are in getLong.
        if (di.getMajorType() != MajorType.UNSIGNED_INTEGER) {
            throw new CborException("Expected an integer but got " + di.getMajorType().toString());
        }
        return ((UnsignedInteger) di).getValue().intValue();
    }
    public static long getLong(DataItem di) throws CborException {
        if (di.getMajorType() != MajorType.UNSIGNED_INTEGER) {
            throw new CborException("Expected an integer but got " + di.getMajorType().toString());
        }
        return ((UnsignedInteger) di).getValue().longValue();
    }
    public static String getString(DataItem di) throws CborException {
        if (di.getMajorType() != MajorType.UNICODE_STRING) {
            throw new CborException("Expected a string but got " + di.getMajorType().toString());
        }
        return ((UnicodeString) di).getString();
    }
    public static byte[] getByteArray(DataItem di) throws CborException {
        if (di.getMajorType() != MajorType.BYTE_STRING) {
            throw new CborException("Expected a byte string but got " + di.getMajorType().toString());
        }
        return ((ByteString) di).getBytes();
    }
    public static <T> Stream<T> getArray(
            DataItem di,
            CborDataItemMapper<T> mapper) throws CborException {
        if (di.getMajorType() != MajorType.ARRAY) {
            throw new CborException("Expected an array but got " + di.getMajorType().toString());
        }
        // Mapping is lazy. A CborException from the mapper is wrapped in a RuntimeException and
        // only surfaces when the returned stream is consumed, outside this method's throws clause.
        return ((Array) di).getDataItems().stream().map(i -> {
            try {
                return mapper.map(i);
            } catch (CborException e) {
                throw new RuntimeException(e);
            }
        });
    }
    public static void processMapContent(
            DataItem dataItem,
            Map<Integer, CborDataItemConsumer> consumers,
            CborMapEntryConsumer defaultConsumer) throws CborException {
        if (dataItem.getMajorType() != MajorType.MAP) {
            throw new CborException("Expected a map but got " + dataItem.getMajorType().toString());
        }
        var map = (co.nstant.in.cbor.model.Map) dataItem;
        for (var fieldId : map.getKeys()) {
            if (fieldId.getMajorType() != MajorType.UNSIGNED_INTEGER) {
                throw new CborException("Expected a field id of unsigned integer but got " + fieldId.getMajorType().toString());
            }
            // Example: for a map with keys 1 and 9 and a consumer registered only for 1, the value
            // under key 1 goes to that consumer, and the value under key 9 goes to defaultConsumer
            // together with the id 9.
            var id = ((UnsignedInteger)fieldId).getValue().intValue();
            consumers.getOrDefault(id, (CborDataItemConsumer) i -> defaultConsumer.accept(id, i)).accept(map.get(fieldId));
        }
    }
    public static void processMapContent(
            DataItem dataItem,
            Map<Integer, CborDataItemConsumer> consumers) throws CborException {
        // Keys with no registered consumer are silently ignored.
        processMapContent(dataItem, consumers, (i, dataItem1) -> {});
    }
    public static OffsetDateTime getDateTime(DataItem di) throws CborException {
        // An untagged item is rejected even if it holds a string or a number, and the error
        // message reports the major type rather than the tag.
        if (di.getTag() == null) {
            throw new CborException("Expected either a date time string or a unix time seconds but got " + di.getMajorType().toString());
        }
        switch ((int) di.getTag().getValue()) {
            case 0:
                return OffsetDateTime.parse(getString(di), DATE_TIME_STRING_FORMATTER);
            case 1:
                // Tag 1 carries whole seconds since the epoch. It is read via getLong, so negative
                // values are rejected; for example, 3600 gives one hour after the epoch at offset
                // UTC.
                return Instant.ofEpochSecond(getLong(di)).atOffset(ZoneOffset.UTC);
            default:
                throw new CborException("Expected either a date time string or a unix time seconds but got " + di.getMajorType().toString());
        }
    }
    @FunctionalInterface
    public interface CborDataItemConsumer {
        void accept(DataItem dataItem) throws CborException;
    }
    @FunctionalInterface
    public interface CborMapEntryConsumer {
        void accept(int fieldId, DataItem dataItem) throws CborException;
    }
    @FunctionalInterface
    public interface CborDataItemMapper<T> {
        T map(DataItem dataItem) throws CborException;
    }
}
