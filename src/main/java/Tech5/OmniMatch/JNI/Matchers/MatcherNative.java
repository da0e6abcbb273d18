package Tech5.OmniMatch.JNI.Matchers;

import Tech5.OmniMatch.JNI.Constants;
import Tech5.OmniMatch.JNI.JNIProtoResponse;
import Tech5.OmniMatch.JNI.NativeEntity;
import Tech5.OmniMatch.JNI.OmniMatchException;
import Tech5.OmniMatch.T5OmBioCommon;
import Tech5.OmniMatch.T5OmCommon;
import Tech5.OmniMatch.T5OmMatcher;

import com.google.protobuf.InvalidProtocolBufferException;

import java.math.BigInteger;

/**
 * Java wrapper over the native matcher gallery: insert, update, delete and lookup of records, plus
 * verify and identify searches. Requests cross as serialized protobuf bytes. Results come back
 * either as protobuf bytes in a JNIProtoResponse or through small holder objects. Any non-Success
 * code becomes an OmniMatchException.
 */
public class MatcherNative implements NativeEntity<T5OmMatcher.MatcherConfiguration, MatcherInstance> {
    /**
     * Creates an instance of MatcherNative
     *
     */
    public MatcherNative() {
    }

    @Override
    public MatcherInstance CreateInstance(T5OmMatcher.MatcherConfiguration config) throws OmniMatchException {
        MatcherInstance matcherInstance = new MatcherInstance();

        // Native code fills matcherInstance. It is returned only if creation reports Success.
        int result = CreateInstanceNative(config.toByteArray(), matcherInstance);
        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        return matcherInstance;
    }

    @Override
    public T5OmCommon.ResultCode DeleteInstance(MatcherInstance instance) throws OmniMatchException {
        assertValidInstance(instance);
        int result = DeleteInstanceNative(instance);

        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        // Reaching here means Success, so the return is always Success. The same holds for
        // InsertRecord, UpdateRecord and DeleteRecord.
        return T5OmCommon.ResultCode.forNumber(result);
    }

    /**
     * Verify record one to one record result.
     *
     * @param instance matcher instance
     * @param request  VerifyRecord1to1Request object to be sent
     * @return RecordsResult object
     * @throws OmniMatchException                        If operation cannot be performed
     * @throws InvalidProtocolBufferException If generated stream is invalid
     */
    public T5OmMatcher.RecordsResult VerifyRecordOneToOne(MatcherInstance instance, T5OmMatcher.VerifyRecord1to1Request request) throws OmniMatchException, InvalidProtocolBufferException {
        assertValidInstance(instance);
        JNIProtoResponse response = new JNIProtoResponse();

        int result = VerifyRecordOneToOneNative(instance, request.toByteArray(), response);

        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        // The response is parsed only after Success. Bytes that are not a valid RecordsResult
        // throw InvalidProtocolBufferException.
        return T5OmMatcher.RecordsResult.parseFrom(response.getResponse());
    }
    /**
     * Verify record one to few records result.
     *
     * @param instance matcher instance
     * @param request  VerifyRecord1toFewRequest object to be sent
     * @return RecordsResult object
     * @throws OmniMatchException                        If operation cannot be performed
     * @throws InvalidProtocolBufferException If generated stream is invalid
     */
    public T5OmMatcher.RecordsResult VerifyRecordOneToFew(MatcherInstance instance, T5OmMatcher.VerifyRecord1toFewRequest request) throws OmniMatchException, InvalidProtocolBufferException {
        assertValidInstance(instance);
        JNIProtoResponse response = new JNIProtoResponse();

        int result = VerifyRecordOneToFewNative(instance, request.toByteArray(), response);

        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        return T5OmMatcher.RecordsResult.parseFrom(response.getResponse());
    }

    /**
     * Insert record result code.
     *
     * @param instance matcher instance
     * @param request  InsertRecordRequest object to be sent
     * @return ResultCode object
     * @throws OmniMatchException                        If operation cannot be performed
     */
    public T5OmCommon.ResultCode InsertRecord(MatcherInstance instance, T5OmMatcher.InsertRecordRequest request) throws OmniMatchException {
        assertValidInstance(instance);

        // Insert returns only a result code; no protobuf response is parsed.
        int result = InsertRecordNative(instance, request.toByteArray());

        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        return T5OmCommon.ResultCode.forNumber(result);
    }

