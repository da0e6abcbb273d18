package ai.tech5.sdk.abis.T5AirSnap.NIST;

/**
 * Type 1 (transaction header) record of a NIST file: the text fields, in field order.
 */
public class Type1 {
    public String LogicalRecordLength;
    public String VersionNumber;
    public String FileContent;
    public String TypeOfTransaction;
    public String DateOfTransaction;
    public String Priority;
    public String DestinationAgencyIdentifier;
    public String OriginatingAgencyIdentifier;
    public String TransactionControlNumber;
    public String TransactionControlResponse;
    public String NativeScanningResolution;
    public String NominalTransmittingResolution;
    public String DomainName;
    public String GMT;
    public String DirectoryOfCharacterSets;
    public String ApplicationPofileSpecification;
    public String AgensyNames;
    public String GeographicNameSet;
}
