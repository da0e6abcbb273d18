/*
 * Splits a byte array of concatenated TLV records into a map from field type to value bytes. Each
 * record is a 2-byte big-endian type, then a 2-byte big-endian length, then that many value bytes.
 * Records are read back to back until the array ends or only a single zero byte remains. Values of
 * the verifiable-credentials type are gunzipped before they are stored.
 */
package ai.tech5.idencode.credentials.encoders.tlvtech5;

import ai.tech5.idencode.IDEncodeFieldType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * TLV decoding of credential fields.
 */
public class TlvEncoder
{
  public static final int RECORD_TYPE_BYTES_BE = 2;
  public static final int PAYLOAD_LENGTH_BYTES_BE = 2;

  public TlvEncoder()
  {
  }

  public static class TlvDecodeException extends Exception
  {
    public TlvDecodeException(String message)
    {
      super(message);
    }

    public TlvDecodeException(String message, Throwable inner)
    {
      super(message, inner);
    }
  }

  /**
   * A later record of the same type replaces the earlier one, and an empty input gives an empty
   * map.
   */
  public Map<IDEncodeFieldType, byte[]> decodeFields(byte[] payload) throws TlvDecodeException
  {
    Map<IDEncodeFieldType, byte[]> fieldsByType = new EnumMap<>(IDEncodeFieldType.class);
    for (int recordStart = 0; recordStart < payload.length; )
    {
      // no more data, go out
      if (recordStart == (payload.length - 1) && payload[recordStart] == 0)
      {
        break;
      }

      // Each record needs four header bytes. In a 10-byte payload, a record starting at index 7
      // fails here because 7 > 10-4 = 6.
      if (recordStart > payload.length - RECORD_TYPE_BYTES_BE - PAYLOAD_LENGTH_BYTES_BE)
      {
        throw new TlvDecodeException("Premature end of TLV due to EOF");
      }

      IDEncodeFieldType recordType = IDEncodeFieldType
              .fromValue((short) (payload[recordStart] << 8 | (payload[recordStart + 1] & 0xff)));
      // The length is read unsigned, from 0 to 65535. A length of 0 gives an empty value.
      int payloadLength = ((payload[recordStart + 2] & 0xff) << 8 | (payload[recordStart + 3] & 0xff));
      int payloadStart = recordStart + 4;

      int payloadEnd = payloadStart + payloadLength;
      if (payloadEnd > payload.length)
      {
        throw new TlvDecodeException("Premature end of TLV, expected to have a content of " + payloadLength
                + " bytes but have only " + (payload.length - 1) + " bytes remaining.");
      }

      byte[] cbor = Arrays.copyOfRange(payload, payloadStart, payloadEnd);

      if(recordType == IDEncodeFieldType.VERIFIABLE_CREDENTIALS) {
        cbor = unzip(cbor);
      }

      fieldsByType.put(recordType, cbor);
      // The next record starts right after this value, with no alignment or separator.
      recordStart = payloadEnd;
    }

    return fieldsByType;
  }

  private static byte[] unzip(byte[] payload) throws TlvDecodeException {
    // Reads until read returns -1. The output buffer starts at the compressed size and grows as
    // needed. Any IOException, including one from input that is not valid gzip, becomes a
    // TlvDecodeException.
    try (GZIPInputStream gzIn = new GZIPInputStream(new ByteArrayInputStream(payload))) {
      int chunk_size = 8912;
      byte[] buffer = new byte[chunk_size];

      ByteArrayOutputStream bos = new ByteArrayOutputStream(payload.length);
      int count;
      while ((count = gzIn.read(buffer, 0, chunk_size)) > -1) {
        bos.write(buffer, 0, count);
      }

      return bos.toByteArray();
    }
    catch (IOException ex) {
      throw new TlvDecodeException("Fail to unzip field", ex);
    }
  }

}
