package ai.tech5.sdk.abis.T5AirSnap.NIST;

import java.util.ArrayList;

/**
 * One NIST (ANSI/NIST-ITL) transaction: the Type 1 header and a list of records per record type.
 * The lists start empty. The app builds Type 2, 4, 10 and 14 records; the native reader can also
 * fill the Type 7, 8, 13 and 15 lists, which the app only counts.
 */
public class T5NistType {
    public Type1 t1;
    public ArrayList<Type2> t2 = new ArrayList<>();
    public ArrayList<Type4> t4 = new ArrayList<>();
    public ArrayList<Object> t7 = new ArrayList<>();
    public ArrayList<Object> t8 = new ArrayList<>();
    public ArrayList<Type10> t10 = new ArrayList<>();
    public ArrayList<Object> t13 = new ArrayList<>();
    public ArrayList<Type14> t14 = new ArrayList<>();
    public ArrayList<Object> t15 = new ArrayList<>();
}