    /**
     * Updates a record.
     *
     * @param instance matcher instance
     * @param request  UpdateRecordRequest object to be sent
     * @return ResultCode object
     * @throws OmniMatchException                        If operation cannot be performed
     */
    public T5OmCommon.ResultCode UpdateRecord(MatcherInstance instance, T5OmMatcher.UpdateRecordRequest request) throws OmniMatchException {
        assertValidInstance(instance);

        int result = UpdateRecordNative(instance, request.toByteArray());
        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        return T5OmCommon.ResultCode.forNumber(result);
    }

    /**
     * DeleteRecord deletes a record.
     *
     * @param instance matcher instance
     * @param request  IdRequest object to be sent
     * @return ResultCode object
     * @throws OmniMatchException                        If operation cannot be performed
     */
    public T5OmCommon.ResultCode DeleteRecord(MatcherInstance instance, T5OmCommon.IdRequest request) throws OmniMatchException {
        assertValidInstance(instance);
        // Removes a single gallery record by id. The matcher instance stays usable, unlike with
        // DeleteInstance.
        int result = DeleteRecordNative(instance, request.toByteArray());
        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }
        return T5OmCommon.ResultCode.forNumber(result);
    }

    /**
     * Gets final gallery size
     *
     * @param instance matcher instance
     * @return long representing size of final gallery size
     * @throws OmniMatchException                        If operation cannot be performed
     */
    public long GetFinalGallerySize(MatcherInstance instance) throws OmniMatchException {
        assertValidInstance(instance);
        // GallerySize is an out-parameter that native code writes the count into. It is read only
        // after Success.
        GallerySize gallerySize = new GallerySize();

        int result = GetFinalGallerySizeNative(instance, gallerySize);

        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        return gallerySize.getSize();
    }

    /**
     * Gets whether the supplied id exists in the gallery or not
     *
     * @param instance matcher instance
     * @param request  IdRequest object to be sent
     * @return boolean depending on existence of id supplied
     * @throws OmniMatchException                        If operation cannot be performed
     */
    public boolean IsRecordExist(MatcherInstance instance, T5OmCommon.IdRequest request) throws OmniMatchException {
        assertValidInstance(instance);
        // RecordExists is an out-parameter set by native code. A missing id is reported as false,
        // not as an exception, when the native call returns Success.
        RecordExists recordExists = new RecordExists();

        int result = IsRecordExistNative(instance, request.toByteArray(), recordExists);

        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        return recordExists.isRecordExists();
    }

    /**
     * Gets identify records records result.
     *
     * @param instance matcher instance
     * @param request  IdentifyRecordRequest object to be sent
     * @return RecordsResult object
     * @throws OmniMatchException                        If operation cannot be performed
     * @throws InvalidProtocolBufferException If generated stream is invalid
     */
    public T5OmMatcher.RecordsResult IdentifyRecord(MatcherInstance instance, T5OmMatcher.IdentifyRecordRequest request) throws OmniMatchException, InvalidProtocolBufferException {
        assertValidInstance(instance);

        JNIProtoResponse response = new JNIProtoResponse();

        int result = IdentifyRecordNative(instance, request.toByteArray(), response);
        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        return T5OmMatcher.RecordsResult.parseFrom(response.getResponse());
    }

    /**
     * Performs bulk identification operation.
     *
     * @param instance matcher instance
     * @param request  BulkIdentifyRequest object to be sent
     * @return records result object as a BatchRecordsResult object
     * @throws OmniMatchException                        If operation cannot be performed
     * @throws InvalidProtocolBufferException If generated stream is invalid
     */
    public T5OmMatcher.BatchRecordsResult BulkIdentify(MatcherInstance instance, T5OmMatcher.BulkIdentifyRequest request) throws OmniMatchException, InvalidProtocolBufferException {
        assertValidInstance(instance);
        JNIProtoResponse response = new JNIProtoResponse();

        // A bulk request yields a BatchRecordsResult, a different message type from the
        // single-probe RecordsResult, so it must be parsed with this type.
        int result = BulkIdentifyNative(instance, request.toByteArray(), response);

        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        return T5OmMatcher.BatchRecordsResult.parseFrom(response.getResponse());
    }

    /**
     * Performs a gallery search based on a supplied record-id.
     *
     * @param instance matcher instance
     * @param request  IdentifyIdRequest object to be sent
     * @return supplied record's records result of gallery matches as a RecordsResult object
     * @throws OmniMatchException                        If operation cannot be performed
     * @throws InvalidProtocolBufferException If generated stream is invalid
     */
    public T5OmMatcher.RecordsResult IdentifyIdRecord(MatcherInstance instance, T5OmMatcher.IdentifyIdRequest request) throws OmniMatchException, InvalidProtocolBufferException {
        assertValidInstance(instance);

        JNIProtoResponse response = new JNIProtoResponse();

        // The probe is the record already stored under the requested id, not biometric data
        // carried in the request.
        int result = IdentifyIdRecordNative(instance, request.toByteArray(), response);

        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        return T5OmMatcher.RecordsResult.parseFrom(response.getResponse());
    }
    /**
     * Gets the gallery hash, read as an unsigned 64-bit value.
     *
     * @param instance matcher instance
     * @return the gallery hash
     * @throws OmniMatchException If operation cannot be performed
     */
    public BigInteger GetHash(MatcherInstance instance) throws OmniMatchException {
        assertValidInstance(instance);

        // The holder starts at -1. If native code returned Success without setting it, the
        // conversion below would yield 2^64 − 1.
        GalleryHash hash = new GalleryHash();
        // This call resolves by parameter types to the private native GetHash. It is not a
        // recursive call to this method.
        int result = GetHash(instance, hash);

        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }

        long l = hash.getHash();
        // Java has no unsigned long, so a negative value means the top bit is set. Adding 2^64
        // gives the unsigned reading: -1 becomes 18446744073709551615, and Long.MIN_VALUE
        // (-9223372036854775808) becomes 9223372036854775808. Values of zero or more are returned
        // unchanged.
        if(l<0){
            return BigInteger.valueOf(l).add(BigInteger.ONE.shiftLeft(64));
        }
        else{
            return BigInteger.valueOf(l);
        }
    }

    /**
     * Get Gallery size for particular modality
     *
     * @param instance matcher instance
     * @param type  Modality Type as BioType object to be sent
     * @return number of records of the given modality type
     * @throws OmniMatchException                        If operation cannot be performed
     */
    public long GetModalityGallerySize(MatcherInstance instance, T5OmBioCommon.BioType type) throws OmniMatchException {
        assertValidInstance(instance);
        GallerySize gallerySize = new GallerySize();
        // The modality crosses to native code as its protobuf enum number, not as the enum object.
        // type must be non-null.
        int result = GetModalityGallerySizeNative(instance, type.getNumber(), gallerySize);
        if (result != T5OmCommon.ResultCode.Success_VALUE) {
            throw new OmniMatchException(T5OmCommon.ResultCode.forNumber(result));
        }
        // Counts only records of the given modality. GetFinalGallerySize returns the overall
        // gallery size.
        return gallerySize.getSize();
    }
    private native int CreateInstanceNative(byte[] config, MatcherInstance instance);

    private native int DeleteInstanceNative(MatcherInstance instance);

    private native int VerifyRecordOneToOneNative(MatcherInstance instance, byte[] bytes, JNIProtoResponse response);
    private native int VerifyRecordOneToFewNative(MatcherInstance instance, byte[] bytes, JNIProtoResponse response);


    private native int InsertRecordNative(MatcherInstance instance, byte[] bytes);

    private native int UpdateRecordNative(MatcherInstance instance, byte[] bytes);

    private native int DeleteRecordNative(MatcherInstance instance, byte[] bytes);

    private native int GetFinalGallerySizeNative(MatcherInstance instance, GallerySize size);

    private native int IsRecordExistNative(MatcherInstance instance, byte[] bytes, RecordExists result);

    private native int IdentifyRecordNative(MatcherInstance instance, byte[] bytes, JNIProtoResponse response);

    private native int BulkIdentifyNative(MatcherInstance instance, byte[] bytes, JNIProtoResponse response);

    private native int IdentifyIdRecordNative(MatcherInstance instance, byte[] bytes, JNIProtoResponse response);

    private native int GetHash(MatcherInstance instance, GalleryHash hash);

    private native int GetModalityGallerySizeNative(MatcherInstance instance, int type, GallerySize gallerySize);

    /**
     * Loads library JNI_LIB for utilization.
     */
    static {
        // Runs at class initialization, so the library is loaded before any native method above is
        // called.
        System.loadLibrary(Constants.JNI_LIB);
    }
}
