/*
 * Wraps a native NIST library so Android code can read and write NIST transaction files and
 * compress raw fingerprint frames to WSQ. The constructor tries to load the library once, and each
 * public wrapper checks the resulting flag before calling its native counterpart. saveT5toNistFile
 * is the main path: it builds the type 2, 4, 10 and 14 record lists from caller data, then the
 * type 1 header from those lists, writes everything to a temporary file through the native writer
 * and returns the file bytes. A one-element counter array is shared by the record builders so that
 * record numbers run on across record types.
 */
package ai.tech5.sdk.abis.T5AirSnap.NIST;

import ai.tech5.sdk.abis.T5AirSnap.SgmRectImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;


import java.io.File;
import java.io.FileInputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

public class T5Nist {
    /**
     * Set only when loadLibrary returns normally. Every instance method wrapper falls back to a
     * sentinel result while it stays false.
     */
    boolean isLoaded = false;
    public T5Nist(){
        try {
            System.loadLibrary("T5NistLibrary");
            isLoaded = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            System.out.println(e.getMessage());
        }
    }

    public String getLibraryVersion() {
        // The caller sees this fixed text instead of a version when the library did not load.
        String r = "T5NistLibrary not loaded";
        if (isLoaded) {
            r = getVersion();
        }
        return r;
    }

    public int readFromFile(String filePath, T5NistType nist){
        // The native result is passed through unchanged, and -1 means the library is not loaded.
        // saveT5toNistFile treats 0 as success.
        int ret = -1;
        if (isLoaded) {
            ret = readNistFile(filePath, nist);
        }
        return ret;
    }

    public int saveToFile(String filePath, T5NistType nist){
        int ret = -1;
        if (isLoaded) {
            ret = saveToNistFile(filePath, nist);
        }
        return ret;
    }

    /**
     * Passes the buffer and the two Integer objects straight to native code and returns its
     * status, or -1 without the library.
     */
    public int getWsqDims(byte[] wsqData, Integer width, Integer height) {
        int ret = -1;
        if (isLoaded) {
            ret = getWsqDimensions(wsqData, width, height);
        }
        return ret;
    }

    public byte[] convertRaw2Wsq(byte[] frameData, int width, int height) {
        // compression ratio of 10 is the default parameter
        return convertRaw2Wsq(frameData, width, height, 10);
    }

    /**
     * Fills in a bit encoding type of 1 for the native PNG encoder.
     */
    public byte[] convertRaw2Png(byte[] frameData, int width, int height) {
        return convertRaw2Png(frameData, width, height, (byte)1);
    }

    private native static byte[] convertRaw2Wsq(byte[] frameData, int width, int height, float compressionRatio);

    private native static byte[] convertRaw2Png(byte[] frameData, int width, int height, byte bitEncodingType);

    private native String getVersion();

    private native int readNistFile(String filePath, T5NistType nist);

    private native int saveToNistFile(String filePath, T5NistType nist);

    private native int getWsqDimensions(byte[] wsqData, Integer width, Integer height);

