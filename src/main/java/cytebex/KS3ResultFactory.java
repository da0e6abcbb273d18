/*
 * Turns an exception and a message into a kotlin Result failure, using the companion to build the
 * KS3Exception it carries.
 */
package cytebex;

import com.evtavio.ks3common.error.KS3Exception;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class KS3ResultFactory {
    public static Object toKS3Failure(KS3Exception.Companion companion,
                                      Exception e,
                                      String message) {
        return ResultKt.createFailure(companion.getKS3Exception(e, message));
    }
}
