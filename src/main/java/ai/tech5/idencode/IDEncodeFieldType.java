/*
 * Maps IDEncode field kinds to 16-bit codes and back, grouped in ranges: faces 0x0001 to 0x0005,
 * fingers 0x0032 to 0x0048, iris 0x0065 to 0x0068, voice 0x0097 to 0x0098, then other data from
 * 0x03E9 up.
 */
package ai.tech5.idencode;

public enum IDEncodeFieldType {
  NONE(0x0000), FACES_FIRST(0x0001), FACE_IMAGE(
          0x0002
  ), FACE_TEMPLATE(0x0003), FACE_COMPRESSED_IMAGE(
          0x0004
  ), FACES_LAST(0x0005), // end of Face entries

  FINGERS_FIRST(0x0032), RIGHT_SLAP(0x0033), FINGER_IMAGE_R1(
          0x0034
  ), FINGER_TEMPLATE_R1(0x0035), FINGER_IMAGE_R2(0x0036), FINGER_TEMPLATE_R2(
          0x0037
  ), FINGER_IMAGE_R3(0x0038), FINGER_TEMPLATE_R3(0x0039), FINGER_IMAGE_R4(
          0x003A
  ), FINGER_TEMPLATE_R4(0x003B), FINGER_IMAGE_R5(0x003C), FINGER_TEMPLATE_R5(
          0x003D
  ), LEFT_SLAP(0x003E), FINGER_IMAGE_L1(0x003F), FINGER_TEMPLATE_L1(
          0x0040
  ), FINGER_IMAGE_L2(0x0041), FINGER_TEMPLATE_L2(0x0042), FINGER_IMAGE_L3(
          0x0043
  ), FINGER_TEMPLATE_L3(0x0044), FINGER_IMAGE_L4(0x0045), FINGER_TEMPLATE_L4(
          0x0046
  ), FINGER_IMAGE_L5(0x0047), FINGER_TEMPLATE_L5(0x0048), IRIS_IMAGE_R(
          0x0065
  ), IRIS_TEMPLATE_R(0x0066), IRIS_IMAGE_L(0x0067), IRIS_TEMPLATE_L(
          0x0068
  ), VOICE_SAMPLE(0x0097), VOICE_TEMPLATE(0x0098), EXTRA(0x03E9), DEMOG(
          0x03EA
  ), DIGITAL_CERTIFICATE(0x03EB), BINARY_BLOB(0x03EC), CRYPTOGRAPH_ID(
          0x03EE
  ), VERIFIABLE_CREDENTIALS(0x07D0), VALID_FROM(0xFDE8), VALID_UNTIL(0xFDE9);

  private final short value;

  IDEncodeFieldType(int value) {
    // Codes above 0x7FFF wrap when narrowed: VALID_FROM's 0xFDE8 (65000) is stored as -536, and
    // toInt returns that sign-extended -536, not 65000.
    this.value = (short) value;
  }


  public short getValue() { return value; }

  public int toInt() {
    return value;
  }

  /**
   * Linear scan comparing stored shorts, so passing (short) 0xFDE8 finds VALID_FROM; an unmatched
   * code throws IllegalArgumentException rather than returning NONE.
   */
  public static IDEncodeFieldType fromValue(short value) {
    for (IDEncodeFieldType fieldType : IDEncodeFieldType.values()) {
      if (fieldType.getValue() == value) {
        return fieldType;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + (int) value);
  }
}