    /**
     * Returns the complete NIST file as bytes, or null if the native save fails, the file is
     * missing or any step throws. Only szTextMap[0] is used, and it is stored as a type 2 text
     * field. Null lists skip their record type.
     */
    public byte[] saveT5toNistFile(
            String[] szTextMap,
            ArrayList<SgmRectImage> fingers,
            ArrayList<byte[]> faces,
            ArrayList<SgmRectImage> tenprint
    ) {
        byte[] bytes = null;
        try {
            // Integer is immutable, so the counter sits in an array that every builder can advance
            // in place. It starts at 0, so the type 2 record gets number 0 and the next record
            // gets 1.
            Integer []record = new Integer[1];
            record[0] = new Integer(0);
            int ret = -1;
            T5NistType nist = new T5NistType();
            nist.t2 = buildRecord2(szTextMap[0], record, true);
            if (fingers != null) {
                nist.t4 = buildRecord4(fingers, record);
            }
            if (faces != null) {
                nist.t10 = buildRecord10(faces, record);
            }
            if (tenprint != null) {
                nist.t14 = buildRecord14(tenprint, record);
            }
            // has to be done last
            nist.t1 = buildRecord1(nist, true);
            // The native writer works on a path, so the file is written to a temporary location
            // and read back into memory.
            final File file = File.createTempFile("temp", ".nist");
            final String inFile = file.getAbsolutePath();
            try {
                ret = saveToFile(inFile, nist);
                if (ret == 0) {
                    if (file.exists()) {
                        // The array is sized to the whole file, for a single read of its contents.
                        bytes = new byte[(int)file.length()];
                        FileInputStream fis = new FileInputStream(file);
                        fis.read(bytes);
                        fis.close();
                    }
                }
            } finally {
                // Runs even if saving or reading throws, so the temporary file is removed either
                // way.
                file.delete();
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
        return bytes;
    }

    /**
     * Fills the type 1 header with fixed values plus today's date, and builds its content index
     * from the sizes of the nist record lists. isNorm selects between the two domain names.
     */
    private Type1 buildRecord1(T5NistType nist, boolean isNorm) {
        Type1 t1 = null;
        String content = "";
        try {
            t1 = new Type1();
            t1.LogicalRecordLength = "";
            t1.VersionNumber = "500";
            t1.FileContent = "";
            t1.TypeOfTransaction = "APC";
            t1.DateOfTransaction = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
            t1.Priority = "9";
            t1.DestinationAgencyIdentifier = "XXX";
            t1.OriginatingAgencyIdentifier = "Tech5";
            final String time = "120000";
            // Both the control number and the GMT field use the fixed time "120000" instead of the
            // clock, so two calls on the same day produce identical values.
            t1.TransactionControlNumber = "Tech5" + t1.DateOfTransaction + time;
            t1.TransactionControlResponse = t1.TransactionControlNumber;
            t1.NativeScanningResolution = "19.69";
            t1.NominalTransmittingResolution = "19.69";
            if (isNorm) {
                t1.DomainName = "INT-I;500";
            } else {
                t1.DomainName = "NORAM;500";
            }
            t1.GMT = t1.DateOfTransaction + time + "Z";
            t1.DirectoryOfCharacterSets = "003;UTF-8;en_US.UTF-8";
            t1.ApplicationPofileSpecification = "";
            t1.AgensyNames = "";
            t1.GeographicNameSet = "";
            // Records are numbered from 0 in a fixed type order (2, 4, 7, 8, 10, 13, 14, 15). With
            // saveT5toNistFile this matches the numbers the builders gave, since they run in the
            // same order and both count from 0.
            Integer currentRecordNumber = new Integer(0);
            for (int i = 0; i < nist.t2.size(); i++) {
                content += "2;" + currentRecordNumber.toString() + ":";
                currentRecordNumber+=1;
            }
            for (int i = 0; i < nist.t4.size(); i++) {
                content += "4;" + currentRecordNumber.toString() + ":";
                currentRecordNumber+=1;
            }
            for (int i = 0; i < nist.t7.size(); i++) {
                content += "7;" + currentRecordNumber.toString() + ":";
                currentRecordNumber+=1;
            }
            for (int i = 0; i < nist.t8.size(); i++) {
                content += "8;" + currentRecordNumber.toString() + ":";
                currentRecordNumber+=1;
            }
            for (int i = 0; i < nist.t10.size(); i++) {
                content += "10;" + currentRecordNumber.toString() + ":";
                currentRecordNumber+=1;
            }
            for (int i = 0; i < nist.t13.size(); i++) {
                content += "13;" + currentRecordNumber.toString() + ":";
                currentRecordNumber+=1;
            }
            for (int i = 0; i < nist.t14.size(); i++) {
                content += "14;" + currentRecordNumber.toString() + ":";
                currentRecordNumber+=1;
            }
            for (int i = 0; i < nist.t15.size(); i++) {
                content += "15;" + currentRecordNumber.toString() + ":";
                currentRecordNumber+=1;
            }
            // The count of other records goes first, after the "1;" entry. For example, one type
            // 2, two type 4 and one type 10 give "1;4:2;0:4;1:4;2:10;3:".
            String prefix = "1;" + currentRecordNumber.toString() + ":";
            t1.FileContent = prefix + content;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return t1;
    }

    /**
     * Always produces one type 2 record holding the text and today's date, and stamps field 2 with
     * the current counter before advancing it by one. b500 chooses which field numbers hold these
     * values: 3, 4, 30 and 19, or else 18 and 38.
     */
    private ArrayList<Type2> buildRecord2(String szMapCoords, Integer []record, boolean b500){
        ArrayList<Type2> t2 = null;
        try{
            t2 = new ArrayList<Type2>(1);
            Type2 mapRecord;
            Integer uid;

            mapRecord = new Type2();
            uid = new Integer(0);
            uid = 1;
            // Field 1 is left empty here and its contents are not computed in this method.
            mapRecord.field.put(uid, "");
            uid = 2;
            mapRecord.field.put(uid, record[0].toString()); //current record counter
            String date = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
            if (b500) {
                uid = 3;
                mapRecord.field.put(uid,"0503");
                uid = 4;
                mapRecord.field.put(uid,date);
                uid = 30;
                mapRecord.field.put(uid,szMapCoords);
                uid = 19;
                mapRecord.field.put(uid,date);
            } else {
                uid = 18;
                mapRecord.field.put(uid,szMapCoords);
                uid = 38;
                mapRecord.field.put(uid,date);
            }
            t2.add(mapRecord);
            record[0] += 1;
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
        return t2;
    }

    /**
     * Turns each usable raw finger frame into a WSQ type 4 record. Entries with a null image or a
     * zero width or height are skipped without using a record number. This keeps record numbers
     * consecutive across the added records.
     */
    private ArrayList<Type4> buildRecord4( ArrayList<SgmRectImage> fingers, Integer []record){
        ArrayList<Type4> t4 = null;
        try{
            Integer fingerPosition=new Integer(0);
            Integer ImpressionType=new Integer(0);
            Integer ScanningResolution=new Integer(1);
            ImpressionType = 1;
            Integer CompressionAlgo=new Integer(1);
            CompressionAlgo=1;// 1 for WSQ compression
            int size=fingers.size();
            Integer ImageWidth=new Integer(0);
            Integer ImageHeight=new Integer(0);
            t4 = new ArrayList<Type4>(size);
            // The inner catch stops the loop at the first failing finger. Records built before it
            // are kept and returned.
            for (int i = 0; i < size; i++){
                try {
                    SgmRectImage fingerImage = fingers.get(i);
                    if ((fingerImage.image != null) && (fingerImage.width != 0) && (fingerImage.height != 0)) {
                        fingerPosition = fingerImage.pos;
                        byte[] wsqimageByteArray = convertRaw2Wsq(fingerImage.image, fingerImage.width, fingerImage.height);
                        // The record is sized to the compressed length, and the WSQ bytes are
                        // copied into its image buffer.
                        Type4 generatedT4 = new Type4(wsqimageByteArray.length);
                        System.arraycopy(wsqimageByteArray, 0, generatedT4.TheImage, 0, wsqimageByteArray.length);
                        ImageWidth = fingerImage.width;
                        ImageHeight = fingerImage.height;
                        generatedT4.LogicalRecordLength = "";
                        generatedT4.ImageDesignationCharacter = record[0].toString();
                        generatedT4.ImpressionType = ImpressionType.toString();
                        // Five "f" characters follow the position, so position 3 is written as
                        // "3fffff".
                        generatedT4.FingerPosition = fingerPosition.toString() + "fffff";
                        generatedT4.ImageScanningResolution = ScanningResolution.toString();
                        generatedT4.HorizontalLineLength = ImageWidth.toString();
                        generatedT4.VerticalLineLength = ImageHeight.toString();
                        generatedT4.GrayScaleCompressionAlgorithm = CompressionAlgo.toString();
                        // The counter moves on only after the record is fully filled, just before
                        // it is added.
                        record[0] += 1;
                        t4.add(generatedT4);
                    }
                }catch(Exception e){
                    System.out.println(e.getMessage());
                    break;
                }
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
        return t4;
    }

    /**
     * Builds one type 10 face record per encoded image, with every record marked as JPEGB in YCC
     * colour space at 500 ppi. Width and height come from decoding the image bytes rather than
     * from the caller.
     */
    private ArrayList<Type10> buildRecord10( ArrayList<byte[]> faces, Integer []record){
        ArrayList<Type10> t10 = null;
        try{
            Integer ScanningResolution=new Integer(0);
            Integer ImpressionType=new Integer(0);
            String SourceAgency=LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
            if ((faces == null))
                throw new Exception("no faces");
            int size=faces.size();
            // The list exists before the loop, so a failure part way through returns the faces
            // already added and not null.
            t10 = new ArrayList<Type10>(size);

            for (int i = 0; i < size; i++){
                byte[] face=faces.get(i);
                Type10 generatedT10 = new Type10(face.length);
                System.arraycopy(face, 0, generatedT10.bodyPartImage, 0, face.length);
                generatedT10.LogicalRecordLength="";
                generatedT10.ImageDesignationCharacter = record[0].toString();
                generatedT10.ImageType = "FACE".toString();
                generatedT10.SourceAgency_ORI= "Tech5";
                generatedT10.PhotoDate=SourceAgency;

                // If Android cannot decode the bytes this returns null. The call to getWidth then
                // throws, which ends the loop at that face.
                Bitmap Bmp=BitmapFactory.decodeByteArray(face, 0, face.length);
                Integer ImageWidth=Bmp.getWidth();
                Integer ImageHeight=Bmp.getHeight();
                generatedT10.HorizontalLineLength =  ImageWidth.toString();;
                generatedT10.VerticalLineLength =  ImageHeight.toString();
                generatedT10.ScaleUnits="1";// 1=ppi
                generatedT10.HorizontalPixelScale="500";
                generatedT10.VerticalPixelScale="500";
                generatedT10.CompressionAlgorithm="JPEGB";
                generatedT10.Colorspace="YCC";
                // Field 20 is set to "F" on every face record.
                generatedT10.fields.put(20,"F");
                record[0] += 1;
                t10.add(generatedT10);

            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
        return t10;
    }

    /**
     * Same conversion as buildRecord4 but producing type 14 records: impression type 3, WSQ, 8
     * bits per pixel, 500 ppi, with today's date as the capture date. Unlike buildRecord4 there is
     * no catch for each image, so the first failure leaves the outer catch to return the records
     * built so far.
     */
    private ArrayList<Type14> buildRecord14( ArrayList<SgmRectImage> tenprints, Integer []record){
        ArrayList<Type14> t14 = null;
        try{
            Integer fingerPosition=new Integer(0);
            Integer ScanningResolution=new Integer(0);
            Integer ImpressionType=new Integer(0);
            ImpressionType=3;

            String TenprintCaptureDate=LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
            int size=tenprints.size();
            Integer ImageWidth=new Integer(0);
            Integer ImageHeight=new Integer(0);
            t14 = new ArrayList<Type14>(size);

            for (int i = 0; i < size; i++){
                SgmRectImage fingerImage = tenprints.get(i);
                // Invalid entries are skipped without using a record number, as in buildRecord4.
                if ((fingerImage.width!=0) && (fingerImage.height!=0) && (fingerImage.image != null)  )  {
                    fingerPosition = fingerImage.pos;
                    ImageWidth=fingerImage.width;
                    ImageHeight=fingerImage.height;
                    byte[] wsqimageByteArray=convertRaw2Wsq(fingerImage. image, ImageWidth, ImageHeight);
                    Type14 generatedT14 = new Type14(wsqimageByteArray.length);
                    System.arraycopy(wsqimageByteArray, 0, generatedT14.tenprintImage, 0, wsqimageByteArray.length);
                    generatedT14.LogicalRecordLength="";
                    generatedT14.ImageDesignationCharacter = record[0].toString();
                    generatedT14.ImpressionType = ImpressionType.toString();
                    generatedT14.SourceAgency_ORI= "Tech5";
                    generatedT14.TenprintCaptureDate=TenprintCaptureDate;
                    generatedT14.CompressionAlgorithm="WSQ";
                    generatedT14.HorizontalLineLength =  ImageWidth.toString();;
                    generatedT14.VerticalLineLength =  ImageHeight.toString();;
                    generatedT14.ScaleUnits="1";// 1=ppi
                    generatedT14.HorizontalPixelScale="500";
                    generatedT14.VerticalPixelScale="500";
                    generatedT14.BitsPerPixel="8";
                    generatedT14.FingerPosition=fingerPosition.toString();
                    // Every type 14 record gets this same fixed text in field 20.
                    generatedT14.fields.put(20, "This is a comment");
                    record[0] += 1;
                    t14.add(generatedT14);
                }
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
        return t14;
    }
}
