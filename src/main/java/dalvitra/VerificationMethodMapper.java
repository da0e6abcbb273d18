/*
 * Wraps one verification method model into a minimal DID document that takes the method's id as
 * its own. That id is also the only authentication and key-agreement reference. The single
 * verification method has type JSON_WEB_KEY_2020 and carries the public JWK as JSON text, and the
 * document lists no services.
 */
package dalvitra;

import com.evtavio.ks3common.didcomm.didcommx.VerificationMaterial;
import com.evtavio.ks3common.didcomm.didcommx.VerificationMaterialFormat;
import com.evtavio.ks3common.didcomm.didcommx.VerificationMethodType;
import com.evtavio.ks3common.extensions.JsonExtKt;
import com.evtavio.ks3common.models.did.VerificationMethodModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class VerificationMethodMapper {
    public static final DIDDoc toDidDocument(VerificationMethodModel verificationMethodModel) {
        List authentications = CollectionsKt.listOf(verificationMethodModel.getId());
        List keyAgreements = CollectionsKt.listOf(verificationMethodModel.getId());
        List services = CollectionsKt.emptyList();
        String id = verificationMethodModel.getId();
        String controller = verificationMethodModel.getController();
        VerificationMaterialFormat verificationMaterialFormat = VerificationMaterialFormat.JWK;
        String jwkJson = JsonExtKt.convertToJsonString(verificationMethodModel.getPublicKeyJwk());
        // When JSON conversion returns null, the material becomes an empty string, so
        // VerificationMaterial never receives null.
        if (jwkJson == null) {
            jwkJson = "";
        }
        return new DIDDoc(verificationMethodModel.getId(), keyAgreements, authentications, CollectionsKt.listOf(new VerificationMethod(id, VerificationMethodType.JSON_WEB_KEY_2020, new VerificationMaterial(verificationMaterialFormat, jwkJson), controller)), services);
    }
}
